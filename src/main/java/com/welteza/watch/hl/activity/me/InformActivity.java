/*
 * Shows a paged list of notices fetched from the server: pull-to-refresh reloads page 1 and
 * pull-up asks for the next page. Each request is sent with a handler. The reply comes back as a
 * message with what 0, and the handler then stops both refresh animations and merges the page into
 * the list that the adapter displays. It also records every listed notice as read in the local
 * database. Tapping a row opens the detail screen for that notice's id.
 */
package com.welteza.watch.hl.activity.me;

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
import com.welteza.watch.hl.activity.inform.DetailsActivity;
import com.welteza.watch.hl.adapter.InformAdapter;
import com.welteza.watch.hl.okhttp.ClientInterfaceImp;
import com.welteza.watch.hl.okhttp.request.InformListRequest;
import com.welteza.watch.hl.okhttp.response.InformListResponse;
import com.welteza.watch.hl.utils.SPUtils;
import com.welteza.watch.hl.utils.Util;
import com.welteza.watch.hym.db.SqliteOpenHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 通知列表
 */

public class InformActivity extends Activity {
    @Bind(R.id.rlv)
    RecyclerView rlv;
    @Bind(R.id.refresh)
    MaterialRefreshLayout refresh;
    /**
     * The adapter holds this same list. It is only cleared or appended to in place, then the
     * adapter is notified, so the adapter never loses track of it.
     */
    private List<InformListResponse.DataBeanX.DataBean> list = new ArrayList<>();
    private InformAdapter adapter;
    private MyHandler mHandler;
    /**
     * page is sent with the next request and savePage is the last page that loaded. For example,
     * with page 2 loaded a load-more asks for 3, and if the result is not "1" page goes back to 2,
     * so the next pull asks for 3 again.
     */
    private int page = 1, savePage = 1;

    /**
     * Page 1 replaces the list and later pages append to it. The read marks then cover every item
     * in the list, earlier pages included, under the user name saved as key_username, or the empty
     * string when none is saved.
     */
    private void setData(List<InformListResponse.DataBeanX.DataBean> data) {
        if (page == 1) {
            list.clear();
        }
        list.addAll(data);
        for (int i = 0; i < list.size(); i++) {
            String id = list.get(i).getId();
            SqliteOpenHelper.getInstance().insertNoticeRead((String) SPUtils.get(this, "key_username", ""), id);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inform);
        ButterKnife.bind(this);
        initData();
        // Created after initData. Requests only start in onResume or from the refresh listener,
        // and both run after onCreate returns, so mHandler is set by the time informList passes
        // it.
        mHandler = new MyHandler(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page each time the screen comes back to the front, so pages
        // loaded before are not appended again.
        page = 1;
        informList();
    }

    private void informList() {
        InformListRequest request = new InformListRequest("" + page);
        ClientInterface clientInterface = ClientInterfaceImp.getInstance();
        clientInterface.upload(this, request, new InformListResponse(), null, null, 0, true, "通知列表", mHandler);
    }

    protected void initData() {
        refresh.setIsOverLay(true);
        refresh.setWaveShow(false);
        rlv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InformAdapter(this, list, R.layout.inform_item);
        adapter.setOnClick(new Onclick());
        rlv.setAdapter(adapter);
        refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                page = 1;
                informList();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                page = page + 1;
                informList();
            }
        });
    }

    private class Onclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The row position comes from the tag stored on the clicked view under
            // R.string.recyclerview_position. It indexes the same list the adapter shows.
            int position = (int) v.getTag(R.string.recyclerview_position);
            Intent intent = new Intent(InformActivity.this, DetailsActivity.class);
            intent.putExtra("first_param", list.get(position).getId());
            startActivity(intent);
        }

    }

    private class MyHandler extends Handler {
        WeakReference<Activity> mWeakReference;

        public MyHandler(Activity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    refresh.finishRefreshing();
                    refresh.finishRefreshLoadMore();
                    InformListResponse response = (InformListResponse) msg.obj;
                    if (response.getResult().equals("1")) {
                        setData(response.getData().getData());
                        savePage = page;
                    } else {
                        page = savePage;
                        Util.showToast(mWeakReference.get(), response.getMessage());
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bound views are null after this, so replies still queued are dropped.
        ButterKnife.unbind(this);
        mHandler.removeCallbacksAndMessages(null);
    }
}
