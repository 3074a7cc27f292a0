/*
 * Connects SafetyFragment's layout to its fields and its click handler. bind looks up the map view
 * and the menu layout by id and assigns them to the fragment. It then attaches a debouncing click
 * listener to seven views, and each listener forwards to myOnclick, which tells them apart by view
 * id. unbind clears the two fields.
 */
package com.welteza.watch.hym.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps.MapView;
import com.welteza.watch.R;

/**
 * SafetyFragment.onCreate reaches bind through ButterKnife.bind(this, v_content), so source is the
 * fragment's inflated content view.
 */
public class SafetyFragment$$ViewBinder<T extends SafetyFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from the inflated layout. The quoted text
        // names the field in that error.
        view = finder.findRequiredView(source, R.id.map_gao_de, "field 'GaoDeMap'");
        target.GaoDeMap = finder.castView(view, R.id.map_gao_de, "field 'GaoDeMap'");
        view = finder.findRequiredView(source, R.id.ll_menu, "field 'menuLL'");
        target.menuLL = finder.castView(view, R.id.ll_menu, "field 'menuLL'");
        view = finder.findRequiredView(source, R.id.sdv_current_location, "method 'myOnclick'");
        // The debouncing listener drops a click that follows another debounced click before the
        // main thread's next posted task runs, so a double tap does not open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myOnclick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.sdv_menu, "method 'myOnclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myOnclick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_call, "method 'myOnclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myOnclick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_trail, "method 'myOnclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myOnclick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_enclosure, "method 'myOnclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myOnclick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.sdv_device_location, "method 'myOnclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myOnclick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_urgent, "method 'myOnclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myOnclick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the two fields are cleared. The click listeners stay on the views and keep their
        // reference to target.
        target.GaoDeMap = null;
        target.menuLL = null;
    }
}
