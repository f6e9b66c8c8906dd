/*
 * Attaches the RecyclerView with id listFeed to ChartListFragment's mRecycleView field, and unbind
 * detaches it again. The constructor needs a view tree that already holds that id, because
 * findRequiredViewAsType throws when the id is missing.
 */
package com.telvenia.radio.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenia.radio.R;

public class ChartListFragment_ViewBinding<T extends ChartListFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ChartListFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.listFeed, "field 'mRecycleView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The first unbind sets target to null, so calling unbind a second time ends here with an
        // exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecycleView = null;

        this.target = null;
    }
}
