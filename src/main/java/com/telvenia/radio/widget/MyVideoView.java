/*
 * Sends every touch on the video to a GestureDetector and passes on the single and double taps it
 * recognizes to an OnTapListener.
 */
package com.telvenia.radio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.VideoView;

/**
 * A VideoView that reports single and double taps.
 */
public class MyVideoView extends VideoView {

    public interface OnTapListener {
        void onSingleTap(MotionEvent event);

        void onDoubleTap(MotionEvent event);
    }

    private OnTapListener onTapListener;
    private final GestureDetector gestureDetector;

    public MyVideoView(Context context) {
        this(context, null);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is what lets the detector see the rest of the gesture
                // and recognise taps at all.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only once the double-tap timeout passes with no second tap, so a double
                // tap is not also reported as a single one.
                if (onTapListener != null) onTapListener.onSingleTap(e);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (onTapListener != null) onTapListener.onDoubleTap(e);
                return true;
            }
        });
    }

    public void setOnTapListener(OnTapListener onTapListener) {
        this.onTapListener = onTapListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The detector's answer stands in for VideoView's own touch handling, so the superclass
        // never receives these touches.
        return gestureDetector.onTouchEvent(ev);
    }
}
