/*
 * Generated ButterKnife binder. When EmergencyCallActivity is bound, it looks up the R.id.edit
 * view, casts it and stores it in the activity's edit field. unbind clears that field again.
 */
package com.welteza.watch.hl.activity.set.device_function;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.ButterKnife;

import com.welteza.watch.R;

public class EmergencyCallActivity$$ViewBinder<T extends EmergencyCallActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
        target.edit = finder.castView(view, R.id.edit, "field 'edit'");
    }

    @Override public void unbind(T target) {
        target.edit = null;
    }
}
