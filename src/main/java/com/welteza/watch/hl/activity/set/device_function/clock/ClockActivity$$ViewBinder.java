/*
 * Binds ClockActivity's rlv field to the R.id.rlv view in bind, failing with the given field name
 * if that view is absent, and clears the field again in unbind.
 */
package com.welteza.watch.hl.activity.set.device_function.clock;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.welteza.watch.R;

public class ClockActivity$$ViewBinder<T extends ClockActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rlv, "field 'rlv'");
        target.rlv = finder.castView(view, R.id.rlv, "field 'rlv'");
    }

    @Override public void unbind(T target) {
        target.rlv = null;
    }
}
