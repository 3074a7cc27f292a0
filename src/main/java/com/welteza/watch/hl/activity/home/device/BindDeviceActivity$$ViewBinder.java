/*
 * Wires the bind-device screen's views to its activity. bind looks up the serial field, scan
 * button and next button by id, stores them in the activity's fields, and routes clicks on both
 * buttons to onViewClicked. unbind clears those fields so the activity stops holding the views.
 */
package com.welteza.watch.hl.activity.home.device;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageButton;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welteza.watch.R;

public class BindDeviceActivity$$ViewBinder<T extends com.welteza.watch.hl.activity.home.device.BindDeviceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the layout lacks the id, so a missing view
    // shows up at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.btn_serial, "field 'etSerial'");
    target.etSerial = finder.castView(view, R.id.btn_serial, "field 'etSerial'");
    view = finder.findRequiredView(source, R.id.ibt_scan, "field 'ibtScan' and method 'onViewClicked'");
    target.ibtScan = finder.castView(view, R.id.ibt_scan, "field 'ibtScan'");
    // The debouncing listener drops rapid repeat clicks, so a double tap does not start two scans
    // or two bind checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etSerial = null;
    target.ibtScan = null;
    target.btnNext = null;
  }
}
