/*
 * Static user-agreement screen: onCreate inflates agreement_activity and initTitleBarView sets the
 * agreement title, with nothing loaded from the network.
 */
package com.welteza.watch.hl.activity.main;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.welteza.watch.R;
import com.welteza.watch.hl.baseactivity.TitleBarActivity;

/**
 * 描述：用户协议
 */
public class AgreementActivity extends TitleBarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agreement_activity);
    }

    @Override
    protected void initTitleBarView() {
        super.initTitleBarView();
        getTitleBarCenterTextView().setText(R.string.txt_agreement);
    }
}
