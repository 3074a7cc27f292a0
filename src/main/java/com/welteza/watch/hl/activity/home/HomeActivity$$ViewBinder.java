/*
 * Assigns the home layout's fragment container flt, the tab content frame and the tab host to the
 * activity's fields, and nulls all three on unbind. tabcontent and tabhost are looked up by ids
 * from android.R rather than from the app's own R. Any missing id makes binding fail.
 */
package com.welteza.watch.hl.activity.home;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.welteza.watch.R;
import com.welteza.watch.hl.ui.tabhost.TabFragmentHost;

public class HomeActivity$$ViewBinder<T extends com.welteza.watch.hl.activity.home.HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.flt, "field 'flt'");
    target.flt = (FrameLayout) finder.castView(view, R.id.flt, "field 'flt'");
    view = (View) finder.findRequiredView(source, android.R.id.tabcontent, "field 'tabcontent'");
    target.tabcontent = (FrameLayout) finder.castView(view, android.R.id.tabcontent, "field 'tabcontent'");
    view = (View) finder.findRequiredView(source, android.R.id.tabhost, "field 'tabhost'");
    target.tabhost = (TabFragmentHost) finder.castView(view, android.R.id.tabhost, "field 'tabhost'");
  }

  @Override
  public void unbind(T target) {
    target.flt = null;
    target.tabcontent = null;
    target.tabhost = null;
  }
}
