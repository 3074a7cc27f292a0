/*
 * Connects the enclosure screen's views to the activity's fields by resource ID, and sends taps on
 * the clear icon to the activity's myOnclick. bind looks up each view in the given source and
 * casts it to the field's type. unbind sets the same six fields back to null so the activity stops
 * holding the views.
 */
package com.welteza.watch.hym.activityen;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welteza.watch.R;

public class SetEnclosureActivityEn$$ViewBinder<T extends com.welteza.watch.hym.activityen.SetEnclosureActivityEn> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails with the quoted description if the layout has no view with that
    // ID, so the layout must contain all six views.
    view = finder.findRequiredView(source, R.id.lv_search_result, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.lv_search_result, "field 'mListview'");
    view = finder.findRequiredView(source, R.id.et_search_en, "field 'searchET'");
    target.searchET = finder.castView(view, R.id.et_search_en, "field 'searchET'");
    view = finder.findRequiredView(source, R.id.et_meter, "field 'meterET'");
    target.meterET = finder.castView(view, R.id.et_meter, "field 'meterET'");
    view = finder.findRequiredView(source, R.id.sdv_clean, "field 'cleanSDV' and method 'myOnclick'");
    target.cleanSDV = finder.castView(view, R.id.sdv_clean, "field 'cleanSDV'");
    // The debouncing listener passes the clear icon's tap on to myOnclick and filters out rapid
    // repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.myOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_enclosure_name, "field 'nameET'");
    target.nameET = finder.castView(view, R.id.tv_enclosure_name, "field 'nameET'");
    view = finder.findRequiredView(source, R.id.tv_enclosure_center, "field 'enclosureCenterTV'");
    target.enclosureCenterTV = finder.castView(view, R.id.tv_enclosure_center, "field 'enclosureCenterTV'");
  }

  @Override public void unbind(T target) {
    target.mListview = null;
    target.searchET = null;
    target.meterET = null;
    target.cleanSDV = null;
    target.nameET = null;
    target.enclosureCenterTV = null;
  }
}
