/*
 * Connects InformActivity to its layout: bind looks up the list view and the refresh layout by id
 * and stores them in the activity's fields, and unbind clears both so the activity no longer holds
 * those views.
 */
package com.welteza.watch.hl.activity.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.welteza.watch.R;

public class InformActivity$$ViewBinder<T extends com.welteza.watch.hl.activity.me.InformActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlv, "field 'rlv'");
    target.rlv = finder.<RecyclerView>castView(view, R.id.rlv, "field 'rlv'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.<MaterialRefreshLayout>castView(view, R.id.refresh, "field 'refresh'");
  }

  @Override
  public void unbind(T target) {
    target.rlv = null;
    target.refresh = null;
  }
}
