/*
 * About screen: it fills tv_version with the txt_version format string and the app's version name,
 * which DemoApplication returns as "" when the package info cannot be found.
 */
package com.welteza.watch.hl.activity.set;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.welteza.watch.R;
import com.welteza.watch.hl.DemoApplication;
import com.welteza.watch.hl.baseactivity.TitleBarActivity;

/**
 * 描述：关于我们
 */
public class AboutActivity extends TitleBarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        ((TextView) findViewById(R.id.tv_version)).setText(
                getString(R.string.txt_version, DemoApplication.instance.getAppVersionName()));
    }

    @Override
    protected void initTitleBarView() {
        super.initTitleBarView();
        getTitleBarCenterTextView().setText(R.string.txt_about);
    }
}
