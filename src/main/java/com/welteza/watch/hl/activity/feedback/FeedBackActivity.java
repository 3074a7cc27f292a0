/*
 * Lets the user send feedback text with a submit button in the title bar. initTitleBarView shows
 * the submit label on the second right slot and makes the activity its click listener, so onClick
 * calls feedback. feedback reads the current device and user ids from SPUtils, checks the input
 * and sends the request. MyHandler handles the reply: success closes the screen and failure shows
 * the server's message.
 */
package com.welteza.watch.hl.activity.feedback;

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
import com.welteza.watch.hl.okhttp.request.FeedbackRequest;
import com.welteza.watch.hl.okhttp.response.CommonResponse;
import com.welteza.watch.hl.ui.dialog.LoadingDialog;
import com.welteza.watch.hl.utils.SPUtils;
import com.welteza.watch.hl.utils.Util;

import java.lang.ref.WeakReference;

/**
 * 描述：意见反馈
 */
public class FeedBackActivity extends TitleBarActivity {

    @Bind(R.id.edit_content)
    AppCompatEditText editContent;
    private MyHandler mHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_back_activity);
        ButterKnife.bind(this);
        // The handler is created here because feedback passes it to the request to receive the
        // reply.
        mHandler = new MyHandler(this);
    }

    @Override
    protected void initTitleBarView() {
        super.initTitleBarView();
        getTitleBarCenterTextView().setText(R.string.txt_feedback);
        getTitleBarRight2().setVisibility(View.VISIBLE);
        // The activity is the listener, so the tap arrives in onClick below; super.onClick runs
        // first for the base class's own buttons.
        getTitleBarRight2().setOnClickListener(this);
        getTitleBarRight1().setVisibility(View.GONE);
        getTitleBarRightTextView2().setText(R.string.txt_submit);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.he_ri2://提交
                feedback();
                break;
            default:
                break;
        }
    }

    /*******       意见反馈       *****/
    private void feedback() {
        // Both ids default to an empty string when nothing is stored; HomeActivity.onDestroy sets
        // the user id key back to empty.
        String deviceID = (String) SPUtils.get(this, "key_current_device_id", "");
        String deviceUserID = (String) SPUtils.get(this, "key_current_user_info_id", "");
        /********        组织参数        *****/
        String content = editContent.getText().toString().trim();
        // With no device or user id the method returns without any toast; only empty content warns
        // the user.
        if (TextUtils.isEmpty(deviceID) || TextUtils.isEmpty(deviceUserID)) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            Util.showToast(this, R.string.txt_faq_content);
            return;
        }
        FeedbackRequest request = new FeedbackRequest(deviceID, deviceUserID, content);
        /********        创建网络请求接口类        *****/
        ClientInterface client = ClientInterfaceImp.getInstance();
        // The reply arrives in MyHandler as message what 0 with a CommonResponse in obj.
        client.upload(this, request, new CommonResponse(), null, null, 0, true, "意见反馈", mHandler);
    }

    /**
     * 描述：处理网络请求的反馈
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
                case 0://网络请求处理完毕
                    CommonResponse response = (CommonResponse) msg.obj;
                    if (response.getResult().equals("1")) {//请求成功
                        // A successful submit closes the screen; the typed text is not kept.
                        finish();
                    } else {//请求失败
                        Util.showToast(mWeakReference.get(), response.getMessage());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any loading dialog still showing when the screen is destroyed.
        LoadingDialog.dismiss();
    }
}
