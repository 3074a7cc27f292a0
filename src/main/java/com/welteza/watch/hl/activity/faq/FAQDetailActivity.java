/*
 * Shows one FAQ entry. onCreate reads the question id from the "first_param" extra and sends a
 * FaqdetailRequest through the shared ClientInterfaceImp client, passing MyHandler as the
 * receiver. The reply comes back to MyHandler as a Message whose obj is a FaqdetailResponse. On
 * success it fills the title and content views; otherwise it shows the server's message in a
 * toast.
 */
package com.welteza.watch.hl.activity.faq;

import android.app.Activity;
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
import com.welteza.watch.hl.okhttp.request.FaqdetailRequest;
import com.welteza.watch.hl.okhttp.response.FaqdetailResponse;
import com.welteza.watch.hl.ui.dialog.LoadingDialog;
import com.welteza.watch.hl.utils.Util;

import java.lang.ref.WeakReference;

/**
 * 描述：常见问题详情，extra "first_param" 是问题 id
 */
public class FAQDetailActivity extends TitleBarActivity {

    private TextView tvTitle, tvContent;
    private MyHandler mHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq_detail_activity);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        // The handler is created before the request is sent, because upload needs it as the target
        // for the reply.
        mHandler = new MyHandler(this);
        // If the extra is missing, getStringExtra returns null and the request still goes out with
        // a null id.
        FaqdetailRequest request = new FaqdetailRequest(getIntent().getStringExtra("first_param"));
        ClientInterface client = ClientInterfaceImp.getInstance();
        client.upload(this, request, new FaqdetailResponse(), null, null, 0, true, "常见问题详情", mHandler);
    }

    @Override
    protected void initTitleBarView() {
        super.initTitleBarView();
        getTitleBarCenterTextView().setText(R.string.txt_FAQ);
    }

    /**
     * 描述：处理网络请求的反馈
     */
    private class MyHandler extends Handler {
        /**
         * The weak reference only supplies the Context for the toast; the views are reached
         * through the enclosing activity.
         */
        WeakReference<Activity> mWeakReference;

        public MyHandler(Activity activity) {
            mWeakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages with what 0 are acted on; any other code is ignored.
            if (msg.what == 0) {
                FaqdetailResponse response = (FaqdetailResponse) msg.obj;
                // Result "1" together with non-null data is the only case that fills the views;
                // every other reply toasts getMessage instead.
                if (response.getResult().equals("1") && response.getData() != null) {
                    tvTitle.setText(response.getData().getTitle());
                    // String.valueOf turns a null content into the text "null" instead of
                    // throwing, and Html.fromHtml renders the tags as styled text.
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
        // LoadingDialog is closed through a static call, so no dialog stays on screen after this
        // activity is gone.
        LoadingDialog.dismiss();
    }
}
