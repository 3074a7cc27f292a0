/*
 * Generated ButterKnife binder for FunctionActivity. For each of the five menu rows it finds the
 * required view by id, stores it in the matching field and attaches a click listener that forwards
 * to onViewClicked. unbind nulls those same five fields.
 */
package com.welteza.watch.hl.activity.set.device_function;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welteza.watch.R;

public class FunctionActivity$$ViewBinder<T extends FunctionActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the layout has no view with this id, and the quoted text
        // names the field and method in that error message.
        view = finder.findRequiredView(source, R.id.rlt_sos, "field 'rltSos' and method 'onViewClicked'");
        target.rltSos = finder.castView(view, R.id.rlt_sos, "field 'rltSos'");
        // DebouncingOnClickListener drops clicks arriving in quick succession, so a fast double
        // tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rlt_white_list, "field 'rltWhiteList' and method 'onViewClicked'");
        target.rltWhiteList = finder.castView(view, R.id.rlt_white_list, "field 'rltWhiteList'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rlt_alarm_manager, "field 'rltAlarmManager' and method 'onViewClicked'");
        target.rltAlarmManager = finder.castView(view, R.id.rlt_alarm_manager, "field 'rltAlarmManager'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rlt_emergency_call, "field 'rltEmergencyCall' and method 'onViewClicked'");
        target.rltEmergencyCall = finder.castView(view, R.id.rlt_emergency_call, "field 'rltEmergencyCall'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rlt_data_reset, "field 'rltDataReset' and method 'onViewClicked'");
        target.rltDataReset = finder.castView(view, R.id.rlt_data_reset, "field 'rltDataReset'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the field references are cleared here; the listeners set in bind stay attached to the
     * views.
     */
    @Override public void unbind(T target) {
        target.rltSos = null;
        target.rltWhiteList = null;
        target.rltAlarmManager = null;
        target.rltEmergencyCall = null;
        target.rltDataReset = null;
    }
}
