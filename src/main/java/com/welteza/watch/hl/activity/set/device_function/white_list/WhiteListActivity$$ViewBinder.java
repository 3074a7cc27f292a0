/*
 * Generated binding for WhiteListActivity: bind looks up the empty-state layout and the
 * RecyclerView by id in the source and stores them in the activity's fields, and unbind sets both
 * fields back to null.
 */
package com.welteza.watch.hl.activity.set.device_function.white_list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.welteza.watch.R;

public class WhiteListActivity$$ViewBinder<T extends com.welteza.watch.hl.activity.set.device_function.white_list.WhiteListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the given field description when the id is absent, so both ids must
    // exist in the bound layout.
    view = (View) finder.findRequiredView(source, R.id.llt_no, "field 'lltNo'");
    target.lltNo = (LinearLayout) finder.castView(view, R.id.llt_no, "field 'lltNo'");
    view = (View) finder.findRequiredView(source, R.id.rlv, "field 'rlv'");
    target.rlv = (RecyclerView) finder.castView(view, R.id.rlv, "field 'rlv'");
  }

  @Override
  public void unbind(T target) {
    target.lltNo = null;
    target.rlv = null;
  }
}
