/*
 * Connects a TrailActivity's view fields to the views of its inflated layout, and later detaches
 * them. bind looks up each required view by id, casts it into the matching field, and routes
 * clicks on the play button to myClick. unbind sets the same six fields back to null, so it pairs
 * with an earlier bind.
 */
package com.welteza.watch.hym.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps.MapView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.welteza.watch.R;

public class TrailActivity$$ViewBinder<T extends com.welteza.watch.hym.activity.TrailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, when the layout lacks the id, so a renamed
    // view fails at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.map_gao_de, "field 'GaoDeMap'");
    target.GaoDeMap = finder.castView(view, R.id.map_gao_de, "field 'GaoDeMap'");
    view = finder.findRequiredView(source, R.id.month_view, "field 'calendar'");
    target.calendar = finder.castView(view, R.id.month_view, "field 'calendar'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.sdv_play, "field 'playSDV' and method 'myClick'");
    target.playSDV = finder.castView(view, R.id.sdv_play, "field 'playSDV'");
    // The debouncing listener drops repeat clicks until the main thread runs again, so a quick
    // double tap reaches myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_date, "field 'dateTV'");
    target.dateTV = finder.castView(view, R.id.tv_date, "field 'dateTV'");
    view = finder.findRequiredView(source, R.id.tv_km, "field 'kmTV'");
    target.kmTV = finder.castView(view, R.id.tv_km, "field 'kmTV'");
  }

  @Override public void unbind(T target) {
    target.GaoDeMap = null;
    target.calendar = null;
    target.progressBar = null;
    target.playSDV = null;
    target.dateTV = null;
    target.kmTV = null;
  }
}
