/*
 * Fills InformFragment's mListView and refresh fields for ButterKnife by finding each required
 * view by id and casting it to the field's type. The quoted field name labels the error if a view
 * is missing, and unbind sets both fields back to null.
 */
package com.welteza.watch.hl.activity.inform;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.welteza.watch.R;

public class InformFragment$$ViewBinder<T extends InformFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
    target.refresh = null;
  }
}
