/*
 * Shows the current user's examination reports for one month as a paged list, with
 * pull-to-refresh, load-more, a month picker and swipe-to-delete. Each load goes through
 * healthreportlist; its reply arrives in MyHandler case 0 and is merged by refresh(), where page 1
 * replaces the list and later pages append. Each swipe sends one delete request, and the deleting
 * queue matches each reply to its row. The activity is registered on the event bus while alive, so
 * a report saved on the add screen triggers a reload of the current month from page 1.
 */
package com.welteza.watch.hl.activity.me.examination;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.huangl.myokhttp.ClientInterface;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.lvfq.pickerview.TimePickerView;
import com.welteza.watch.R;
import com.welteza.watch.hl.adapter.ExaminationAdapter;
import com.welteza.watch.hl.baseactivity.TitleBarActivity;
import com.welteza.watch.hl.eventbus.EventConstants;
import com.welteza.watch.hl.eventbus.EventMsg;
import com.welteza.watch.hl.okhttp.ClientInterfaceImp;
import com.welteza.watch.hl.okhttp.request.HealthreportdelRequest;
import com.welteza.watch.hl.okhttp.request.HealthreportlistRequest;
import com.welteza.watch.hl.okhttp.response.CommonResponse;
import com.welteza.watch.hl.okhttp.response.HealthreportlistResponse;
import com.welteza.watch.hl.ui.picker.PickerUtil;
import com.welteza.watch.hl.ui.recycler.RecycleViewDivider;
import com.welteza.watch.hl.ui.recycler.RecyclerTouchListener;
import com.welteza.watch.hl.ui.recycler.VerticalSwipeRefreshLayout;
import com.welteza.watch.hl.utils.SPUtils;
import com.welteza.watch.hl.utils.Util;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExaminationActivity extends TitleBarActivity {


    @Bind(R.id.tv_no)
    TextView tvNo;
    @Bind(R.id.tv_month)
    TextView tvMonth;
    @Bind(R.id.img_date)
    AppCompatImageView imgDate;
    @Bind(R.id.rlv)
    RecyclerView rlv;
    @Bind(R.id.refresh)
    VerticalSwipeRefreshLayout refresh;
    /**
     * Rows shown by the adapter, which holds this same list, so every change here is followed by
     * notifyDataSetChanged.
     */
    private List<HealthreportlistResponse.DataBeanX.DataBean> list = new ArrayList<>();
    private RecyclerTouchListener onTouchListener;
    private ExaminationAdapter adapter;
    /**
     * Page of the latest request; it is raised before load-more and reset to 1 for refresh and
     * month changes.
     */
    private int page = 1;
    /**
     * Last page that loaded successfully, 0 while none of the month has. It is copied back into page
     * when a request fails, so the next load-more retries the page after it.
     */
    private int savePage = 0;
    private MyHandler mHandler;
    /**
     * Rows being deleted, in the order asked; each delete reply takes the first.
     */
    private List<HealthreportlistResponse.DataBeanX.DataBean> deleting = new ArrayList<>();
    /**
     * Month being shown, in yyyy-MM form; currentMonth keeps the month from start-up so the label
     * can tell the two apart.
     */
    private String month;
    private String currentMonth;

    /**
     * @param data 表示请求页的返回数据
     *             该方法封装了列表的刷新和加载更多,可以直接调用
     */
    private void refresh(List<HealthreportlistResponse.DataBeanX.DataBean> data) {
        // page is read when the reply arrives, not when the request was sent, so it must still
        // hold the requested page at that point.
        if (page == 1) {
            list.clear();
        }
        list.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.examination_activity);
        ButterKnife.bind(this);
        // Registered before initData so the add-screen event can arrive; this is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        initData();

    }

    private void initData() {
        mHandler = new MyHandler(this);
        rlv.setLayoutManager(new LinearLayoutManager(this));
        rlv.addItemDecoration(new RecycleViewDivider(this,
                LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.line)));
        adapter = new ExaminationAdapter(this, list, R.layout.examination_item);
        rlv.setAdapter(adapter);

        //item点击监听
        onTouchListener = new RecyclerTouchListener(this, rlv);
        // Tapping a row opens its detail, and swiping R.id.rlt reveals the R.id.delete option,
        // which SwipeCli handles.
        onTouchListener.setClickable(new TouchLis()).setSwipeOptionViews(R.id.delete).
                setSwipeable(R.id.rlt, R.id.rowBG, new SwipeCli());
        rlv.addOnItemTouchListener(onTouchListener);


        //获取数据
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        Date date = new Date(System.currentTimeMillis());
        // The month picker also uses yyyy-MM, so currentMonth.equals(month) compares strings in
        // the same form.
        month = simpleDateFormat.format(date);
        // page is 1 here, so the first reply replaces the empty list.
        healthreportlist(month, page);
        currentMonth = month;
        tvMonth.setText(R.string.txt_current_month);

        //监听
        refresh.setIsOverLay(true);
        refresh.setWaveShow(false);
        refresh.setMaterialRefreshListener(new MaterialRefreshLis());


    }

    private void healthreportdel(int position) {
        // The id comes from the row at that position at the moment of the swipe, before any reply.
        HealthreportdelRequest request = new HealthreportdelRequest(list.get(position).getId());
        ClientInterface client = ClientInterfaceImp.getInstance();
        // Code 1 sends the reply to MyHandler case 1, which pairs it with the head of deleting.
        client.upload(this, request, new CommonResponse(), null, null, 1, true, "删除体检报告", mHandler);
    }

    private void healthreportlist(String month, int page) {
        // The id is read on every request, so a change of current user is picked up. With no id,
        // a toast is shown instead.
        String id = (String) SPUtils.get(this, "key_current_user_info_id", "");
        if (!TextUtils.isEmpty(id)) {
            // The page is sent as a decimal string; for example, 3 becomes "3".
            HealthreportlistRequest request = new HealthreportlistRequest(id, month, page + "");
            ClientInterface client = ClientInterfaceImp.getInstance();
            // Code 0 sends the reply to MyHandler case 0.
            client.upload(this, request, new HealthreportlistResponse(), null, null, 0, true, "获得体检报告列表", mHandler);
        } else {
            // No request is sent, so the indicators stop here and the page goes back.
            refresh.finishRefreshing();
            refresh.finishRefreshLoadMore();
            this.page = savePage;
            Util.showToast(this, R.string.please_bind_device);
        }

    }

    @Override
    protected void initTitleBarView() {
        super.initTitleBarView();
        getTitleBarCenterTextView().setText(R.string.txt_examination);
        getTitleBarRight2().setVisibility(View.VISIBLE);
        getTitleBarRight2().setOnClickListener(this);
        // The right button shows an add icon instead of text, and taps on it are handled in
        // onClick.
        getTitleBarRightTextView2().setBackgroundResource(R.drawable.add);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.he_ri2:
                // Opens the add screen only when Util.isMainControl(this, true) returns true.
                if (Util.isMainControl(this, true)) {
                    toActivity(AddExaminationActivity.class);
                }
                break;
        }
    }

    @OnClick({R.id.img_date})
    public void onViewClicked() {
        PickerUtil.alertTimerPicker(this, TimePickerView.Type.YEAR_MONTH, "yyyy-MM",
                new PickerUtil.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String date) {
                        month = date;
                        // Both counters are reset and the list is cleared before the request, so
                        // the old month's rows vanish at once. If that first load fails, page
                        // falls back to 0 and load-more then asks for page 1.
                        page = 1;
                        savePage = 0;
                        list.clear();
                        adapter.notifyDataSetChanged();
                        // Example: picking the month the screen opened on shows the current-month
                        // label; any other pick shows its yyyy-MM text.
                        if (currentMonth.equals(month)) {
                            tvMonth.setText(R.string.txt_current_month);
                        } else {
                            tvMonth.setText(month);
                        }
                        healthreportlist(date, page);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(EventMsg event) {
        switch (event.what) {
            case EventConstants.EVENT_ADD_EXAMINATION:
                // Jumps back to the starting month at page 1, so refresh() replaces the rows when
                // the reply comes.
                month = currentMonth;
                page = 1;
                healthreportlist(month, page);
                tvMonth.setText(R.string.txt_current_month);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private class TouchLis implements RecyclerTouchListener.OnRowClickListener {

        @Override
        public void onRowClicked(int position) {
            Intent intent = new Intent(ExaminationActivity.this, ExaminationDetialActivity.class);
            // The detail screen receives the report id under "first_param".
            intent.putExtra("first_param", list.get(position).getId());
            startActivity(intent);
        }

        @Override
        public void onIndependentViewClicked(int independentViewID, int position) {

        }
    }

    private class SwipeCli implements RecyclerTouchListener.OnSwipeOptionsClickListener {
        @Override
        public void onSwipeOptionClicked(int viewID, int position) {
            // The row is queued before the request is sent so the reply handler finds an entry to
            // take; two quick swipes queue two rows, taken in order.
            deleting.add(list.get(position));
            healthreportdel(position);
        }
    }

    private class MaterialRefreshLis extends MaterialRefreshListener {
        /**
         * 下拉刷新，从第一页重新请求
         */
        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            // Page 1 makes refresh() clear the list when the reply comes, so rows are replaced
            // rather than duplicated.
            page = 1;
            healthreportlist(month, page);
        }

        /**
         * 加载更多
         */
        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            super.onRefreshLoadMore(materialRefreshLayout);
            // Raised before the request, so refresh() sees a page above 1 and appends the reply.
            page++;
            healthreportlist(month, page);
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
                    // Both indicators are stopped whichever one started the load, since the same
                    // reply code serves refresh and load-more.
                    refresh.finishRefreshing();
                    refresh.finishRefreshLoadMore();
                    HealthreportlistResponse listResponse = (HealthreportlistResponse) msg.obj;
                    if (listResponse.getResult().equals("1")) {
                        refresh(listResponse.getData().getData());
                        // Recorded only after the rows are merged, so savePage names the last page
                        // known to be on screen.
                        savePage = page;
                    } else {
                        page = savePage;
                        Util.showToast(mWeakReference.get(), listResponse.getMessage());
                    }
                    break;
                case 1:
                    CommonResponse deleteResponse = (CommonResponse) msg.obj;
                    // The row is taken off the queue before the result is checked, so a failed
                    // delete also leaves the queue and the next reply pairs with the next row.
                    HealthreportlistResponse.DataBeanX.DataBean deleted = deleting.remove(0);
                    if (deleteResponse.getResult().equals("1")) {
                        // Removes the row that was asked to be deleted, wherever it now stands.
                        list.remove(deleted);
                        adapter.notifyDataSetChanged();
                    } else {
                        Util.showToast(mWeakReference.get(), deleteResponse.getMessage());
                    }
                    break;

            }
        }
    }

}
