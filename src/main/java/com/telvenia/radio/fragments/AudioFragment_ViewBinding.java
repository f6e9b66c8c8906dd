/*
 * Connects an AudioFragment to the views of its layout and disconnects them on unbind. Most fields
 * use required lookups. imageLoader, imageVolume and volumeBar use optional lookups and stay null
 * when the layout lacks them. imageControl is found with a plain findViewById and, when present,
 * gets a debounced click listener calling the fragment's playerButtonClicked. That view is kept so
 * unbind can remove the listener after nulling every field and the target.
 */
package com.telvenia.radio.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.minimize.com.seek_bar_compat.SeekBarCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconButton;
import com.telvenia.radio.R;

public class AudioFragment_ViewBinding<T extends AudioFragment> implements Unbinder {
  /**
   * Fragment being bound. It is reset to null by unbind, so calling unbind twice throws.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener. It is null when the layout has no
   * imageControl view.
   */
  private View imageControlView;

  @UiThread
  public AudioFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.imagePlanning = Utils.findRequiredViewAsType(source, R.id.imagePlanning, "field 'imagePlanning'", ImageView.class);
    target.layoutPlanning = Utils.findRequiredViewAsType(source, R.id.layoutPlanning, "field 'layoutPlanning'", LinearLayout.class);
    target.textPlanningOrario = Utils.findRequiredViewAsType(source, R.id.textPlanningOrario, "field 'textPlanningOrario'", TextView.class);
    target.planningText1 = Utils.findRequiredViewAsType(source, R.id.planningText1, "field 'planningText1'", TextView.class);
    target.planningText2 = Utils.findRequiredViewAsType(source, R.id.planningText2, "field 'planningText2'", TextView.class);
    target.viewSeparator = Utils.findRequiredView(source, R.id.viewSeparator, "field 'viewSeparator'");
    target.imageCover = Utils.findRequiredViewAsType(source, R.id.imageCover, "field 'imageCover'", ImageView.class);
    // A plain findViewById is used here instead of a required lookup. A layout without
    // imageControl therefore does not fail here, and no listener is set.
    view = source.findViewById(R.id.imageControl);
    target.imageControl = Utils.castView(view, R.id.imageControl, "field 'imageControl'", ImageView.class);
    if (view != null) {
      this.imageControlView = view;
      // DebouncingOnClickListener drops further clicks until the current one has been handled, so
      // a quick double tap gives a single playerButtonClicked call.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.playerButtonClicked(p0);
        }
      });
    }
    // Optional lookups: these three fields are null when the layout lacks their ids, so fragment
    // code has to check them before use.
    target.imageLoader = Utils.findOptionalViewAsType(source, R.id.imageLoader, "field 'imageLoader'", IconButton.class);
    target.imageVolume = Utils.findOptionalViewAsType(source, R.id.imageVolume, "field 'imageVolume'", ImageView.class);
    target.volumeBar = Utils.findOptionalViewAsType(source, R.id.seekBar, "field 'volumeBar'", SeekBarCompat.class);
    target.textOnAirLabel = Utils.findRequiredViewAsType(source, R.id.textOnAirLabel, "field 'textOnAirLabel'", TextView.class);
    target.textArtist = Utils.findRequiredViewAsType(source, R.id.textArtist, "field 'textArtist'", TextView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    target.viewScrollFeed = Utils.findRequiredView(source, R.id.viewScrollFeed, "field 'viewScrollFeed'");
    target.textScrollClock = Utils.findRequiredViewAsType(source, R.id.textScrollClock, "field 'textScrollClock'", TextView.class);
    target.textScrollNews = Utils.findRequiredViewAsType(source, R.id.textScrollNews, "field 'textScrollNews'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imagePlanning = null;
    target.layoutPlanning = null;
    target.textPlanningOrario = null;
    target.planningText1 = null;
    target.planningText2 = null;
    target.viewSeparator = null;
    target.imageCover = null;
    target.imageControl = null;
    target.imageLoader = null;
    target.imageVolume = null;
    target.volumeBar = null;
    target.textOnAirLabel = null;
    target.textArtist = null;
    target.textTitle = null;
    target.viewScrollFeed = null;
    target.textScrollClock = null;
    target.textScrollNews = null;

    // Clearing the listener removes the anonymous class's hold on the fragment through the
    // captured target.
    if (this.imageControlView != null) {
      this.imageControlView.setOnClickListener(null);
      this.imageControlView = null;
    }

    this.target = null;
  }
}
