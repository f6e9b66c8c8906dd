package com.telvenia.radio.adapters;

import android.content.Context;

import com.telvenia.radio.model.RadioView;

/**
 * The categories of an RSS feed, listed as the chart categories are.
 */
public class RssCategoryAdapter extends ChartCategoryAdapter {

    public RssCategoryAdapter(Context context, RadioView radioView) {
        super(context, radioView);
    }
}
