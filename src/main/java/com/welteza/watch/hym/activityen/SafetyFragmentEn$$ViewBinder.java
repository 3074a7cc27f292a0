/*
 * Wires SafetyFragmentEn's views to its code. It stores the ll_menu layout in menuLL and gives
 * seven other views debouncing click listeners that all forward to myOnclick, which tells them
 * apart by view id. bind must run after the fragment's layout exists, since each findRequiredView
 * fails when its id is missing. unbind clears only menuLL and leaves the listeners on the views.
 */
package com.welteza.watch.hym.activityen;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welteza.watch.R;

public class SafetyFragmentEn$$ViewBinder<T extends SafetyFragmentEn> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the view tree to search; the quoted strings only name the field or method in the
   * error raised when an id is not found.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_menu, "field 'menuLL'");
    target.menuLL = finder.castView(view, R.id.ll_menu, "field 'menuLL'");
    view = finder.findRequiredView(source, R.id.sdv_current_location, "method 'myOnclick'");
    // A debouncing listener drops clicks that follow one it has just handled, so a quick double
    // tap runs myOnclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sdv_menu, "method 'myOnclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_call, "method 'myOnclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_trail, "method 'myOnclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_enclosure, "method 'myOnclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sdv_device_location, "method 'myOnclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_urgent, "method 'myOnclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.menuLL = null;
  }
}
