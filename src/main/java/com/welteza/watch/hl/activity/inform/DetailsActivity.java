/*
 * Shows one notice in detail. It loads the notice whose id is in the "first_param" extra, and
 * loads again whenever a new intent arrives. info() builds an InfoRequest from the current intent
 * and sends it with MyHandler as the receiver. MyHandler then fills the title, release time and
 * content, or shows the server's message in a toast. Because info() always reads getIntent(), the
 * id of the latest delivered intent decides which notice is fetched.
 */
package com.welteza.watch.hl.activity.inform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.TextView;

import com.android.huangl.myokhttp.ClientInterface;
import com.welteza.watch.R;
import com.welteza.watch.hl.baseactivity.TitleBarActivity;
import com.welteza.watch.hl.okhttp.ClientInterfaceImp;
import com.welteza.watch.hl.okhttp.request.InfoRequest;
import com.welteza.watch.hl.okhttp.response.InfoResponse;
import com.welteza.watch.hl.ui.dialog.LoadingDialog;
import com.welteza.watch.hl.utils.TimeUtils;
import com.welteza.watch.hl.utils.Util;

import java.lang.ref.WeakReference;

/**
 * 描述：通知详情，extra "first_param" 是通知 id（来自通知列表或推送）
 */
public class DetailsActivity extends TitleBarActivity {

    private TextView tvTitle, tvTime, tvContent;
    private MyHandler mHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inform_details_activity);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvContent = (TextView) findViewById(R.id.tv_content);
        mHandler = new MyHandler(this);
        // The first load happens here; later loads come only from onNewIntent.
        info();
    }

    /**
     * Started SINGLE_TOP from a push: a second notice replaces the one shown.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must run before info(), because info() reads the id from getIntent(); without
        // it the previous notice would be requested again.
        setIntent(intent);
        info();
    }

    @Override
    protected void initTitleBarView() {
        super.initTitleBarView();
        getTitleBarCenterTextView().setText(R.string.txt_notice_detail);
    }

    private void info() {
        // A missing extra gives a null id, and the request is still sent.
        InfoRequest request = new InfoRequest(getIntent().getStringExtra("first_param"));
        ClientInterface client = ClientInterfaceImp.getInstance();
        client.upload(this, request, new InfoResponse(), null, null, 0, true, "通知详情", mHandler);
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
            if (msg.what == 0) {
                InfoResponse response = (InfoResponse) msg.obj;
                // Views change only when the result is "1" and data is present; any other reply is
                // shown as a toast.
                if (response.getResult().equals("1") && response.getData() != null) {
                    // Unlike the FAQ screen, the title is parsed as HTML here too; String.valueOf
                    // turns a null into the text "null".
                    tvTitle.setText(Html.fromHtml(String.valueOf(response.getData().getTitle())));
                    tvTime.setText(TimeUtils.getStrTime(response.getData().getReleasetime(), "yyyy-MM-dd HH:mm"));
                    tvContent.setText(Html.fromHtml(String.valueOf(response.getData().getContent())));
                } else {
                    Util.showToast(mWeakReference.get(), response.getMessage());
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static dismiss closes any LoadingDialog still open when this screen is destroyed.
        LoadingDialog.dismiss();
    }
}
