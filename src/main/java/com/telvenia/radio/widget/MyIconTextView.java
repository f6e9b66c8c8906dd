/*
 * Lets a Picasso request target the view itself, so the loaded image, the placeholder or the error
 * drawable is drawn behind the icon text.
 */
package com.telvenia.radio.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.joanzapata.iconify.widget.IconTextView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * An IconTextView that Picasso loads into: the bitmap becomes the background behind the icon.
 */
public class MyIconTextView extends IconTextView implements Target {

    public MyIconTextView(Context context) {
        super(context);
    }

    public MyIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyIconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // Wrapping with the view's resources gives the bitmap the screen's density.
        setBackground(new BitmapDrawable(getResources(), bitmap));
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        // Picasso passes null when no error drawable was set, which clears the background.
        setBackground(errorDrawable);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        // Runs before the load starts, so a stale image is replaced at once by the placeholder, or
        // cleared when there is none.
        setBackground(placeHolderDrawable);
    }
}
