/*
 * Copies the five views that WeeklyActivity marks with @Bind into its fields: the date text view
 * and the four chart WebViews. findRequiredView looks each id up in source and fails, naming the
 * quoted field, if the layout lacks it. castView then gives the view the field's type.
 */
package com.welteza.watch.hl.activity.me.weekly;

import android.view.View;

import butterknife.ButterKnife;

import com.welteza.watch.R;

public class WeeklyActivity$$ViewBinder<T extends com.welteza.watch.hl.activity.me.weekly.WeeklyActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
        target.tv = finder.castView(view, R.id.tv, "field 'tv'");
        view = finder.findRequiredView(source, R.id.web_heart_rate, "field 'webHeartRate'");
        target.webHeartRate = finder.castView(view, R.id.web_heart_rate, "field 'webHeartRate'");
        view = finder.findRequiredView(source, R.id.web_blood, "field 'webBlood'");
        target.webBlood = finder.castView(view, R.id.web_blood, "field 'webBlood'");
        view = finder.findRequiredView(source, R.id.web_step_count, "field 'webStepCount'");
        target.webStepCount = finder.castView(view, R.id.web_step_count, "field 'webStepCount'");
        // The id web_sleep_count fills the field webSleep; the quoted string names the field, not
        // the id.
        view = finder.findRequiredView(source, R.id.web_sleep_count, "field 'webSleep'");
        target.webSleep = finder.castView(view, R.id.web_sleep_count, "field 'webSleep'");
    }

    /**
     * Only writes nulls into the five fields and does nothing to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.tv = null;
        target.webHeartRate = null;
        target.webBlood = null;
        target.webStepCount = null;
        target.webSleep = null;
    }
}
