/*
 * Shows one exam report: the intent extra first_param names the report, a request fetches it, and
 * the reply fills a title, a body text and a two-column grid built from the comma-separated imgs
 * string. onCreate binds the views, reads the id and creates MyHandler before sending the request,
 * because the request carries both. The reply reaches MyHandler as message 0. On success it fills
 * the text views and builds the grid through refresh; otherwise it shows the reply's message.
 */
package com.welteza.watch.hl.activity.me.examination;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.huangl.myokhttp.ClientInterface;
import com.welteza.watch.R;
import com.welteza.watch.hl.adapter.ExaminationDetialAdapter;
import com.welteza.watch.hl.baseactivity.TitleBarActivity;
import com.welteza.watch.hl.okhttp.ClientInterfaceImp;
import com.welteza.watch.hl.okhttp.request.HealthreportdetailRequest;
import com.welteza.watch.hl.okhttp.response.HealthreportdetailResponse;
import com.welteza.watch.hl.utils.Util;

import java.lang.ref.WeakReference;

public class ExaminationDetialActivity extends TitleBarActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.rlv)
    RecyclerView rlv;
    /**
     * Grid items split from the reply's imgs string; they stay null until a reply with a non-empty
     * imgs string arrives.
     */
    private String[] list;
    private ExaminationDetialAdapter adapter;
    private String id;
    private MyHandler mHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.examination_detail_activity);
        ButterKnife.bind(this);
        setData();

        // Runs after setData because the request needs id and mHandler already set.
        healthreportdetail();
    }

    private void setData() {
        getTitleBarCenterTextView().setText(R.string.txt_examination);
        id = getIntent().getStringExtra("first_param");
        mHandler = new MyHandler(this);
    }


    /**
     * Builds a new adapter over the current list on each call, so a later reply replaces the whole
     * grid instead of updating it.
     */
    private void refresh() {
        rlv.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new ExaminationDetialAdapter(this, list, R.layout.examination_detial_item);
        adapter.setOnClick(new Onclick());
        rlv.setAdapter(adapter);
    }

    private void healthreportdetail() {
        HealthreportdetailRequest request = new HealthreportdetailRequest(id);
        ClientInterface clientInterface = ClientInterfaceImp.getInstance();
        // MyHandler's case 0 casts msg.obj to a HealthreportdetailResponse, so this handler is
        // where the parsed reply comes back.
        clientInterface.upload(this, request, new HealthreportdetailResponse(), null, null, 0, true, "获得报告详情", mHandler);
    }

    private class Onclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Created in onCreate with the no-argument Handler constructor, so it runs on the main
     * thread's Looper and may set views; the weak reference only supplies the toast context.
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
                case 0:
                    HealthreportdetailResponse response = (HealthreportdetailResponse) msg.obj;
                    // Only a result of "1" counts as success; any other value shows the reply's
                    // message as a toast and leaves the views unchanged.
                    if (response.getResult().equals("1")) {
                        // With an empty or null imgs string, list keeps its earlier value, which
                        // is null on the first reply, and refresh passes that to the adapter.
                        if (!TextUtils.isEmpty(response.getData().getImgs())) {
                            // For example "a.jpg,b.jpg" gives two items, which fill one row of the
                            // two-column grid.
                            list = response.getData().getImgs().split(",");
                        }
                        tvTitle.setText(response.getData().getTitle());
                        tvContent.setText(response.getData().getContent());
                        refresh();
                    } else {
                        Util.showToast(mWeakReference.get(), response.getMessage());
                    }
                    Log.d("ss111>", "成功" + response.getMessage());
                    break;
            }
        }
    }
}
