/*
 * Connects the view fields of StatisticsActivity to views in the layout it is given, and later
 * releases them. ButterKnife calls bind once the layout exists, which fills every field. Unbind
 * clears those same fields.
 */
package com.welteza.watch.hl.activity.statistics;

import android.view.View;

import butterknife.ButterKnife;

import com.welteza.watch.R;

public class StatisticsActivity$$ViewBinder<T extends com.welteza.watch.hl.activity.statistics.StatisticsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up by its resource id with findRequiredView, which fails, naming the
   * quoted field description, if the view is absent. The result is then cast to the field's
   * declared type. All eleven lookups reuse the single local view variable.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlv, "field 'rlv'");
    target.rlv = finder.castView(view, R.id.rlv, "field 'rlv'");
    view = finder.findRequiredView(source, R.id.web, "field 'web'");
    target.web = finder.castView(view, R.id.web, "field 'web'");
    view = finder.findRequiredView(source, R.id.rlv_info, "field 'rlvInfo'");
    target.rlvInfo = finder.castView(view, R.id.rlv_info, "field 'rlvInfo'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.llt_circular, "field 'lltCircular'");
    target.lltCircular = finder.castView(view, R.id.llt_circular, "field 'lltCircular'");
    view = finder.findRequiredView(source, R.id.tv_step_count, "field 'tvStepCount'");
    target.tvStepCount = finder.castView(view, R.id.tv_step_count, "field 'tvStepCount'");
    view = finder.findRequiredView(source, R.id.tv_shrinkage, "field 'tvShrinkage'");
    target.tvShrinkage = finder.castView(view, R.id.tv_shrinkage, "field 'tvShrinkage'");
    view = finder.findRequiredView(source, R.id.tv_diastolic, "field 'tvDiastolic'");
    target.tvDiastolic = finder.castView(view, R.id.tv_diastolic, "field 'tvDiastolic'");
    view = finder.findRequiredView(source, R.id.llt_blood, "field 'lltBlood'");
    target.lltBlood = finder.castView(view, R.id.llt_blood, "field 'lltBlood'");
    view = finder.findRequiredView(source, R.id.tv_today_heart_rate, "field 'tvTodayHeartRate'");
    target.tvTodayHeartRate = finder.castView(view, R.id.tv_today_heart_rate, "field 'tvTodayHeartRate'");
    view = finder.findRequiredView(source, R.id.tv_des, "field 'tvDes'");
    target.tvDes = finder.castView(view, R.id.tv_des, "field 'tvDes'");
  }

  /**
   * Clears the same eleven fields that bind assigned, so the activity holds no references to those
   * views afterwards.
   */
  @Override
  public void unbind(T target) {
    target.rlv = null;
    target.web = null;
    target.rlvInfo = null;
    target.progressBar = null;
    target.lltCircular = null;
    target.tvStepCount = null;
    target.tvShrinkage = null;
    target.tvDiastolic = null;
    target.lltBlood = null;
    target.tvTodayHeartRate = null;
    target.tvDes = null;
  }
}
