/*
 * Attaches the RecyclerView with id listFeed to FeedCategoriesFragment's listFeed field, and
 * unbind detaches it again. The constructor needs a view tree that already holds that id, because
 * findRequiredViewAsType throws when the id is missing.
 */
package com.telvenia.radio.fragments.rss;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenia.radio.R;

public class FeedCategoriesFragment_ViewBinding<T extends FeedCategoriesFragment> implements Unbinder {
    protected T target;

    @UiThread
    public FeedCategoriesFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.listFeed = Utils.findRequiredViewAsType(source, R.id.listFeed, "field 'listFeed'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The first unbind sets target to null, so calling unbind a second time ends here with an
        // exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.listFeed = null;

        this.target = null;
    }
}
