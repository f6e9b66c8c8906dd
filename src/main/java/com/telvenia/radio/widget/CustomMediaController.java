/*
 * Adds a fullscreen button to the stock MediaController and forwards its clicks to a listener set
 * by the owner.
 */
package com.telvenia.radio.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.MediaController;

import com.telvenia.radio.R;

/**
 * A MediaController with a fullscreen button, which its listener answers.
 */
public class CustomMediaController extends MediaController {

    public interface OnMediaControllerInteractionListener {
        void onRequestFullScreen();
    }

    /**
     * May be null; a click then does nothing.
     */
    private OnMediaControllerInteractionListener listener;

    public CustomMediaController(Context context, boolean useFastForward) {
        super(context, useFastForward);
    }

    /**
     * Can be set before or after setAnchorView, since each click reads the field afresh.
     */
    public void setListener(OnMediaControllerInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setAnchorView(View view) {
        super.setAnchorView(view);
        // The superclass lays out its control bar first; this button is then added over it in the
        // top end corner, the right in left-to-right layouts.
        Button buttonFullscreen = new Button(getContext());
        buttonFullscreen.setText(R.string.fullscreen);
        buttonFullscreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onRequestFullScreen();
            }
        });
        addView(buttonFullscreen, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }
}
