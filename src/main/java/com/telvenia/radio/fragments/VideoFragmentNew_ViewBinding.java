/*
 * Generated ButterKnife binder for VideoFragmentNew, following the same pattern over nine fields:
 * it assigns each bound view in the constructor and nulls each one, then its target, in unbind.
 */
package com.telvenia.radio.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenia.radio.R;
import com.telvenia.radio.widget.MyVitamioVideoView;

public class VideoFragmentNew_ViewBinding<T extends VideoFragmentNew> implements Unbinder {
  protected T target;

  @UiThread
  public VideoFragmentNew_ViewBinding(T target, View source) {
    this.target = target;

    target.imagePlanning = Utils.findRequiredViewAsType(source, R.id.imagePlanning, "field 'imagePlanning'", ImageView.class);
    target.layoutPlanning = Utils.findRequiredViewAsType(source, R.id.layoutPlanning, "field 'layoutPlanning'", FrameLayout.class);
    target.textPlanningOrario = Utils.findRequiredViewAsType(source, R.id.textPlanningOrario, "field 'textPlanningOrario'", TextView.class);
    target.planningText1 = Utils.findRequiredViewAsType(source, R.id.planningText1, "field 'planningText1'", TextView.class);
    target.planningText2 = Utils.findRequiredViewAsType(source, R.id.planningText2, "field 'planningText2'", TextView.class);
    target.viewSeparator = Utils.findRequiredView(source, R.id.viewSeparator, "field 'viewSeparator'");
    // The field name videoPlayer and the layout id differ here: the view comes from
    // vitamio_videoView and must be a MyVitamioVideoView.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.vitamio_videoView, "field 'videoPlayer'", MyVitamioVideoView.class);
    target.layoutVideo = Utils.findRequiredViewAsType(source, R.id.layoutVideo, "field 'layoutVideo'", RelativeLayout.class);
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layoutContainer, "field 'layoutContainer'", RelativeLayout.class);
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
    target.viewSeparator = null;
    target.videoPlayer = null;
    target.layoutVideo = null;
    target.layoutContainer = null;

    this.target = null;
  }
}
