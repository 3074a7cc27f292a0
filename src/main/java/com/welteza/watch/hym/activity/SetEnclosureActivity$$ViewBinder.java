/*
 * Connects SetEnclosureActivity's fields to views in its layout when ButterKnife.bind runs, and
 * clears those fields on unbind. Each findRequiredView call fails with an error if the id is
 * missing from the layout. The quoted description names the field in that error. The clear button
 * also gets a click listener that forwards to myOnclick.
 */
package com.welteza.watch.hym.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps2d.MapView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welteza.watch.R;

public class SetEnclosureActivity$$ViewBinder<T extends com.welteza.watch.hym.activity.SetEnclosureActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_search_result, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.lv_search_result, "field 'mListview'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'searchET'");
    target.searchET = finder.castView(view, R.id.et_search, "field 'searchET'");
    view = finder.findRequiredView(source, R.id.et_meter, "field 'meterET'");
    target.meterET = finder.castView(view, R.id.et_meter, "field 'meterET'");
    // The description names both the field and the method because this one view feeds cleanSDV and
    // carries the myOnclick listener.
    view = finder.findRequiredView(source, R.id.sdv_clean, "field 'cleanSDV' and method 'myOnclick'");
    target.cleanSDV = finder.castView(view, R.id.sdv_clean, "field 'cleanSDV'");
    // DebouncingOnClickListener ignores rapid repeat taps, so a burst of clicks reaches myOnclick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_enclosure_name, "field 'nameET'");
    target.nameET = finder.castView(view, R.id.tv_enclosure_name, "field 'nameET'");
    view = finder.findRequiredView(source, R.id.tv_enclosure_center, "field 'enclosureCenterTV'");
    target.enclosureCenterTV = finder.castView(view, R.id.tv_enclosure_center, "field 'enclosureCenterTV'");
    view = finder.findRequiredView(source, R.id.map_gao_de, "field 'GaoDeMap'");
    target.GaoDeMap = finder.castView(view, R.id.map_gao_de, "field 'GaoDeMap'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the activity's references to its views once unbinding
    // happens.
    target.mListview = null;
    target.searchET = null;
    target.meterET = null;
    target.cleanSDV = null;
    target.nameET = null;
    target.enclosureCenterTV = null;
    target.GaoDeMap = null;
  }
}
