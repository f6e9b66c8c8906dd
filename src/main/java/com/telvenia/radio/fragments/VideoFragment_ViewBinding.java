/*
 * Generated ButterKnife binder for VideoFragment, assigning eight views in the constructor and
 * nulling them, then its target, in unbind. Here layoutPlanning must be a LinearLayout, and the
 * player is a MyFullscreenVideoLayout.
 */
package com.telvenia.radio.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenia.radio.R;
import com.telvenia.radio.widget.MyFullscreenVideoLayout;

public class VideoFragment_ViewBinding<T extends VideoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public VideoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.imagePlanning = Utils.findRequiredViewAsType(source, R.id.imagePlanning, "field 'imagePlanning'", ImageView.class);
    target.layoutPlanning = Utils.findRequiredViewAsType(source, R.id.layoutPlanning, "field 'layoutPlanning'", LinearLayout.class);
    target.textPlanningOrario = Utils.findRequiredViewAsType(source, R.id.textPlanningOrario, "field 'textPlanningOrario'", TextView.class);
    target.planningText1 = Utils.findRequiredViewAsType(source, R.id.planningText1, "field 'planningText1'", TextView.class);
    target.planningText2 = Utils.findRequiredViewAsType(source, R.id.planningText2, "field 'planningText2'", TextView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", MyFullscreenVideoLayout.class);
    // layoutVideo and viewSeparator use findRequiredView, so any View type is accepted for them.
    target.layoutVideo = Utils.findRequiredView(source, R.id.layoutVideo, "field 'layoutVideo'");
    target.viewSeparator = Utils.findRequiredView(source, R.id.viewSeparator, "field 'viewSeparator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws IllegalStateException on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imagePlanning = null;
    target.layoutPlanning = null;
    target.textPlanningOrario = null;
    target.planningText1 = null;
    target.planningText2 = null;
    target.videoView = null;
    target.layoutVideo = null;
    target.viewSeparator = null;

    this.target = null;
  }
}
