package com.welteza.watch.hl.activity.main;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welteza.watch.R;
import com.welteza.watch.hl.ui.editview.ClearEditText;

/**
 * Butter Knife binder for ForgetPwdActivity: bind looks up seven required views by id, casts each
 * into the matching target field, and wires btn_code, btn_submit and btn_pic_code to
 * target.onViewClicked; unbind nulls all seven fields.
 */
public class ForgetPwdActivity$$ViewBinder<T extends ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not found in the source; the quoted text names the
    // field in that error message.
    view = finder.findRequiredView(source, R.id.edit_accout, "field 'editAccout'");
    target.editAccout = finder.castView(view, R.id.edit_accout, "field 'editAccout'");
    view = finder.findRequiredView(source, R.id.edit_code, "field 'editCode'");
    target.editCode = finder.castView(view, R.id.edit_code, "field 'editCode'");
    view = finder.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onViewClicked'");
    target.btnCode = finder.castView(view, R.id.btn_code, "field 'btnCode'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_pwd, "field 'editPwd'");
    target.editPwd = finder.castView(view, R.id.edit_pwd, "field 'editPwd'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_pic_code, "field 'editPicCode'");
    target.editPicCode = finder.castView(view, R.id.edit_pic_code, "field 'editPicCode'");
    view = finder.findRequiredView(source, R.id.btn_pic_code, "field 'btnPicCode' and method 'onViewClicked'");
    target.btnPicCode = finder.castView(view, R.id.btn_pic_code, "field 'btnPicCode'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners set in bind remain on their views.
    target.editAccout = null;
    target.editCode = null;
    target.btnCode = null;
    target.editPwd = null;
    target.btnSubmit = null;
    target.editPicCode = null;
    target.btnPicCode = null;
  }
}
