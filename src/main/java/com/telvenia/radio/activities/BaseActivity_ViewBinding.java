/*
 * Binds the base activity's shared layout views into its fields and clears them again. The
 * constructor looks up each view by id under source and casts it where a concrete type is named.
 * ButterKnife's Utils.findRequired methods throw IllegalStateException, naming the field, when a
 * view is absent. unbind sets every field and the stored target to null, so a second call throws.
 */
package com.telvenia.radio.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;
import com.telvenia.radio.R;

public class BaseActivity_ViewBinding<T extends BaseActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BaseActivity_ViewBinding(T target, View source) {
    // The target is kept so that unbind can reach the same fields later.
    this.target = target;

    target.imageBackground = Utils.findRequiredViewAsType(source, R.id.imageBackground, "field 'imageBackground'", ImageView.class);
    target.viewContainer = Utils.findRequiredView(source, R.id.viewContainer, "field 'viewContainer'");
    target.viewTop = Utils.findRequiredView(source, R.id.viewTop, "field 'viewTop'");
    target.viewSeparatorTop = Utils.findRequiredView(source, R.id.viewSeparatorTop, "field 'viewSeparatorTop'");
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", IconTextView.class);
    target.viewBanner = Utils.findRequiredViewAsType(source, R.id.viewBanner, "field 'viewBanner'", RelativeLayout.class);
    target.viewBottom = Utils.findRequiredViewAsType(source, R.id.viewBottom, "field 'viewBottom'", RelativeLayout.class);
    target.viewSocial = Utils.findRequiredViewAsType(source, R.id.viewSocial, "field 'viewSocial'", RelativeLayout.class);
    target.viewContent = Utils.findRequiredView(source, R.id.viewContent, "field 'viewContent'");
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.viewStub, "field 'viewStub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks bindings that were already cleared, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageBackground = null;
    target.viewContainer = null;
    target.viewTop = null;
    target.viewSeparatorTop = null;
    target.textTitle = null;
    target.viewBanner = null;
    target.viewBottom = null;
    target.viewSocial = null;
    target.viewContent = null;
    target.viewStub = null;

    this.target = null;
  }
}
