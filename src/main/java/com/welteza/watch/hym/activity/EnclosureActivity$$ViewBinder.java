/*
 * Binds the enclosure screen's views. bind looks up the refresh layout, the swipe list and the
 * empty-state layout by id and stores them in the target's fields. It also routes clicks on the
 * add link to myOnclick. unbind clears the three view fields only.
 */
package com.welteza.watch.hym.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welteza.watch.R;

public class EnclosureActivity$$ViewBinder<T extends com.welteza.watch.hym.activity.EnclosureActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout; the quoted field name is used
    // to describe that failure.
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.swipe_menu_listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.swipe_menu_listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.rl_none, "field 'noneRL'");
    target.noneRL = finder.castView(view, R.id.rl_none, "field 'noneRL'");
    view = finder.findRequiredView(source, R.id.tv_goto_add, "method 'myOnclick'");
    // The debouncing listener drops rapid repeat taps, so one burst of clicks opens the add screen
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The click listener on the add link is not removed here; only the field references are
    // dropped.
    target.mRefreshLayout = null;
    target.mListView = null;
    target.noneRL = null;
  }
}
