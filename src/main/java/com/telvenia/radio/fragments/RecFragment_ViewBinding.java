/*
 * Wires RecFragment's timer label and its four buttons to views found by id. It sends taps on the
 * buttons through debouncing listeners to RecFragment.onClick, which receives the tapped view.
 * unbind undoes both steps and may be called only once.
 */
package com.telvenia.radio.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvenia.radio.R;

/**
 * Binds RecFragment's timer and buttons, and sends the clicks of its @OnClick ids to onClick.
 */
public class RecFragment_ViewBinding<T extends RecFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind removes exactly the listeners that the constructor set.
   */
  private View[] clickViews;

  @UiThread
  public RecFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.textTimer = Utils.findRequiredViewAsType(source, R.id.textTimer, "field 'textTimer'", TextView.class);
    target.buttonPlay = Utils.findRequiredViewAsType(source, R.id.buttonPlay, "field 'buttonPlay'", Button.class);
    target.buttonRec = Utils.findRequiredViewAsType(source, R.id.buttonRec, "field 'buttonRec'", Button.class);
    target.buttonCancel = Utils.findRequiredViewAsType(source, R.id.buttonCancel, "field 'buttonCancel'", Button.class);
    target.buttonSend = Utils.findRequiredViewAsType(source, R.id.buttonSend, "field 'buttonSend'", Button.class);

    // The ids listed in RecFragment's @OnClick, each sent to onClick.
    clickViews = new View[]{target.buttonRec, target.buttonCancel, target.buttonPlay, target.buttonSend};
    for (View view : clickViews) {
      // Each button gets its own DebouncingOnClickListener, so a rapid double tap reaches onClick
      // only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // p0 is the tapped button, so onClick can compare it against the fields assigned above.
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so calling unbind a second time ends here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textTimer = null;
    target.buttonPlay = null;
    target.buttonRec = null;
    target.buttonCancel = null;
    target.buttonSend = null;

    // The listeners are cleared so the views no longer hold the target.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    // A second unbind never reaches this line, because the target check above throws first.
    clickViews = null;

    this.target = null;
  }
}
