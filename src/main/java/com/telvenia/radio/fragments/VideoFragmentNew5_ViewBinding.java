/*
 * Looks up each @BindView field of VideoFragmentNew5 by id in the given root view and assigns it,
 * then clears them all again in unbind. Each findRequired call fails when its id is missing from
 * the layout or, for the typed lookups, has the wrong class. A binder can be unbound once; a
 * second unbind throws.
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
import com.telvenia.radio.widget.MyVideoView;

public class VideoFragmentNew5_ViewBinding<T extends VideoFragmentNew5> implements Unbinder {
  protected T target;

  @UiThread
  public VideoFragmentNew5_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup passes its field's name, which goes into the message used when the view is
    // missing or mistyped.
    target.imagePlanning = Utils.findRequiredViewAsType(source, R.id.imagePlanning, "field 'imagePlanning'", ImageView.class);
    target.layoutPlanning = Utils.findRequiredViewAsType(source, R.id.layoutPlanning, "field 'layoutPlanning'", FrameLayout.class);
    target.textPlanningOrario = Utils.findRequiredViewAsType(source, R.id.textPlanningOrario, "field 'textPlanningOrario'", TextView.class);
    target.planningText1 = Utils.findRequiredViewAsType(source, R.id.planningText1, "field 'planningText1'", TextView.class);
    target.planningText2 = Utils.findRequiredViewAsType(source, R.id.planningText2, "field 'planningText2'", TextView.class);
    // viewSeparator is declared as a plain View, so no type check is needed for it.
    target.viewSeparator = Utils.findRequiredView(source, R.id.viewSeparator, "field 'viewSeparator'");
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", MyVideoView.class);
    target.layoutVideo = Utils.findRequiredViewAsType(source, R.id.layoutVideo, "field 'layoutVideo'", RelativeLayout.class);
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layoutContainer, "field 'layoutContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of clearing the fields again.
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

    // Dropping the reference releases the fragment and marks this binding as cleared.
    this.target = null;
  }
}
