/*
 * Screen for changing the account password: three text fields, bound in onCreate, hold the old,
 * new and confirmation passwords, and a save item in the title bar triggers save. save checks the
 * fields in order and, once all are filled, modifypwd sends them as a ModifypwdRequest through the
 * shared client, passing mHandler. MyHandler receives the server reply as message what 0, closes
 * the screen when the result is "1" and toasts the server message in every case.
 */
package com.welteza.watch.hl.activity.set;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.huangl.myokhttp.ClientInterface;
import com.welteza.watch.R;
import com.welteza.watch.hl.baseactivity.TitleBarActivity;
import com.welteza.watch.hl.okhttp.ClientInterfaceImp;
import com.welteza.watch.hl.okhttp.request.ModifypwdRequest;
import com.welteza.watch.hl.okhttp.response.CommonResponse;
import com.welteza.watch.hl.ui.dialog.LoadingDialog;
import com.welteza.watch.hl.utils.Util;

import java.lang.ref.WeakReference;

/**
 * 更改密码
 */
public class ChangePwdActivity extends TitleBarActivity implements View.OnClickListener {
    @Bind(R.id.edit_original_password)
    AppCompatEditText editOriginalPassword;
    @Bind(R.id.edit_new_pwd)
    AppCompatEditText editNewPwd;
    @Bind(R.id.edit_sure_new_pwd)
    AppCompatEditText editSureNewPwd;
    /**
     * Built on the main thread in onCreate, so its messages are handled there; it is handed to the
     * upload in modifypwd.
     */
    private MyHandler mHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_pwd_activity);
        // Binding has to happen before anything reads the edit fields, otherwise save would find
        // them null.
        ButterKnife.bind(this);
        mHandler = new MyHandler(this);
    }

    @Override
    protected void initTitleBarView() {
        super.initTitleBarView();

        getTitleBarCenterTextView().setText(R.string.txt_change_pwd);
        // Shows the second right title item, labelled save, and makes this activity its click
        // listener so taps reach onClick.
        getTitleBarRight2().setVisibility(View.VISIBLE);
        getTitleBarRight2().setOnClickListener(this);
        getTitleBarRightTextView2().setText(R.string.txt_save);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // he_ri2 is the only id acted on here; other clicks reach only the base class through
            // super.onClick.
            case R.id.he_ri2:
                save();
                break;
            default:
                break;
        }
    }

    private void save() {
        // Trimming makes a field of only spaces count as empty. The checks run old, new, confirm
        // and only the first empty one gets a toast; with the old password filled and both new
        // fields blank, only the new-password prompt appears. All three values are passed on as
        // they are.
        String oldPwd = editOriginalPassword.getText().toString().trim();
        String newPwd = editNewPwd.getText().toString().trim();
        String confirmPwd = editSureNewPwd.getText().toString().trim();
        if (!TextUtils.isEmpty(oldPwd)) {
            if (!TextUtils.isEmpty(newPwd)) {
                if (!TextUtils.isEmpty(confirmPwd)) {
                    modifypwd(oldPwd, newPwd, confirmPwd);
                } else {
                    Util.showToast(this, R.string.txt_sure_new_pwd);
                }
            } else {
                Util.showToast(this, R.string.txt_new_pwd);
            }
        } else {
            Util.showToast(this, R.string.txt_original_password);
        }
    }

    private void modifypwd(String oldPwd, String newPwd, String confirmPwd) {
        ModifypwdRequest request = new ModifypwdRequest(oldPwd, newPwd, confirmPwd);
        ClientInterface client = ClientInterfaceImp.getInstance();
        // The reply goes to mHandler, whose what 0 branch casts obj to CommonResponse, the same
        // type passed here as the response object.
        client.upload(this, request, new CommonResponse(), null, null, 0, true, "修改密码", mHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the LoadingDialog through its static dismiss call as the screen is torn down.
        LoadingDialog.dismiss();
    }

    private class MyHandler extends Handler {
        /**
         * Weak reference to the activity, used as the context for the reply toast.
         */
        WeakReference<Activity> mWeakReference;

        public MyHandler(Activity activity) {
            mWeakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    CommonResponse response = (CommonResponse) msg.obj;
                    // Result "1" finishes the activity, but the toast below still runs for every
                    // reply, so both success and failure show the server's message.
                    if (response.getResult().equals("1")) {
                        finish();
                    }
                    Util.showToast(mWeakReference.get(), response.getMessage());
                    break;
            }
        }
    }
}
