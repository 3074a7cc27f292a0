/*
 * Finds the required RecyclerView with id rlv in the source and casts it into SosActivity's rlv
 * field; unbind clears that field so the activity stops holding the view.
 */
package com.welteza.watch.hl.activity.set.device_function.sos;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.welteza.watch.R;

public class SosActivity$$ViewBinder<T extends SosActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlv, "field 'rlv'");
    target.rlv = finder.castView(view, R.id.rlv, "field 'rlv'");
  }

  @Override public void unbind(T target) {
    target.rlv = null;
  }
}
