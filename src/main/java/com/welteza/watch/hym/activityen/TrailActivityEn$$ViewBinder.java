/*
 * Binds TrailActivityEn's annotated view fields to views found in the given source by resource id,
 * and clears those fields again in unbind.
 */
package com.welteza.watch.hym.activityen;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.welteza.watch.R;

public class TrailActivityEn$$ViewBinder<T extends TrailActivityEn> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so an id the layout does not contain makes the finder fail, and the
   * quoted text names the field concerned. The sdv_play view also gets a debouncing click listener
   * that passes taps on to target.myClick.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view = (View) finder.findRequiredView(source, R.id.month_view, "field 'calendar'");
    target.calendar = (MaterialCalendarView) finder.castView(view, R.id.month_view, "field 'calendar'");
    View view1 = (View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view1, R.id.progressBar, "field 'progressBar'");
    View view2 = (View) finder.findRequiredView(source, R.id.sdv_play, "field 'playSDV' and method 'myClick'");
    target.playSDV = (SimpleDraweeView) finder.castView(view2, R.id.sdv_play, "field 'playSDV'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myClick(clicked);
      }
    });
    View view3 = (View) finder.findRequiredView(source, R.id.tv_date, "field 'dateTV'");
    target.dateTV = (TextView) finder.castView(view3, R.id.tv_date, "field 'dateTV'");
    View view4 = (View) finder.findRequiredView(source, R.id.tv_km, "field 'kmTV'");
    target.kmTV = (TextView) finder.castView(view4, R.id.tv_km, "field 'kmTV'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped here; the click listener set in bind stays attached to
    // the sdv_play view.
    target.calendar = null;
    target.progressBar = null;
    target.playSDV = null;
    target.dateTV = null;
    target.kmTV = null;
  }
}
