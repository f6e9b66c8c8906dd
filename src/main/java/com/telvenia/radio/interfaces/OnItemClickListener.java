package com.telvenia.radio.interfaces;

/**
 * Reports the position of a tapped list or grid row.
 */
public interface OnItemClickListener {
    void onItemClicked(int pos);
}
