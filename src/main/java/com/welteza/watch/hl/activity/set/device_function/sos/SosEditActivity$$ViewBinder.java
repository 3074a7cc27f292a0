/*
 * Finds the six required name and phone edit fields by id and casts each into the matching
 * SosEditActivity field; unbind sets all six back to null.
 */
package com.welteza.watch.hl.activity.set.device_function.sos;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.ButterKnife;

import com.welteza.watch.R;

public class SosEditActivity$$ViewBinder<T extends SosEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given field description if the layout lacks that id, so every
   * one of the six ids must exist in sos_edit_activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_name1, "field 'editName1'");
    target.editName1 = finder.castView(view, R.id.edit_name1, "field 'editName1'");
    view = finder.findRequiredView(source, R.id.edit_phone1, "field 'editPhone1'");
    target.editPhone1 = finder.castView(view, R.id.edit_phone1, "field 'editPhone1'");
    view = finder.findRequiredView(source, R.id.edit_name2, "field 'editName2'");
    target.editName2 = finder.castView(view, R.id.edit_name2, "field 'editName2'");
    view = finder.findRequiredView(source, R.id.edit_phone2, "field 'editPhone2'");
    target.editPhone2 = finder.castView(view, R.id.edit_phone2, "field 'editPhone2'");
    view = finder.findRequiredView(source, R.id.edit_name3, "field 'editName3'");
    target.editName3 = finder.castView(view, R.id.edit_name3, "field 'editName3'");
    view = finder.findRequiredView(source, R.id.edit_phone3, "field 'editPhone3'");
    target.editPhone3 = finder.castView(view, R.id.edit_phone3, "field 'editPhone3'");
  }

  /**
   * Clears every bound field so the activity no longer references its views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.editName1 = null;
    target.editPhone1 = null;
    target.editName2 = null;
    target.editPhone2 = null;
    target.editName3 = null;
    target.editPhone3 = null;
  }
}
