/*
 * Wires the account screen's views to its activity: it stores the list view in the activity's
 * field and sends clicks on the two header views to myClick. bind must run after the layout is
 * set. unbind clears only the list reference and leaves both click listeners attached.
 */
package com.welteza.watch.hl.activity.me;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welteza.watch.R;

public class AttachmentNumberSettingActivity$$ViewBinder<T extends com.welteza.watch.hl.activity.me.AttachmentNumberSettingActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the layout, and the quoted text names
        // the target in that error.
        view = finder.findRequiredView(source, R.id.listview, "field 'mListview'");
        target.mListview = finder.castView(view, R.id.listview, "field 'mListview'");

        view = finder.findRequiredView(source, R.id.he_le, "method 'myClick'");
        // A debouncing listener ignores a second click that arrives right after the first, so a
        // double tap cannot run myClick twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.he_ri2, "method 'myClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mListview = null;
    }
}
