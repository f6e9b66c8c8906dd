/*
 * A Picasso Transformation that redraws a bitmap as a rounded rectangle, its corner radius taken
 * from the theme in dp and turned into pixels once, at construction.
 */
package com.telvenia.radio.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;
import com.telvenia.radio.helpers.UIHelper;
import com.telvenia.radio.model.Theme;

/**
 * Rounds a bitmap's corners by the theme's ListViewImageBorderRadius (dp), inset by margin px.
 */
public class RoundedTransformation implements Transformation {

    private final int radius;
    private final int margin;

    public RoundedTransformation(Context context, Theme theme, int margin) {
        this.radius = UIHelper.convertDpToPixel(context, theme.ListViewImageBorderRadius);
        this.margin = margin;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The shader paints the source's own pixels at the same coordinates, so the round rect
        // shows the image clipped to its shape.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // Everything outside the rect stays transparent: with a 100x80 source and margin 4, the
        // image shows inside (4,4)-(96,76) with rounded corners.
        canvas.drawRoundRect(new RectF(margin, margin, source.getWidth() - margin, source.getHeight() - margin), radius, radius, paint);

        if (source != output) {
            // Picasso expects the source to be recycled when a new bitmap is returned.
            source.recycle();
        }
        return output;
    }

    @Override
    public String key() {
        // Picasso caches by this key, so each radius and margin pair gets its own cached result.
        return "rounded(radius=" + radius + ", margin=" + margin + ")";
    }
}
