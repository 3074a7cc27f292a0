/*
 * Lists the current device's enclosure records with pull-to-refresh and paged load-more, and lets
 * each row be edited or deleted through a swipe menu. onCreate binds the views and calls setData,
 * which reads the device id and language and wires the list, menu and refresh listeners. Every
 * request replies through MyHandler into disposeData. There, a page-one reply replaces the list, a
 * later page appends to it, and a failure stops both spinners. onResume and a finished delete both
 * reload page one. The language picks the Chinese or the other edit screen.
 */
package com.welteza.watch.hym.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.huangl.myokhttp.ClientInterface;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.welteza.watch.R;
import com.welteza.watch.hl.baseactivity.TitleBarActivity;
import com.welteza.watch.hl.okhttp.ClientInterfaceImp;
import com.welteza.watch.hl.okhttp.response.CommonResponse;
import com.welteza.watch.hl.ui.dialog.LoadingDialog;
import com.welteza.watch.hl.utils.SPUtils;
import com.welteza.watch.hl.utils.Util;
import com.welteza.watch.hym.activityen.SetEnclosureActivityEn;
import com.welteza.watch.hym.adapter.EnclosureAdapter;
import com.welteza.watch.hym.model.ModelRecords;
import com.welteza.watch.hym.model.ModelRecordsItem;
import com.welteza.watch.hym.okhttp.okhttp.ConstantHandler;
import com.welteza.watch.hym.okhttp.okhttp.HttpParameterUtil;
import com.welteza.watch.hym.okhttp.request.DelSmartTrailRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

/**
 * 电子围栏
 */
public class EnclosureActivity extends TitleBarActivity {

    /**
     * The rows shown. It is replaced by the page-one list and then grown in place by each further
     * page.
     */
    private LinkedList<ModelRecordsItem> mList;
    private EnclosureAdapter mAdapter;
    /**
     * Read once in setData from shared preferences, defaulting to "" when no device has been
     * chosen.
     */
    String deviceID;
    @Bind(R.id.swipe_menu_listview)
    SwipeMenuListView mListView;
    @Bind(R.id.rl_none)
    RelativeLayout noneRL;
    /**
     * The latest page-one response; the swipe menu reads row details from it by position.
     */
    private ModelRecords model;
    /**
     * mPage is the last page loaded, back to 1 whenever page one arrives, and mTotal is the
     * server's total count.
     */
    private int mPage = 1;
    private int mTotal = 0;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Holds the activity only weakly; see MyHandler.
     */
    private MyHandler mHandler = new MyHandler(this);
    /**
     * Compared with "zh" to choose the Chinese or the other edit screen. It must be set in setData
     * before any click can happen.
     */
    private String language;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enclosure);
        ButterKnife.bind(this);
        setData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and again on return from the edit screens, so added or changed
        // enclosures show up.
        HttpParameterUtil.getInstance().requestRecords(deviceID, 1, this, mHandler);
    }

    private void setData() {
        language = Util.getAppLanguage(this);
        // The key must match the one that stores the current device elsewhere; an empty id is sent
        // as is.
        deviceID = (String) SPUtils.get(this, "key_current_device_id", "");
        mList = new LinkedList<>();
        mAdapter = new EnclosureAdapter(this, mHandler, mList, 0x0111);
        mListView.setAdapter(mAdapter);
        // The order matters: the edit item is added first and delete second, which gives the index
        // 0 and 1 cases in the click listener.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                openItem.setBackground(R.color.vF3793D);
                openItem.setTitle(getString(R.string.txt_edit));
                // set item width
                openItem.setWidth(DensityUtil.dp2px(80));
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                deleteItem.setBackground(R.color.vFF4444);
                // set item width
                deleteItem.setWidth(DensityUtil.dp2px(80));
                deleteItem.setTitle(getString(R.string.txt_delete));
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);

            }
        };
        // set creator
        mListView.setMenuCreator(creator);
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Both actions happen only when Util.isMainControl allows it; otherwise the tap
                // does nothing.
                if (Util.isMainControl(EnclosureActivity.this, true)) {
                    switch (index) {
                        case 0:
                            // 点击时候代表进行编辑操作
                            Log.d("onMenuItemClick", "编辑");
                            // 点击时候将这一行的所有信息传出去然后跳转
                            Intent intent = new Intent();
                            if (language.equals("zh")) {
                                intent.setClass(EnclosureActivity.this, SetEnclosureActivity.class);
                            } else {
                                intent.setClass(EnclosureActivity.this, SetEnclosureActivityEn.class);
                            }
                            // The edit screen gets the row's name, address, id, coordinates and
                            // radius under these keys, so it can show the fence ready to change.
                            intent.putExtra("name", model.getmList().get(position).getName());
                            intent.putExtra("address", model.getmList().get(position).getAddress());
                            intent.putExtra("id", model.getmList().get(position).getId());
                            intent.putExtra("lng", model.getmList().get(position).getLongitude());
                            intent.putExtra("lat", model.getmList().get(position).getLatitude());
                            intent.putExtra("radius", model.getmList().get(position).getRadius());
                            startActivity(intent);
                            break;
                        case 1:
                            // 点击时候代表删除
                            del(model.getmList().get(position).getId());
                            break;
                    }
                }

                // Returning false lets the swipe list close the open menu after the tap.
                return false;
            }
        });
        // Load-more starts on its own when the list is scrolled to the end.
        mRefreshLayout.setEnableAutoLoadmore(true);//开始自动加载
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting both values before the request means a stale total cannot let
                // load-more ask for a page past the new data.
                mPage = 1;
                mTotal = 0;
                HttpParameterUtil.getInstance().requestRecords(deviceID, mPage, EnclosureActivity.this, mHandler);
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Pages are taken as 10 rows each. With mTotal 25, mPage 2 requests page 3 because
                // 25 > 20, and mPage 3 stops because 25 is not > 30.
                if (mTotal > (mPage * 10)) {
                    // mPage is not changed here; it goes up only when the next page arrives. A
                    // second trigger before the reply would ask for the same page again.
                    HttpParameterUtil.getInstance().requestRecords(deviceID, mPage + 1, EnclosureActivity.this, mHandler);
                } else {
                    // Without this the load-more spinner would keep running when there is nothing
                    // left to fetch.
                    mRefreshLayout.finishLoadmore();
                }
            }
        });
    }

    private void del(String id) {
        String deviceID = (String) SPUtils.get(this, "key_current_device_id", "");
        DelSmartTrailRequest request = new DelSmartTrailRequest(deviceID, id);
        ClientInterface clientInterface = ClientInterfaceImp.getInstance();
        // disposeData's case 2 reloads page one, and the same 2 is passed here, so a delete is
        // followed by a fresh list.
        clientInterface.upload(this, request, new CommonResponse(), null, null, 2, true, "删除围栏", mHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any loading dialog still showing, so it does not outlive the screen.
        LoadingDialog.dismiss();
    }

    @Override
    protected void initTitleBarView() {
        super.initTitleBarView();
        getTitleBarCenterTextView().setText(R.string.tv_enclosure);
        getTitleBarRight2().setVisibility(View.VISIBLE);
        // Taps on this title-bar button reach onClick below through the he_ri2 case.
        getTitleBarRight2().setOnClickListener(this);
        getTitleBarRightTextView2().setBackgroundResource(R.drawable.add);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.he_ri2:
                // The title-bar add button needs main-control permission, like the swipe actions.
                if (Util.isMainControl(EnclosureActivity.this, true)) {
                    if (language.equals("zh")) {
                        startActivity(new Intent(EnclosureActivity.this, SetEnclosureActivity.class));
                    } else {
                        startActivity(new Intent(EnclosureActivity.this, SetEnclosureActivityEn.class));
                    }
                }
                break;
        }
    }

    @OnClick({R.id.tv_goto_add})
    public void myOnclick(View view) {
        switch (view.getId()) {
            case R.id.tv_goto_add:
                if (language.equals("zh")) {
                    startActivity(new Intent(EnclosureActivity.this, SetEnclosureActivity.class));
                } else {
                    startActivity(new Intent(EnclosureActivity.this, SetEnclosureActivityEn.class));
                }
                break;
        }
    }

    /**
     * Runs on the main thread for each reply forwarded by MyHandler; msg.what picks the kind of
     * reply.
     */
    private void disposeData(Message msg) {
        switch (msg.what) {
            // A failed page ends whichever spinner is running, refresh or load-more.
            case ConstantHandler.WHAT_RECORDS_MORE_FAIL:
            case ConstantHandler.WHAT_RECORDS_FAIL:
                mRefreshLayout.finishLoadmore();
                mRefreshLayout.finishRefresh();
                break;
            case 2:
                // Reloads page one after a delete.
                HttpParameterUtil.getInstance().requestRecords(deviceID, 1, this, mHandler);
                break;
            case ConstantHandler.WHAT_RECORDS_SUCCESS://列表
                mRefreshLayout.finishRefresh();
                // A page-one reply resets paging even if load-more had moved ahead.
                mPage = 1;
                model = (ModelRecords) msg.obj;
                // The total comes back as a string; a non-numeric value throws
                // NumberFormatException here.
                mTotal = Integer.parseInt(model.getTotal());
                if (mTotal == 0) {
                    noneRL.setVisibility(View.VISIBLE);
                    // With a total of zero the adapter gets a new empty list, but mList keeps its
                    // old rows; load-more stays off because 0 is not > 10.
                    mAdapter.mList = new LinkedList<>();
                    mAdapter.notifyDataSetChanged();
                } else {
                    noneRL.setVisibility(View.GONE);
                    // From here on, mList and the adapter share the response's list, so the
                    // appends below change what model holds too.
                    mList = model.getmList();
                    mAdapter.mList = mList;
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case ConstantHandler.WHAT_RECORDS_MORE_SUCCESS:
                mRefreshLayout.finishLoadmore();
                ModelRecords morePage = (ModelRecords) msg.obj;
                // Rows are appended in arrival order with no duplicate check.
                mList.addAll(morePage.getmList());
                mAdapter.mList = mList;
                mAdapter.notifyDataSetChanged();
                // mPage counts pages that have been appended. For example, when page 3 arrives
                // with mPage at 2, mPage becomes 3. The check is on the combined list, not on the
                // page just received.
                if (mList.size() > 0) {
                    mPage++;
                }
                break;
        }
    }

    /**
     * The weak reference lets a destroyed activity be collected while replies are still queued;
     * messages that arrive after that are dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<EnclosureActivity> mImpl;

        public MyHandler(EnclosureActivity mImpl) {
            this.mImpl = new WeakReference<EnclosureActivity>(mImpl);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mImpl.get() != null) {
                mImpl.get().disposeData(msg);
            }
        }
    }
}
