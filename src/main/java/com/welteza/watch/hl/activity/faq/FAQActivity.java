/*
 * Shows a paged FAQ list that the user can refresh and extend. onCreate binds the views, sets up
 * the list and the refresh listeners, then requests page 1. A pull-to-refresh resets page to 1 and
 * load-more increments it; each faqlist call sends the current page, and MyHandler handles the
 * reply on message 0. On success the rows replace the list (page 1) or are appended, and savePage
 * records the page; on failure page is rolled back to savePage. Tapping a row opens
 * FAQDetailActivity with that row's id.
 */
package com.welteza.watch.hl.activity.faq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.huangl.myokhttp.ClientInterface;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.welteza.watch.R;
import com.welteza.watch.hl.adapter.FAQAdapter;
import com.welteza.watch.hl.baseactivity.TitleBarActivity;
import com.welteza.watch.hl.okhttp.ClientInterfaceImp;
import com.welteza.watch.hl.okhttp.request.FaqlistRequest;
import com.welteza.watch.hl.okhttp.response.FaqlistResponse;
import com.welteza.watch.hl.ui.dialog.LoadingDialog;
import com.welteza.watch.hl.ui.recycler.RecycleViewDivider;
import com.welteza.watch.hl.utils.Util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：常见问题
 */
public class FAQActivity extends TitleBarActivity {

    @Bind(R.id.rlv)
    RecyclerView rlv;
    @Bind(R.id.refresh)
    MaterialRefreshLayout refresh;
    private FAQAdapter adapter;
    /**
     * The adapter holds this same list object, so setData changes it in place and then notifies
     * the adapter.
     */
    private List<FaqlistResponse.DataBeanX.DataBean> list = new ArrayList<>();
    private MyHandler mHandler;
    private int page = 1;//页码
    /**
     * Last page that loaded successfully. Example: load-more moves page from 2 to 3, the request
     * fails, and page is set back to 2, so the next load-more asks for page 3 again.
     */
    private int savePage = 1;//保存的页码

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq_activity);
        ButterKnife.bind(this);
        getTitleBarCenterTextView().setText(R.string.txt_FAQ);
        initData();
        // The handler must exist before faqlist runs, because the request passes mHandler to
        // receive its reply.
        mHandler = new MyHandler(this);
        faqlist();
    }

    private void initData() {
        refresh.setIsOverLay(true);
        refresh.setWaveShow(false);
        rlv.setLayoutManager(new LinearLayoutManager(this));
        rlv.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.line)));
        adapter = new FAQAdapter(this, list, R.layout.faq_item);
        adapter.setOnClick(new Onclick());
        rlv.setAdapter(adapter);

        refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A refresh always starts over at page 1, which also makes setData clear the old
                // rows.
                page = 1;
                faqlist();

            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                page = page + 1;
                faqlist();

            }
        });

    }

    //给adapter设置数据
    private void setData(List<FaqlistResponse.DataBeanX.DataBean> data) {
        // Page 1 means a fresh load, so the old rows are dropped; later pages are appended.
        // Example: 10 rows from page 1 plus 10 from page 2 gives 20 rows.
        if (page == 1) {
            list.clear();
        }
        list.addAll(data);
        adapter.notifyDataSetChanged();
    }


    /*******       常见问题列表       *****/
    private void faqlist() {
        /********        组织参数        *****/
        FaqlistRequest request = new FaqlistRequest("" + page);
        /********        创建网络请求接口类        *****/
        ClientInterface client = ClientInterfaceImp.getInstance();
        // The reply comes back through mHandler as message what 0 with a FaqlistResponse in obj,
        // as MyHandler expects.
        client.upload(this, request, new FaqlistResponse(), null, null, 0, true, "常见问题列表", mHandler);
    }

    /**
     * 描述：列表项的点击事件
     */
    private class Onclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The adapter stores the row position as a tag under this key, and it is used as the
            // index into list.
            final int position = (int) v.getTag(R.string.recyclerview_position);
            //跳转下一级
            Intent intent = new Intent(FAQActivity.this, FAQDetailActivity.class);
            intent.putExtra("first_param", list.get(position).getId());
            startActivity(intent);
        }
    }

    /**
     * 描述：处理网络请求的反馈
     */
    private class MyHandler extends Handler {
        /**
         * Used only as the context for the failure toast.
         */
        WeakReference<Activity> mWeakReference;

        public MyHandler(Activity activity) {
            mWeakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://网络请求处理完毕
                    // Both indicators are stopped whatever the result, since only one of refresh
                    // or load-more can be the active one.
                    refresh.finishRefreshing();
                    refresh.finishRefreshLoadMore();
                    FaqlistResponse response = (FaqlistResponse) msg.obj;
                    // A result of "1" means success; any other value shows the server's message.
                    if (response.getResult().equals("1")) {//请求成功
                        setData(response.getData().getData());
                        // Records the page only after its rows are in the list, so a later failure
                        // rolls back to a page that actually loaded.
                        savePage = page;

                    } else {//请求失败
                        page = savePage;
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
        // Closes any loading dialog that is still showing when the screen goes away.
        LoadingDialog.dismiss();
    }
}
