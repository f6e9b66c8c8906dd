/*
 * Binds the fragment's grid and background fields to views found by id in the inflated layout, and
 * clears them again in unbind. findRequiredViewAsType fails when a view is absent or of the wrong
 * type, so the layout must contain both ids.
 */
package com.telvenia.radio.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenia.radio.R;

public class GridFragment_ViewBinding<T extends GridFragment> implements Unbinder {
    protected T target;

    @UiThread
    public GridFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", RecyclerView.class);
        target.gridBackground = Utils.findRequiredViewAsType(source, R.id.gridBackground, "field 'gridBackground'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind works once: it drops the target reference at the end, so a second call finds it
        // null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.grid = null;
        target.gridBackground = null;

        this.target = null;
    }
}
