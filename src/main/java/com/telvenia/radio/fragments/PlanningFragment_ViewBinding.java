/*
 * Binds the fragment's day scroll strip, day button row and schedule list to views found by id in
 * its layout, and sets them to null in unbind. findRequiredViewAsType fails when an id is missing
 * or the view is of another type, so the layout must provide all three.
 */
package com.telvenia.radio.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenia.radio.R;

public class PlanningFragment_ViewBinding<T extends PlanningFragment> implements Unbinder {
    protected T target;

    @UiThread
    public PlanningFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.scrollDays = Utils.findRequiredViewAsType(source, R.id.scrollDays, "field 'scrollDays'", HorizontalScrollView.class);
        target.viewDays = Utils.findRequiredViewAsType(source, R.id.viewDays, "field 'viewDays'", LinearLayout.class);
        target.listPlanning = Utils.findRequiredViewAsType(source, R.id.listPlanning, "field 'listPlanning'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one drops the target reference. After unbind
        // the three fields are null, and the fragment must not use them.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.scrollDays = null;
        target.viewDays = null;
        target.listPlanning = null;

        this.target = null;
    }
}
