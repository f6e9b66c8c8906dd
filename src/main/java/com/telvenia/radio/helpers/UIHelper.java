package com.telvenia.radio.helpers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.telvenia.radio.model.Theme;
import com.telvenia.radio.widget.RoundedTransformation;

/**
 * View helpers shared by the screens: sizes in dp, theme tints, dividers and image loading.
 */
public class UIHelper {

    /**
     * Iconify text of a spinning loader in the given colour.
     */
    public static String getLoader(int color) {
        return String.format("{fa-spinner spin 36dp #%06X}", 0xFFFFFF & color);
    }

    /**
     * Tints the progress of a SeekBar, and its thumb too when tintThumb is set.
     */
    public static void setTint(SeekBar seekBar, int color, boolean tintThumb) {
        seekBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        if (tintThumb && seekBar.getThumb() != null) {
            seekBar.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    public static int convertDpToPixel(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Loads a list thumbnail: sized by ListViewImageSize and rounded by ListViewImageBorderRadius
     * when they are positive. A path that is not a URL loads nothing.
     */
    public static void loadPathIntoView(String path, ImageView imageView, Theme theme) {
        if (!StringUtils.isUrl(path)) {
            return;
        }
        Context context = imageView.getContext();
        RequestCreator requestCreator = Picasso.with(context).load(path);
        if (theme.ListViewImageSize != null && theme.ListViewImageSize > 0) {
            int size = convertDpToPixel(context, theme.ListViewImageSize);
            requestCreator.resize(size, size).centerCrop();
        }
        if (theme.ListViewImageBorderRadius != null && theme.ListViewImageBorderRadius > 0) {
            requestCreator.transform(new RoundedTransformation(context, theme, 0));
        }
        requestCreator.into(imageView);
    }

    /**
     * Row height from ListViewRowHeight and a square image from ListViewImageSize, both in dp.
     */
    public static void setRowAndImageSize(Context context, View row, ImageView imageView, Theme theme) {
        if (theme.ListViewRowHeight != null && theme.ListViewRowHeight > 0) {
            ViewGroup.LayoutParams rowParams = row.getLayoutParams();
            rowParams.height = convertDpToPixel(context, theme.ListViewRowHeight);
            row.setLayoutParams(rowParams);
        }
        if (theme.ListViewImageSize != null && theme.ListViewImageSize > 0) {
            ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();
            imageParams.width = convertDpToPixel(context, theme.ListViewImageSize);
            imageParams.height = imageParams.width;
            imageView.setLayoutParams(imageParams);
        }
    }

    /**
     * A one pixel line of the given colour between the rows.
     */
    public static void setDivider(RecyclerView recyclerView, String color) {
        GradientDrawable line = new GradientDrawable();
        line.setColor(Color.parseColor(color));
        line.setSize(1, 1);
        DividerItemDecoration divider = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(line);
        recyclerView.addItemDecoration(divider);
    }

    /**
     * Loads an image URL, showing the theme's overlay colour until it arrives.
     */
    public static void loadImageWithLoader(Theme theme, String url, ImageView imageView) {
        if (StringUtils.isUrl(url)) {
            GradientDrawable placeholder = new GradientDrawable();
            placeholder.setColor(Color.parseColor(theme.PlanningOverlayBackgroundColor));
            Picasso.with(imageView.getContext()).load(url).placeholder(placeholder).into(imageView);
        }
    }
}
