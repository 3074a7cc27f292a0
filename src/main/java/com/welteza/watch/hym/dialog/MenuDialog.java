/*
 * A menu screen, run as an activity, whose rows open other screens: the call row opens CallDialog,
 * the trail row opens TrailActivity and the enclosure row opens EnclosureActivity, while the
 * message row does nothing. Touching the close row finishes the screen. The clicks and the touch
 * reach these methods through the generated binder.
 */
package com.welteza.watch.hym.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.welteza.watch.R;
import com.welteza.watch.hl.baseactivity.BaseActivity;
import com.welteza.watch.hym.activity.EnclosureActivity;
import com.welteza.watch.hym.activity.TrailActivity;

public class MenuDialog extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_menu);
        // Binding must follow setContentView, because the binder looks up the row ids in the
        // layout that call has just set.
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitleBarView() {

    }

    private void initData() {
    }

    @OnTouch(R.id.rl_close)
    public boolean onTouch() {
        // The screen finishes on the first touch event of any kind, including the initial press,
        // without waiting for a release.
        finish();
        return false;
    }


    @OnClick({R.id.rl_message, R.id.rl_call, R.id.rl_trail, R.id.rl_enclosure})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            // The message row is matched here but starts nothing.
            case R.id.rl_message:
                break;
            case R.id.rl_call:
                intent = new Intent();
                intent.setClass(this, CallDialog.class);
                startActivity(intent);
                break;
            case R.id.rl_trail:
                intent = new Intent();
                intent.setClass(this, TrailActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_enclosure:
                intent = new Intent();
                intent.setClass(this, EnclosureActivity.class);
                startActivity(intent);
                break;
        }
    }
}
