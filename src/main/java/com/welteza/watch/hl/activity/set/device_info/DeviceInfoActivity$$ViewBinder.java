/*
 * Binds DeviceInfoActivity's layout views to its fields and routes their clicks, for Butter
 * Knife's runtime binding. bind looks up each id in source through the Finder, casts the view to
 * the field's declared type and stores it on the target. For the fifteen clickable ids it also
 * attaches a debouncing listener that passes the clicked view to target.onViewClicked, where the
 * view id selects the action. unbind clears the same fields. bind must run before any code reads
 * these fields, and the ids and types here must match both the layout and the activity's @Bind and
 * @OnClick annotations.
 */
package com.welteza.watch.hl.activity.set.device_info;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welteza.watch.R;

// Generated code from Butter Knife. Do not modify!
public class DeviceInfoActivity$$ViewBinder<T extends com.welteza.watch.hl.activity.set.device_info.DeviceInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs through the layout in a fixed order, reusing one local view variable for every lookup.
   * Each id is resolved with findRequiredView, so a layout missing any listed id makes binding
   * fail with an exception that carries the description string. The cast to the field type then
   * turns a type mismatch into a similar descriptive failure instead of a bare ClassCastException
   * later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, because this view takes both a field
    // assignment and a click listener. The wording only affects error messages; the id argument is
    // what selects the view.
    view = finder.findRequiredView(source, R.id.tv_dev_number, "field 'tvDevNumber' and method 'onViewClicked'");
    target.tvDevNumber = (TextView) finder.castView(view, R.id.tv_dev_number, "field 'tvDevNumber'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // released on the main thread, so a fast double tap reaches onViewClicked once. The anonymous
    // class captures the final target, so the listener always calls the activity that was bound
    // here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // IMEI and type rows are display-only: they get a field but no click listener.
    view = finder.findRequiredView(source, R.id.tv_dev_imei, "field 'tvDevImei'");
    target.tvDevImei = (TextView) finder.castView(view, R.id.tv_dev_imei, "field 'tvDevImei'");
    view = finder.findRequiredView(source, R.id.tv_dev_type, "field 'tvDevType'");
    target.tvDevType = (TextView) finder.castView(view, R.id.tv_dev_type, "field 'tvDevType'");
    view = finder.findRequiredView(source, R.id.img1, "field 'img1'");
    target.img1 = (AppCompatImageView) finder.castView(view, R.id.img1, "field 'img1'");
    // imgHead is a Fresco SimpleDraweeView, so the field in the activity must keep that type or
    // the cast here fails.
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
    target.imgHead = (SimpleDraweeView) finder.castView(view, R.id.img_head, "field 'imgHead'");
    // The head row's click leads to the image picker. Its enabled state, not this listener, is
    // what noAmend changes to block it.
    view = finder.findRequiredView(source, R.id.rlv_head, "field 'rlvHead' and method 'onViewClicked'");
    target.rlvHead = (RelativeLayout) finder.castView(view, R.id.rlv_head, "field 'rlvHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img2, "field 'img2'");
    target.img2 = (AppCompatImageView) finder.castView(view, R.id.img2, "field 'img2'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.rlt_name, "field 'rltName' and method 'onViewClicked'");
    target.rltName = (RelativeLayout) finder.castView(view, R.id.rlt_name, "field 'rltName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img3, "field 'img3'");
    target.img3 = (AppCompatImageView) finder.castView(view, R.id.img3, "field 'img3'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = (TextView) finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.rlt_sex, "field 'rltSex' and method 'onViewClicked'");
    target.rltSex = (RelativeLayout) finder.castView(view, R.id.rlt_sex, "field 'rltSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img4, "field 'img4'");
    target.img4 = (AppCompatImageView) finder.castView(view, R.id.img4, "field 'img4'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = (TextView) finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.rlt_age, "field 'rltAge' and method 'onViewClicked'");
    target.rltAge = (RelativeLayout) finder.castView(view, R.id.rlt_age, "field 'rltAge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img5, "field 'img5'");
    target.img5 = (AppCompatImageView) finder.castView(view, R.id.img5, "field 'img5'");
    view = finder.findRequiredView(source, R.id.tv_height, "field 'tvHeight'");
    target.tvHeight = (TextView) finder.castView(view, R.id.tv_height, "field 'tvHeight'");
    view = finder.findRequiredView(source, R.id.rlt_height, "field 'rltHeight' and method 'onViewClicked'");
    target.rltHeight = (RelativeLayout) finder.castView(view, R.id.rlt_height, "field 'rltHeight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The weight row's arrow icon uses id img14 although it sits between img5 and img6 in layout
    // order; the id, not the number, ties each icon to its row.
    view = finder.findRequiredView(source, R.id.img14, "field 'img14'");
    target.img14 = (AppCompatImageView) finder.castView(view, R.id.img14, "field 'img14'");
    view = finder.findRequiredView(source, R.id.tv_weight, "field 'tvWeight'");
    target.tvWeight = (TextView) finder.castView(view, R.id.tv_weight, "field 'tvWeight'");
    view = finder.findRequiredView(source, R.id.rlt_weight, "field 'rltWeight' and method 'onViewClicked'");
    target.rltWeight = (RelativeLayout) finder.castView(view, R.id.rlt_weight, "field 'rltWeight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img6, "field 'img6'");
    target.img6 = (AppCompatImageView) finder.castView(view, R.id.img6, "field 'img6'");
    view = finder.findRequiredView(source, R.id.tv_abo, "field 'tvAbo'");
    target.tvAbo = (TextView) finder.castView(view, R.id.tv_abo, "field 'tvAbo'");
    view = finder.findRequiredView(source, R.id.rlt_abo, "field 'rltAbo' and method 'onViewClicked'");
    target.rltAbo = (RelativeLayout) finder.castView(view, R.id.rlt_abo, "field 'rltAbo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img7, "field 'img7'");
    target.img7 = (AppCompatImageView) finder.castView(view, R.id.img7, "field 'img7'");
    view = finder.findRequiredView(source, R.id.tv_moving_object, "field 'tvMovingObject'");
    target.tvMovingObject = (TextView) finder.castView(view, R.id.tv_moving_object, "field 'tvMovingObject'");
    view = finder.findRequiredView(source, R.id.rlt_moving_object, "field 'rltMovingObject' and method 'onViewClicked'");
    target.rltMovingObject = (RelativeLayout) finder.castView(view, R.id.rlt_moving_object, "field 'rltMovingObject'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img8, "field 'img8'");
    target.img8 = (AppCompatImageView) finder.castView(view, R.id.img8, "field 'img8'");
    view = finder.findRequiredView(source, R.id.tv_diastolic, "field 'tvDiastolic'");
    target.tvDiastolic = (TextView) finder.castView(view, R.id.tv_diastolic, "field 'tvDiastolic'");
    view = finder.findRequiredView(source, R.id.rlt_diastolic, "field 'rltDiastolic' and method 'onViewClicked'");
    target.rltDiastolic = (RelativeLayout) finder.castView(view, R.id.rlt_diastolic, "field 'rltDiastolic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img9, "field 'img9'");
    target.img9 = (AppCompatImageView) finder.castView(view, R.id.img9, "field 'img9'");
    view = finder.findRequiredView(source, R.id.tv_systolic, "field 'tvSystolic'");
    target.tvSystolic = (TextView) finder.castView(view, R.id.tv_systolic, "field 'tvSystolic'");
    view = finder.findRequiredView(source, R.id.rlt_systolic, "field 'rltSystolic' and method 'onViewClicked'");
    target.rltSystolic = (RelativeLayout) finder.castView(view, R.id.rlt_systolic, "field 'rltSystolic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img10, "field 'img10'");
    target.img10 = (AppCompatImageView) finder.castView(view, R.id.img10, "field 'img10'");
    view = finder.findRequiredView(source, R.id.tv_heart_rate, "field 'tvHeartRate'");
    target.tvHeartRate = (TextView) finder.castView(view, R.id.tv_heart_rate, "field 'tvHeartRate'");
    view = finder.findRequiredView(source, R.id.rlt_heart_rate, "field 'rltHeartRate' and method 'onViewClicked'");
    target.rltHeartRate = (RelativeLayout) finder.castView(view, R.id.rlt_heart_rate, "field 'rltHeartRate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two switches get fields only. Their change handling is attached in code by the activity
    // rather than through a click binding.
    view = finder.findRequiredView(source, R.id.sc_incoming_limit, "field 'scIncomingLimit'");
    target.scIncomingLimit = (SwitchCompat) finder.castView(view, R.id.sc_incoming_limit, "field 'scIncomingLimit'");
    view = finder.findRequiredView(source, R.id.sc_fall_alarm, "field 'scFallAlarm'");
    target.scFallAlarm = (SwitchCompat) finder.castView(view, R.id.sc_fall_alarm, "field 'scFallAlarm'");
    view = finder.findRequiredView(source, R.id.img12, "field 'img12'");
    target.img12 = (AppCompatImageView) finder.castView(view, R.id.img12, "field 'img12'");
    view = finder.findRequiredView(source, R.id.tv_medical_history, "field 'tvMedicalHistory'");
    target.tvMedicalHistory = (TextView) finder.castView(view, R.id.tv_medical_history, "field 'tvMedicalHistory'");
    view = finder.findRequiredView(source, R.id.rlt_medical_history, "field 'rltMedicalHistory' and method 'onViewClicked'");
    target.rltMedicalHistory = (RelativeLayout) finder.castView(view, R.id.rlt_medical_history, "field 'rltMedicalHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img13, "field 'img13'");
    target.img13 = (AppCompatImageView) finder.castView(view, R.id.img13, "field 'img13'");
    view = finder.findRequiredView(source, R.id.tv_home_address, "field 'tvHomeAddress'");
    target.tvHomeAddress = (TextView) finder.castView(view, R.id.tv_home_address, "field 'tvHomeAddress'");
    view = finder.findRequiredView(source, R.id.rlt_home_address, "field 'rltHomeAddress' and method 'onViewClicked'");
    target.rltHomeAddress = (RelativeLayout) finder.castView(view, R.id.rlt_home_address, "field 'rltHomeAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llt_1 has no listener and serves only as the parent view the blood-pressure popup is
    // anchored to.
    view = finder.findRequiredView(source, R.id.llt_1, "field 'llt_1'");
    target.llt_1 = (LinearLayout) finder.castView(view, R.id.llt_1, "field 'llt_1'");
    // The device-number row and its text view (bound above) share the same onViewClicked case.
    // Either tap goes through the canEdit check there.
    view = finder.findRequiredView(source, R.id.rl_dev_number, "field 'devNumberRL' and method 'onViewClicked'");
    target.devNumberRL = (RelativeLayout) finder.castView(view, R.id.rl_dev_number, "field 'devNumberRL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Sets every field that bind assigned back to null so the target no longer holds the views.
   * Listeners already attached to those views are left in place, so any code that runs after this
   * must not touch the fields.
   */
  @Override public void unbind(T target) {
    target.tvDevNumber = null;
    target.tvDevImei = null;
    target.tvDevType = null;
    target.img1 = null;
    target.imgHead = null;
    target.rlvHead = null;
    target.img2 = null;
    target.tvName = null;
    target.rltName = null;
    target.img3 = null;
    target.tvSex = null;
    target.rltSex = null;
    target.img4 = null;
    target.tvAge = null;
    target.rltAge = null;
    target.img5 = null;
    target.tvHeight = null;
    target.rltHeight = null;
    target.img14 = null;
    target.tvWeight = null;
    target.rltWeight = null;
    target.img6 = null;
    target.tvAbo = null;
    target.rltAbo = null;
    target.img7 = null;
    target.tvMovingObject = null;
    target.rltMovingObject = null;
    target.img8 = null;
    target.tvDiastolic = null;
    target.rltDiastolic = null;
    target.img9 = null;
    target.tvSystolic = null;
    target.rltSystolic = null;
    target.img10 = null;
    target.tvHeartRate = null;
    target.rltHeartRate = null;
    target.scIncomingLimit = null;
    target.scFallAlarm = null;
    target.img12 = null;
    target.tvMedicalHistory = null;
    target.rltMedicalHistory = null;
    target.img13 = null;
    target.tvHomeAddress = null;
    target.rltHomeAddress = null;
    target.llt_1 = null;
    target.devNumberRL = null;
  }
}
