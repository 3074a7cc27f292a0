/*
 * Adds a secondary account to the current watch. The submit item in the title bar (he_ri2)
 * triggers onClick. onClick checks that the typed account is not empty and that a current device
 * id is stored in SPUtils, then calls HttpParameterUtil.requestBindOtherUser with MyHandler as the
 * receiver. MyHandler shows a toast on success and closes the screen, or shows the failure text in
 * a toast.
 */
package com.welteza.watch.hl.activity.me;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.welteza.watch.R;
import com.welteza.watch.hl.baseactivity.TitleBarActivity;
import com.welteza.watch.hl.utils.SPUtils;
import com.welteza.watch.hl.utils.Util;
import com.welteza.watch.hym.okhttp.okhttp.ConstantHandler;
import com.welteza.watch.hym.okhttp.okhttp.HttpParameterUtil;

import java.lang.ref.WeakReference;

/**
 * 描述：给当前手表添加附属帐号。The list screen reloads in onResume, so success only closes.
 */
public class AddAttachmentNumberActivity extends TitleBarActivity {

    private EditText editAccount;
    private MyHandler mHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_attachment_number_activity);
        // The view id is spelled edit_accout, as in the layout.
        editAccount = (EditText) findViewById(R.id.edit_accout);
        mHandler = new MyHandler(this);
    }

    @Override
    protected void initTitleBarView() {
        super.initTitleBarView();
        getTitleBarCenterTextView().setText(R.string.txt_add_attachment_number);
        // The second right-hand title item becomes the submit button; onClick reacts to its id,
        // he_ri2.
        getTitleBarRight2().setVisibility(View.VISIBLE);
        getTitleBarRightTextView2().setText(R.string.txt_submit);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick still receives every click, so any title-bar handling in the base class
        // keeps working.
        if (v.getId() == R.id.he_ri2) {
            String account = editAccount.getText().toString().trim();
            // Trimming first means input made only of spaces counts as empty and is rejected with
            // a prompt.
            if (TextUtils.isEmpty(account)) {
                Util.showToast(this, R.string.txt_login_accout);
                return;
            }
            // The stored id defaults to "", so a missing value and an empty one both stop the
            // request here.
            String deviceID = (String) SPUtils.get(this, "key_current_device_id", "");
            if (TextUtils.isEmpty(deviceID)) {
                Util.showToast(this, R.string.please_bind_device);
                return;
            }
            // The arguments go in the order device id, then account, then activity and handler.
            HttpParameterUtil.getInstance().requestBindOtherUser(deviceID, account, this, mHandler);
        }
    }

    /**
     * 描述：处理网络请求的反馈，失败时 obj 是提示文字
     */
    private class MyHandler extends Handler {
        WeakReference<Activity> mWeakReference;

        public MyHandler(Activity activity) {
            mWeakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Only the two bind-other-user codes are handled; any other message is ignored.
                case ConstantHandler.WHAT_BIND_OTHER_USER_SUCCESS:
                    Util.showToast(mWeakReference.get(), R.string.successful_operation);
                    // This calls the enclosing activity's finish, which closes the screen once the
                    // success toast has been shown.
                    finish();
                    break;
                case ConstantHandler.WHAT_BIND_OTHER_USER_FAIL:
                    // On failure obj carries the text to show; String.valueOf turns a null obj
                    // into "null" rather than throwing.
                    Util.showToast(mWeakReference.get(), String.valueOf(msg.obj));
                    break;
            }
        }
    }
}
