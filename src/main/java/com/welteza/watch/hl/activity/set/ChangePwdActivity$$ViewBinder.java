/*
 * Connects ChangePwdActivity's three password fields to their views in the inflated layout, and
 * clears those references again on unbind.
 */
package com.welteza.watch.hl.activity.set;

import android.view.View;

import butterknife.ButterKnife;

import com.welteza.watch.R;

public class ChangePwdActivity$$ViewBinder<T extends ChangePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so the
    // layout must contain all three ids; castView then converts the view to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.edit_original_password, "field 'editOriginalPassword'");
    target.editOriginalPassword = finder.castView(view, R.id.edit_original_password, "field 'editOriginalPassword'");
    view = finder.findRequiredView(source, R.id.edit_new_pwd, "field 'editNewPwd'");
    target.editNewPwd = finder.castView(view, R.id.edit_new_pwd, "field 'editNewPwd'");
    view = finder.findRequiredView(source, R.id.edit_sure_new_pwd, "field 'editSureNewPwd'");
    target.editSureNewPwd = finder.castView(view, R.id.edit_sure_new_pwd, "field 'editSureNewPwd'");
  }

  /**
   * Nulling the fields drops the activity's references to the views once unbinding happens.
   */
  @Override public void unbind(T target) {
    target.editOriginalPassword = null;
    target.editNewPwd = null;
    target.editSureNewPwd = null;
  }
}
