/*
 * Connects the menu screen's views to its handlers: the message, call, trail and enclosure rows
 * all send their clicks to onViewClicked with the clicked view, and touches on the close row go to
 * onTouch. findRequiredView raises an error naming the handler method if an id is missing from the
 * bound layout.
 */
package com.welteza.watch.hym.dialog;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welteza.watch.R;

public class MenuDialog$$ViewBinder<T extends MenuDialog> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_message, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores a click that arrives right after one it has just
        // handled, so a quick double tap opens one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_call, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_trail, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_enclosure, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_close, "method 'onTouch'");
        // Touches are not debounced, and the listener returns whatever onTouch returns.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View p0, MotionEvent p1) {
                return target.onTouch();
            }
        });
    }

    /**
     * Nothing to clear, because bind stores no views in fields of the target.
     */
    @Override public void unbind(T target) {
    }
}
