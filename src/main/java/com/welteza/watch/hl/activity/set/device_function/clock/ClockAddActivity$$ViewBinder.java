/*
 * Binds ClockAddActivity's annotated view fields and its row click handler to views looked up by
 * id in the given source, and clears those fields again on unbind. ButterKnife runs bind once the
 * layout exists and unbind when the target is released. A missing required id makes the finder
 * throw, and the quoted description names the field or method in that error.
 */
package com.welteza.watch.hl.activity.set.device_function.clock;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lvfq.pickerview.lib.WheelView;
import com.welteza.watch.R;

public class ClockAddActivity$$ViewBinder<T extends ClockAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView casts the found view to the field's declared type, such as WheelView for wvHour,
    // and takes the id again so a type mismatch can be reported.
    view = finder.findRequiredView(source, R.id.wv_hour, "field 'wvHour'");
    target.wvHour = finder.castView(view, R.id.wv_hour, "field 'wvHour'");
    view = finder.findRequiredView(source, R.id.wv_minute, "field 'wvMinute'");
    target.wvMinute = finder.castView(view, R.id.wv_minute, "field 'wvMinute'");
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    view = finder.findRequiredView(source, R.id.tv_des, "field 'tvDes'");
    target.tvDes = finder.castView(view, R.id.tv_des, "field 'tvDes'");
    view = finder.findRequiredView(source, R.id.tv_week_day, "field 'weekDayTV'");
    target.weekDayTV = finder.castView(view, R.id.tv_week_day, "field 'weekDayTV'");
    // The row is not kept in a field; only its click is bound. DebouncingOnClickListener swallows
    // rapid repeat clicks, so a double tap does not open two dialogs.
    view = finder.findRequiredView(source, R.id.rl_select_show_dialog, "method 'myClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the five fields are cleared here; the click listener stays on the row view.
    target.wvHour = null;
    target.wvMinute = null;
    target.tv = null;
    target.tvDes = null;
    target.weekDayTV = null;
  }
}
