/*
 * Binds the emergency-call screen: the phone text, the update link and the call button are stored
 * in the target's fields. Clicks on the update link, call and cancel are all routed to
 * onViewClicked. unbind clears the three stored fields.
 */
package com.welteza.watch.hym.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welteza.watch.R;

public class UrgentCallDialog$$ViewBinder<T extends UrgentCallDialog> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_phone_num, "field 'phoneNumTV'");
        // castView casts the found view to the field's declared type, TextView.
        target.phoneNumTV = finder.castView(view, R.id.tv_phone_num, "field 'phoneNumTV'");
        view = finder.findRequiredView(source, R.id.tvUpdateCall, "field 'tvUpdateCall' and method 'onViewClicked'");
        target.tvUpdateCall = finder.castView(view, R.id.tvUpdateCall, "field 'tvUpdateCall'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_call, "field 'tv_call' and method 'onViewClicked'");
        target.tv_call = finder.castView(view, R.id.tv_call, "field 'tv_call'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Cancel is bound for its click only and has no field.
        view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clearing the fields leaves the target holding no references to views after unbinding.
     */
    @Override public void unbind(T target) {
        target.phoneNumTV = null;
        target.tvUpdateCall = null;
        target.tv_call = null;
    }
}
