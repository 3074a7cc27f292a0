/*
 * Binds the views of InfoDeviceActivity's layout onto the activity's annotated fields and wires
 * its clickable views to the activity's single click method. bind resolves each view id inside
 * source, casts it to the field's declared type and assigns it to target. Five views (img,
 * btn_success, rlt_sex, rlt_age, rlt_abo) also get a listener that forwards the click to
 * target.onViewClicked. unbind clears the same 21 fields, so bind must run before the fields are
 * used and unbind after the views are gone.
 */
package com.welteza.watch.hl.activity.home.device;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welteza.watch.R;

public class InfoDeviceActivity$$ViewBinder<T extends com.welteza.watch.hl.activity.home.device.InfoDeviceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per target, after the layout is inflated. Every lookup is required, so a layout
   * lacking any one id stops binding at that id instead of leaving a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only feeds the error message ButterKnife raises when the id is not
    // found; it names both the field and the click method tied to this view.
    view = finder.findRequiredView(source, R.id.img, "field 'img' and method 'onViewClicked'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // reaches onViewClicked only once; the activity then tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mei, "field 'tvMei'");
    target.tvMei = finder.castView(view, R.id.tv_mei, "field 'tvMei'");
    view = finder.findRequiredView(source, R.id.edit_name, "field 'editName'");
    target.editName = finder.castView(view, R.id.edit_name, "field 'editName'");
    view = finder.findRequiredView(source, R.id.edit_height, "field 'editHeight'");
    target.editHeight = finder.castView(view, R.id.edit_height, "field 'editHeight'");
    view = finder.findRequiredView(source, R.id.edit_weight, "field 'editWeight'");
    target.editWeight = finder.castView(view, R.id.edit_weight, "field 'editWeight'");
    // The submit button shares onViewClicked with the other clickable views; its enabled state is
    // managed by the activity's text watchers, not here.
    view = finder.findRequiredView(source, R.id.btn_success, "field 'btnSuccess' and method 'onViewClicked'");
    target.btnSuccess = finder.castView(view, R.id.btn_success, "field 'btnSuccess'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    // The whole sex row is bound as clickable, not just its text, so a tap anywhere on the row
    // opens the picker.
    view = finder.findRequiredView(source, R.id.rlt_sex, "field 'rltSex' and method 'onViewClicked'");
    target.rltSex = finder.castView(view, R.id.rlt_sex, "field 'rltSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv3, "field 'tv3'");
    target.tv3 = finder.castView(view, R.id.tv3, "field 'tv3'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.rlt_age, "field 'rltAge' and method 'onViewClicked'");
    target.rltAge = finder.castView(view, R.id.rlt_age, "field 'rltAge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv4, "field 'tv4'");
    target.tv4 = finder.castView(view, R.id.tv4, "field 'tv4'");
    view = finder.findRequiredView(source, R.id.tv5, "field 'tv5'");
    target.tv5 = finder.castView(view, R.id.tv5, "field 'tv5'");
    view = finder.findRequiredView(source, R.id.tv6, "field 'tv6'");
    target.tv6 = finder.castView(view, R.id.tv6, "field 'tv6'");
    view = finder.findRequiredView(source, R.id.tv_abo, "field 'tvAbo'");
    target.tvAbo = finder.castView(view, R.id.tv_abo, "field 'tvAbo'");
    view = finder.findRequiredView(source, R.id.rlt_abo, "field 'rltAbo' and method 'onViewClicked'");
    target.rltAbo = finder.castView(view, R.id.rlt_abo, "field 'rltAbo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three arrow images are bound without listeners; the activity only changes their
    // visibility.
    view = finder.findRequiredView(source, R.id.img_sex_more, "field 'imgSexMore'");
    target.imgSexMore = finder.castView(view, R.id.img_sex_more, "field 'imgSexMore'");
    view = finder.findRequiredView(source, R.id.img_age_more, "field 'imgAgeMore'");
    target.imgAgeMore = finder.castView(view, R.id.img_age_more, "field 'imgAgeMore'");
    view = finder.findRequiredView(source, R.id.img_abo_more, "field 'imgAboMore'");
    target.imgAboMore = finder.castView(view, R.id.img_abo_more, "field 'imgAboMore'");
  }

  /**
   * Nulls every field assigned in bind so the activity no longer holds references to views after
   * unbinding; a field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.img = null;
    target.tvMei = null;
    target.editName = null;
    target.editHeight = null;
    target.editWeight = null;
    target.btnSuccess = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tvSex = null;
    target.rltSex = null;
    target.tv3 = null;
    target.tvAge = null;
    target.rltAge = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv6 = null;
    target.tvAbo = null;
    target.rltAbo = null;
    target.imgSexMore = null;
    target.imgAgeMore = null;
    target.imgAboMore = null;
  }
}
