/*
 * Fills MyDeviceActivity's lltNoDevice and rlv fields for ButterKnife by finding each required
 * view by id and casting it to the field's type. The quoted field name labels the error if a view
 * is missing, and unbind sets both fields back to null.
 */
package com.welteza.watch.hl.activity.home.device;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.welteza.watch.R;

public class MyDeviceActivity$$ViewBinder<T extends MyDeviceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llt_no_device, "field 'lltNoDevice'");
    target.lltNoDevice = finder.castView(view, R.id.llt_no_device, "field 'lltNoDevice'");
    view = finder.findRequiredView(source, R.id.rlv, "field 'rlv'");
    target.rlv = finder.castView(view, R.id.rlv, "field 'rlv'");
  }

  @Override
  public void unbind(T target) {
    target.lltNoDevice = null;
    target.rlv = null;
  }
}
