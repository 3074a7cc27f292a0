/*
 * Copies the three views that ExaminationDetialActivity marks with @Bind into its fields, and
 * clears them again later. For each id, findRequiredView looks the view up in source and castView
 * gives it the field's type. If a view is missing, the quoted field name goes into ButterKnife's
 * error.
 */
package com.welteza.watch.hl.activity.me.examination;

import android.view.View;

import butterknife.ButterKnife;

import com.welteza.watch.R;

public class ExaminationDetialActivity$$ViewBinder<T extends com.welteza.watch.hl.activity.me.examination.ExaminationDetialActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.rlv, "field 'rlv'");
        target.rlv = finder.castView(view, R.id.rlv, "field 'rlv'");
    }

    /**
     * Writing nulls here releases the activity's hold on its three views.
     */
    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.tvContent = null;
        target.rlv = null;
    }
}
