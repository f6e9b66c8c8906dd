/*
 * Connects a chart row holder to the views in its row layout, and later disconnects them. The
 * constructor looks up seven ids in the source view and stores each typed view in the matching
 * holder field. unbind then nulls those fields and the stored target, so a second unbind call
 * throws.
 */
package com.telvenia.radio.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;
import com.telvenia.radio.R;
import com.telvenia.radio.widget.MyIconTextView;

public class ChartAdapter$ViewHolder_ViewBinding<T extends ChartAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder being bound. It is set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public ChartAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup here is a required one, so the row layout has to contain every id below with a
    // view of the stated type.
    target.textPosition = Utils.findRequiredViewAsType(source, R.id.textPosition, "field 'textPosition'", TextView.class);
    target.imagePosition = Utils.findRequiredViewAsType(source, R.id.imagePosition, "field 'imagePosition'", ImageView.class);
    target.textChartArtist = Utils.findRequiredViewAsType(source, R.id.testChartArtist, "field 'textChartArtist'", TextView.class);
    target.textChartTitle = Utils.findRequiredViewAsType(source, R.id.textChartTitle, "field 'textChartTitle'", TextView.class);
    target.textTrend = Utils.findRequiredViewAsType(source, R.id.textTrend, "field 'textTrend'", IconTextView.class);
    target.imageChart = Utils.findRequiredViewAsType(source, R.id.imageChart, "field 'imageChart'", ImageView.class);
    target.buttonPlayChart = Utils.findRequiredViewAsType(source, R.id.buttonPlayChart, "field 'buttonPlayChart'", MyIconTextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textPosition = null;
    target.imagePosition = null;
    target.textChartArtist = null;
    target.textChartTitle = null;
    target.textTrend = null;
    target.imageChart = null;
    target.buttonPlayChart = null;

    this.target = null;
  }
}
