/*
 * Connects HomeFragment's layout to its fields. bind looks up every view by resource id, casts it
 * to the field's type and stores it on the fragment. For each id also listed in the fragment's
 * @OnClick, it installs a debounced listener that forwards to onViewClicked. unbind sets every one
 * of those fields back to null. HomeFragment calls bind through ButterKnife.bind in onCreateView
 * and unbind through ButterKnife.unbind in onDestroyView, and its handler treats a null tvAddress
 * as the sign that unbind has already run.
 */
package com.welteza.watch.hl.activity.home;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welteza.watch.R;
import com.welteza.watch.hl.ui.water_ripple.RippleView;

/**
 * The binder is typed on T rather than on HomeFragment itself, so the direct field assignments
 * compile against any subclass. It relies on the bound fields being package-visible, since it sits
 * in the same package and writes them without accessors.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the fragment's content view passed to ButterKnife.bind, and every lookup searches
   * it. findRequiredView fails with an error carrying the quoted description when an id is absent.
   * A layout lacking any of these ids therefore stops binding at that point instead of leaving a
   * null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for every lookup. Each setOnClickListener acts on whatever view was
    // fetched last, so a lookup, its cast and its listener registration must stay together in this
    // order.
    View view;
    view = finder.findRequiredView(source, R.id.llt_bind, "field 'lltBind' and method 'onViewClicked'");
    target.lltBind = finder.castView(view, R.id.llt_bind, "field 'lltBind'");
    // DebouncingOnClickListener ignores further debounced clicks until a runnable posted on this
    // click has run on the main thread. A quick double tap therefore cannot start two measurements
    // or open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten listeners call the same method, and onViewClicked tells them apart by view id.
        // Adding a clickable view needs both a listener here and a matching case there.
        target.onViewClicked(p0);
      }
    });
    // These are display-only views with no listener, so a tap on them does nothing.
    view = finder.findRequiredView(source, R.id.tv_bind, "field 'tvBind'");
    target.tvBind = finder.castView(view, R.id.tv_bind, "field 'tvBind'");
    view = finder.findRequiredView(source, R.id.tv_kwh, "field 'tvKwh'");
    target.tvKwh = finder.castView(view, R.id.tv_kwh, "field 'tvKwh'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_weekly, "field 'tvWeekly' and method 'onViewClicked'");
    target.tvWeekly = finder.castView(view, R.id.tv_weekly, "field 'tvWeekly'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_measure, "field 'btnMeasure' and method 'onViewClicked'");
    target.btnMeasure = finder.castView(view, R.id.btn_measure, "field 'btnMeasure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_heart_num, "field 'tvHeartNum'");
    target.tvHeartNum = finder.castView(view, R.id.tv_heart_num, "field 'tvHeartNum'");
    view = finder.findRequiredView(source, R.id.tv_heart_scope, "field 'tvHeartScope'");
    target.tvHeartScope = finder.castView(view, R.id.tv_heart_scope, "field 'tvHeartScope'");
    view = finder.findRequiredView(source, R.id.tv_heart_time, "field 'tvHeartTime'");
    target.tvHeartTime = finder.castView(view, R.id.tv_heart_time, "field 'tvHeartTime'");
    view = finder.findRequiredView(source, R.id.lly_heart, "field 'llyHeart' and method 'onViewClicked'");
    target.llyHeart = finder.castView(view, R.id.lly_heart, "field 'llyHeart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_blood_num, "field 'tvBloodNum'");
    target.tvBloodNum = finder.castView(view, R.id.tv_blood_num, "field 'tvBloodNum'");
    view = finder.findRequiredView(source, R.id.tv_blood_scope, "field 'tvBloodScope' and method 'onViewClicked'");
    target.tvBloodScope = finder.castView(view, R.id.tv_blood_scope, "field 'tvBloodScope'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_blood_time, "field 'tvBloodTime'");
    target.tvBloodTime = finder.castView(view, R.id.tv_blood_time, "field 'tvBloodTime'");
    view = finder.findRequiredView(source, R.id.lly_blood, "field 'llyBlood' and method 'onViewClicked'");
    target.llyBlood = finder.castView(view, R.id.lly_blood, "field 'llyBlood'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_step_num, "field 'tvStepNum'");
    target.tvStepNum = finder.castView(view, R.id.tv_step_num, "field 'tvStepNum'");
    view = finder.findRequiredView(source, R.id.tv_step_scope, "field 'tvStepScope'");
    target.tvStepScope = finder.castView(view, R.id.tv_step_scope, "field 'tvStepScope'");
    view = finder.findRequiredView(source, R.id.tv_step_time, "field 'tvStepTime'");
    target.tvStepTime = finder.castView(view, R.id.tv_step_time, "field 'tvStepTime'");
    view = finder.findRequiredView(source, R.id.lly_step, "field 'llyStep' and method 'onViewClicked'");
    target.llyStep = finder.castView(view, R.id.lly_step, "field 'llyStep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rpv_ripple, "field 'rpvRipple'");
    target.rpvRipple = finder.castView(view, R.id.rpv_ripple, "field 'rpvRipple'");
    view = finder.findRequiredView(source, R.id.tv_stauts, "field 'tvStauts'");
    target.tvStauts = finder.castView(view, R.id.tv_stauts, "field 'tvStauts'");
    view = finder.findRequiredView(source, R.id.rlt_center, "field 'rltCenter'");
    target.rltCenter = finder.castView(view, R.id.rlt_center, "field 'rltCenter'");
    view = finder.findRequiredView(source, R.id.rlt_head, "field 'rltHead'");
    target.rltHead = finder.castView(view, R.id.rlt_head, "field 'rltHead'");
    view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
    target.textView = finder.castView(view, R.id.textView, "field 'textView'");
    view = finder.findRequiredView(source, R.id.rlt_measureing, "field 'rltMeasureing'");
    target.rltMeasureing = finder.castView(view, R.id.rlt_measureing, "field 'rltMeasureing'");
    // This id and tv_blood_scope both reach one shared case in onViewClicked, which opens the
    // calibration picker.
    view = finder.findRequiredView(source, R.id.tv_blood_scope_calibration, "field 'tvBloodScopeCalibration' and method 'onViewClicked'");
    target.tvBloodScopeCalibration = finder.castView(view, R.id.tv_blood_scope_calibration, "field 'tvBloodScopeCalibration'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlv, "field 'rlv'");
    target.rlv = finder.castView(view, R.id.rlv, "field 'rlv'");
    view = finder.findRequiredView(source, R.id.llt_user, "field 'lltUser'");
    target.lltUser = finder.castView(view, R.id.llt_user, "field 'lltUser'");
    view = finder.findRequiredView(source, R.id.pb, "field 'pb'");
    target.pb = finder.castView(view, R.id.pb, "field 'pb'");
    view = finder.findRequiredView(source, R.id.rlt_1, "field 'rlt_1'");
    target.rlt_1 = finder.castView(view, R.id.rlt_1, "field 'rlt_1'");
    view = finder.findRequiredView(source, R.id.llt_measureing_back, "field 'lltMeasureingBack' and method 'onViewClicked'");
    target.lltMeasureingBack = finder.castView(view, R.id.llt_measureing_back, "field 'lltMeasureingBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Binding goes by id, not by name, so a field may be named differently from its id, as
    // tv_sleep_num filling sleepNumTV shows.
    view = finder.findRequiredView(source, R.id.tv_sleep_num, "field 'sleepNumTV'");
    target.sleepNumTV = finder.castView(view, R.id.tv_sleep_num, "field 'sleepNumTV'");
    view = finder.findRequiredView(source, R.id.tv_sleep_quality, "field 'sleepQuality'");
    target.sleepQuality = finder.castView(view, R.id.tv_sleep_quality, "field 'sleepQuality'");
    view = finder.findRequiredView(source, R.id.tv_sleep_measuring_time, "field 'sleepMeasuringTimeTV'");
    target.sleepMeasuringTimeTV = finder.castView(view, R.id.tv_sleep_measuring_time, "field 'sleepMeasuringTimeTV'");
  }

  /**
   * This only nulls the fields assigned in bind. Any code still holding the fragment after this
   * point has to check for null, as MyHandler does with tvAddress.
   */
  @Override public void unbind(T target) {
    target.lltBind = null;
    target.tvBind = null;
    target.tvKwh = null;
    target.tvAddress = null;
    target.tvWeekly = null;
    target.btnMeasure = null;
    target.tvHeartNum = null;
    target.tvHeartScope = null;
    target.tvHeartTime = null;
    target.llyHeart = null;
    target.tvBloodNum = null;
    target.tvBloodScope = null;
    target.tvBloodTime = null;
    target.llyBlood = null;
    target.tvStepNum = null;
    target.tvStepScope = null;
    target.tvStepTime = null;
    target.llyStep = null;
    target.rpvRipple = null;
    target.tvStauts = null;
    target.rltCenter = null;
    target.rltHead = null;
    target.textView = null;
    target.rltMeasureing = null;
    target.tvBloodScopeCalibration = null;
    target.rlv = null;
    target.lltUser = null;
    target.pb = null;
    target.rlt_1 = null;
    target.lltMeasureingBack = null;
    target.sleepNumTV = null;
    target.sleepQuality = null;
    target.sleepMeasuringTimeTV = null;
  }
}
