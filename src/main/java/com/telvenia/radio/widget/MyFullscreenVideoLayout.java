package com.telvenia.radio.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.github.rtoshiro.view.video.FullscreenVideoLayout;

/**
 * The served FullscreenVideoLayout, with its own controls and fullscreen, under the app's name.
 */
public class MyFullscreenVideoLayout extends FullscreenVideoLayout {

    public MyFullscreenVideoLayout(Context context) {
        super(context);
    }

    public MyFullscreenVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyFullscreenVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
