/*
 * Assigns the FAQ screen's RecyclerView and refresh layout to the activity's fields on bind and
 * clears both on unbind, so the activity may only use them between those two calls.
 */
package com.welteza.watch.hl.activity.faq;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.welteza.watch.R;

public class FAQActivity$$ViewBinder<T extends com.welteza.watch.hl.activity.faq.FAQActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is not in the layout, so a
    // layout without rlv or refresh stops binding at this point.
    view = (View) finder.findRequiredView(source, R.id.rlv, "field 'rlv'");
    target.rlv = (RecyclerView) finder.castView(view, R.id.rlv, "field 'rlv'");
    view = (View) finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = (MaterialRefreshLayout) finder.castView(view, R.id.refresh, "field 'refresh'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields on unbind drops the activity's references to the views.
    target.rlv = null;
    target.refresh = null;
  }
}
