/*
 * Generated ButterKnife binder for VideoFragmentNew8. The constructor looks up each view by id in
 * the inflated layout and assigns it to the fragment field of the same name. unbind sets all those
 * fields and its own target to null.
 */
package com.telvenia.radio.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenia.radio.R;
import com.telvenia.radio.widget.MyVideoView;

public class VideoFragmentNew8_ViewBinding<T extends VideoFragmentNew8> implements Unbinder {
  protected T target;

  @UiThread
  public VideoFragmentNew8_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type, and
    // the quoted field name appears in that error.
    target.imagePlanning = Utils.findRequiredViewAsType(source, R.id.imagePlanning, "field 'imagePlanning'", ImageView.class);
    target.layoutPlanning = Utils.findRequiredViewAsType(source, R.id.layoutPlanning, "field 'layoutPlanning'", FrameLayout.class);
    target.textPlanningOrario = Utils.findRequiredViewAsType(source, R.id.textPlanningOrario, "field 'textPlanningOrario'", TextView.class);
    target.planningText1 = Utils.findRequiredViewAsType(source, R.id.planningText1, "field 'planningText1'", TextView.class);
    target.planningText2 = Utils.findRequiredViewAsType(source, R.id.planningText2, "field 'planningText2'", TextView.class);
    // viewSeparator is declared as a plain View, so no type check is made for it.
    target.viewSeparator = Utils.findRequiredView(source, R.id.viewSeparator, "field 'viewSeparator'");
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", MyVideoView.class);
    target.layoutVideo = Utils.findRequiredViewAsType(source, R.id.layoutVideo, "field 'layoutVideo'", RelativeLayout.class);
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layoutContainer, "field 'layoutContainer'", RelativeLayout.class);
    target.viewController = Utils.findRequiredViewAsType(source, R.id.viewController, "field 'viewController'", RelativeLayout.class);
    target.controlFullscreen = Utils.findRequiredViewAsType(source, R.id.controlFullscreen, "field 'controlFullscreen'", ImageButton.class);
    target.controlPause = Utils.findRequiredViewAsType(source, R.id.controlPause, "field 'controlPause'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one set target to null.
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
    target.viewController = null;
    target.controlFullscreen = null;
    target.controlPause = null;

    // Clearing target marks the bindings as released, which the check at the start of unbind
    // relies on.
    this.target = null;
  }
}
