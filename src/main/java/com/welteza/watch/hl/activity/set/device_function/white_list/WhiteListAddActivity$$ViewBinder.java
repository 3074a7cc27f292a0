/*
 * Generated binding for WhiteListAddActivity: bind finds the required name and phone edit fields
 * by id in the source and assigns them to the activity, and unbind sets both fields back to null.
 */
package com.welteza.watch.hl.activity.set.device_function.white_list;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.ButterKnife;

import com.welteza.watch.R;

public class WhiteListAddActivity$$ViewBinder<T extends com.welteza.watch.hl.activity.set.device_function.white_list.WhiteListAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the given field description when the id is absent, so both edit
    // fields must exist in the bound layout.
    view = (View) finder.findRequiredView(source, R.id.edit_name, "field 'editName'");
    target.editName = (AppCompatEditText) finder.castView(view, R.id.edit_name, "field 'editName'");
    view = (View) finder.findRequiredView(source, R.id.edit_phone, "field 'editPhone'");
    target.editPhone = (AppCompatEditText) finder.castView(view, R.id.edit_phone, "field 'editPhone'");
  }

  @Override
  public void unbind(T target) {
    target.editName = null;
    target.editPhone = null;
  }
}
