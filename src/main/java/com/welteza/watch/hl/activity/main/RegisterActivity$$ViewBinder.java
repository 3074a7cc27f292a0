/*
 * Binds the registration screen's views into the activity and routes their clicks. bind looks up
 * each view by resource id in source, casts it, and stores it in the matching field of target.
 * Twelve of those views also get a click listener that forwards to the activity's single
 * onViewClicked method. unbind clears the same thirty fields. bind needs the layout already
 * inflated, because every lookup is required and fails when a view is missing.
 */
package com.welteza.watch.hl.activity.main;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welteza.watch.R;
import com.welteza.watch.hl.ui.editview.ClearEditText;

/**
 * The type parameter lets this binder fill any RegisterActivity subclass, because it touches only
 * fields and the one click method declared on RegisterActivity.
 */
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener is attached right after its own lookup,
    // so it lands on the view just found and never on a later one.
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field in that error. castView throws when the view is not the declared type. So a layout
    // edit that drops or retypes a view fails here at bind time, not later on first use.
    view = finder.findRequiredView(source, R.id.img_bg, "field 'imgBg'");
    target.imgBg = (AppCompatImageView) finder.castView(view, R.id.img_bg, "field 'imgBg'");
    view = finder.findRequiredView(source, R.id.img_black, "field 'imgBlack'");
    target.imgBlack = (AppCompatImageView) finder.castView(view, R.id.img_black, "field 'imgBlack'");
    view = finder.findRequiredView(source, R.id.llt_black, "field 'lltBlack' and method 'onViewClicked'");
    target.lltBlack = (LinearLayout) finder.castView(view, R.id.llt_black, "field 'lltBlack'");
    // The debouncing listener drops a click that arrives while a previous debounced click is still
    // being handled in the same main-thread pass. A quick double tap therefore reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view through unchanged. onViewClicked then tells the
        // twelve sources apart only by getId, so each id wired here needs a case there.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_la, "field 'imgLa' and method 'onViewClicked'");
    target.imgLa = (AppCompatImageView) finder.castView(view, R.id.img_la, "field 'imgLa'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onViewClicked'");
    target.tvPhone = (TextView) finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // viewPhone and viewEmail are typed as plain View, so they are assigned without castView, and
    // a view of any class passes here.
    view = finder.findRequiredView(source, R.id.view_phone, "field 'viewPhone'");
    target.viewPhone = view;
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail' and method 'onViewClicked'");
    target.tvEmail = (TextView) finder.castView(view, R.id.tv_email, "field 'tvEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_email, "field 'viewEmail'");
    target.viewEmail = view;
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onViewClicked'");
    target.tvArea = (TextView) finder.castView(view, R.id.tv_area, "field 'tvArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'editPhone'");
    target.editPhone = (ClearEditText) finder.castView(view, R.id.edit_phone, "field 'editPhone'");
    view = finder.findRequiredView(source, R.id.llt_accout, "field 'lltAccout'");
    target.lltAccout = (LinearLayout) finder.castView(view, R.id.llt_accout, "field 'lltAccout'");
    view = finder.findRequiredView(source, R.id.edit_pic_code, "field 'editPicCode'");
    target.editPicCode = (AppCompatEditText) finder.castView(view, R.id.edit_pic_code, "field 'editPicCode'");
    // The picture view is clickable. Tapping it reaches onViewClicked, which reloads the image
    // code into this same view.
    view = finder.findRequiredView(source, R.id.btn_pic_code, "field 'btnPicCode' and method 'onViewClicked'");
    target.btnPicCode = (SimpleDraweeView) finder.castView(view, R.id.btn_pic_code, "field 'btnPicCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_pwd, "field 'editPwd'");
    target.editPwd = (ClearEditText) finder.castView(view, R.id.edit_pwd, "field 'editPwd'");
    view = finder.findRequiredView(source, R.id.edit_code, "field 'editCode'");
    target.editCode = (AppCompatEditText) finder.castView(view, R.id.edit_code, "field 'editCode'");
    // Tapping the phone-code button sends the code request and starts that form's countdown. This
    // view is also the one the activity hands to its phone TimeCountModel.
    view = finder.findRequiredView(source, R.id.btn_phone_code, "field 'btnPhoneCode' and method 'onViewClicked'");
    target.btnPhoneCode = (AppCompatButton) finder.castView(view, R.id.btn_phone_code, "field 'btnPhoneCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlt_phone_code, "field 'rltPhoneCode'");
    target.rltPhoneCode = (RelativeLayout) finder.castView(view, R.id.rlt_phone_code, "field 'rltPhoneCode'");
    view = finder.findRequiredView(source, R.id.llt_phone, "field 'lltPhone'");
    target.lltPhone = (LinearLayout) finder.castView(view, R.id.llt_phone, "field 'lltPhone'");
    view = finder.findRequiredView(source, R.id.edit_email, "field 'editEmail'");
    target.editEmail = (ClearEditText) finder.castView(view, R.id.edit_email, "field 'editEmail'");
    view = finder.findRequiredView(source, R.id.edit_pic_email_code, "field 'editPicEmailCode'");
    target.editPicEmailCode = (AppCompatEditText) finder.castView(view, R.id.edit_pic_email_code, "field 'editPicEmailCode'");
    view = finder.findRequiredView(source, R.id.btn_pic_email_code, "field 'btnPicEmailCode' and method 'onViewClicked'");
    target.btnPicEmailCode = (SimpleDraweeView) finder.castView(view, R.id.btn_pic_email_code, "field 'btnPicEmailCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_email_pwd, "field 'editEmailPwd'");
    target.editEmailPwd = (ClearEditText) finder.castView(view, R.id.edit_email_pwd, "field 'editEmailPwd'");
    view = finder.findRequiredView(source, R.id.edit_email_code, "field 'editEmailCode'");
    target.editEmailCode = (AppCompatEditText) finder.castView(view, R.id.edit_email_code, "field 'editEmailCode'");
    view = finder.findRequiredView(source, R.id.btn_email_code, "field 'btnEmailCode' and method 'onViewClicked'");
    target.btnEmailCode = (AppCompatButton) finder.castView(view, R.id.btn_email_code, "field 'btnEmailCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlt_email_code, "field 'rltEmailCode'");
    target.rltEmailCode = (RelativeLayout) finder.castView(view, R.id.rlt_email_code, "field 'rltEmailCode'");
    view = finder.findRequiredView(source, R.id.llt_email, "field 'lltEmail'");
    target.lltEmail = (LinearLayout) finder.castView(view, R.id.llt_email, "field 'lltEmail'");
    // btn_login and btn_email_login both end in the activity's register method. Which form gets
    // submitted depends on the activity's current tab, not on which button fired.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = (AppCompatButton) finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The checkbox is only stored in a field and gets no click listener.
    view = finder.findRequiredView(source, R.id.cb, "field 'cb'");
    target.cb = (CheckBox) finder.castView(view, R.id.cb, "field 'cb'");
    view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onViewClicked'");
    target.tvAgreement = (TextView) finder.castView(view, R.id.tv_agreement, "field 'tvAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_email_login, "field 'btnEmailLogin' and method 'onViewClicked'");
    target.btnEmailLogin = (AppCompatButton) finder.castView(view, R.id.btn_email_login, "field 'btnEmailLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * unbind nulls each field that bind set, so the activity stops referencing the views. The click
   * listeners attached in bind are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.imgBg = null;
    target.imgBlack = null;
    target.lltBlack = null;
    target.imgLa = null;
    target.tvPhone = null;
    target.viewPhone = null;
    target.tvEmail = null;
    target.viewEmail = null;
    target.tvArea = null;
    target.editPhone = null;
    target.lltAccout = null;
    target.editPicCode = null;
    target.btnPicCode = null;
    target.editPwd = null;
    target.editCode = null;
    target.btnPhoneCode = null;
    target.rltPhoneCode = null;
    target.lltPhone = null;
    target.editEmail = null;
    target.editPicEmailCode = null;
    target.btnPicEmailCode = null;
    target.editEmailPwd = null;
    target.editEmailCode = null;
    target.btnEmailCode = null;
    target.rltEmailCode = null;
    target.lltEmail = null;
    target.btnLogin = null;
    target.cb = null;
    target.tvAgreement = null;
    target.btnEmailLogin = null;
  }
}
