/*
 * Shows a per-device message list that is polled every 5 seconds while the fragment is open, and
 * tells other screens whether an unread message should show a red dot. requestRunnable,
 * pull-to-refresh and becoming visible all call requestMessagedevice with mHandler. mHandler's
 * success case swaps in the adapter's list and then schedules isShowPoint. A row tap arrives
 * through mHandler as WHAT_HANDLER_CLICK, marks that device's last message read and opens
 * MessageActivity; a RESULT_OK from that screen posts EVENT_SAFETY. The isOpen flag starts and
 * stops polling across onResume, onPause and onDestroy.
 */
package com.welteza.watch.hl.activity.inform;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.welteza.watch.R;
import com.welteza.watch.hl.adapter.MessageDeviceAdapter;
import com.welteza.watch.hl.baseactivity.BaseFragment;
import com.welteza.watch.hl.eventbus.EventConstants;
import com.welteza.watch.hl.eventbus.EventMsg;
import com.welteza.watch.hl.eventbus.EventMsgUtils;
import com.welteza.watch.hym.activity.MessageActivity;
import com.welteza.watch.hym.db.SqliteOpenHelper;
import com.welteza.watch.hym.model.ModelMessageDevice;
import com.welteza.watch.hym.okhttp.okhttp.ConstantHandler;
import com.welteza.watch.hym.okhttp.okhttp.HttpParameterUtil;
import com.welteza.watch.hym.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InformFragment extends BaseFragment {

    @Bind(R.id.refresh)
    MaterialRefreshLayout refresh;
    private int page = 1; //请求某页的消息
    private int savePage = page;
    @Bind(R.id.listview)
    ListView mListView;//消息列表
    private LinkedList<ModelMessageDevice> mList;//数据列表
    private MessageDeviceAdapter mAdapter;
    /**
     * Handed to MessageDeviceAdapter with mHandler in initData. Its case expects arg1 to be the
     * tapped view id and obj to be the ModelMessageDevice.
     */
    private final int WHAT_HANDLER_CLICK = 546;//点击某个listview item 显示按钮的 处理 意图
    private final int WHAT_DIALOG_CLICK = 547;//点击dialog 按钮的 处理 意图
    /**
     * Triggers isShowPoint. It is sent 200 ms after each list reply and immediately after a tap.
     */
    private final int WHAT_IS_SHOW_POINT = 548;

    /**
     * Repeats every 5000 ms while isOpen stays true. After the first run on its own thread, later
     * runs are posted to mHandler. onPause ends the loop and onResume starts it again.
     */
    Runnable requestRunnable = new Runnable() {
        @Override
        public void run() {
            if (isOpen) {
                HttpParameterUtil.getInstance().requestMessagedevice(getActivity(), mHandler);
                mHandler.postDelayed(this, 5000);
            }
        }
    };

    private MyHandler mHandler;

    public InformFragment() {
        mHandler = new MyHandler(this.getActivity()); //要放在onCreate前面
    }

    @Override
    protected void onCreateView() {
        setContentView(R.layout.inform_fragment);//跟activity根本不一样，fragment要用View v_content
        // Binds into v_content, the view set just above, so refresh and mListView exist before
        // initData uses them.
        ButterKnife.bind(this, v_content);
        // Opens the database before any reply or tap reaches insertMessageRead or isMessageRead.
        SqliteOpenHelper.getInstance().initialize(getActivity());
        initData();
        EventBus.getDefault().register(this);
        // Starts the first polling run. isOpen is already true, so it requests at once, and later
        // runs are posted to mHandler.
        new Thread(requestRunnable).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isOpen starts true, so the first onResume does not start a second loop beside the one
        // from onCreateView. After an onPause it restarts polling.
        if (!isOpen) {
            isOpen = true;
            mHandler.post(requestRunnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isOpen = false;
        // Removes the queued delayed run so polling stops even though one was already scheduled.
        mHandler.removeCallbacks(requestRunnable);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Requests again as soon as the fragment is shown instead of waiting for the next
            // poll.
            page = 1;
            //请求消息列表
            HttpParameterUtil.getInstance().requestMessagedevice(getActivity(), mHandler);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // With isOpen cleared, any run still queued does nothing and does not reschedule itself.
        isOpen = false;
    }

    boolean isOpen = true;

    private class MyHandler extends Handler {
        WeakReference<Activity> mWeakReference;

        public MyHandler(Activity activity) {
            mWeakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case ConstantHandler.WHAT_MESSAGE_DEVICE_SUCCESS:
                    // refresh is null after onDestroyView unbinds it, so this check covers replies
                    // that arrive later.
                    if (refresh != null) {
                        refresh.finishRefreshing();
                        refresh.finishRefreshLoadMore();
                    }
                    // The reply replaces both mList and the adapter's list with the received
                    // LinkedList; the cast assumes msg.obj has that type.
                    mList = (LinkedList<ModelMessageDevice>) msg.obj;
                    mAdapter.mList = mList;
                    mAdapter.notifyDataSetChanged();
                    // Runs the red-dot check 200 ms after the list refresh.
                    mHandler.sendEmptyMessageDelayed(WHAT_IS_SHOW_POINT, 200);

                    LogUtil.e("TAG>>>3333", "mHandler====ConstantHandler.WHAT_MESSAGE_DEVICE_SUCCESS");
                    break;
                case ConstantHandler.WHAT_MESSAGE_DEVICE_FAIL:
                    if (refresh != null) {
                        refresh.finishRefreshing();
                        refresh.finishRefreshLoadMore();
                    }
                    LogUtil.e("TAG>>>-1-1-1-1", "mHandler====ConstantHandler.WHAT_MESSAGE_DEVICE_FAIL");
                    break;
                case WHAT_HANDLER_CLICK:
                    switch (msg.arg1) {
                        case R.id.rl_click:
                            final ModelMessageDevice modelMessageDevice = (ModelMessageDevice) msg.obj;

                            // Records the last message id as read in the database and marks the
                            // row read in memory, so the row and the red dot update without a
                            // reload.
                            SqliteOpenHelper.getInstance().insertMessageRead(modelMessageDevice.getDeviceid(), modelMessageDevice.getLastmessage_id());
                            modelMessageDevice.setRead(true);//不通过数据库，直接设置为true，是否已读
                            mAdapter.notifyDataSetChanged();
                            mHandler.sendEmptyMessage(WHAT_IS_SHOW_POINT);

                            //---------------------跳转------------------------------------
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), MessageActivity.class);
                            intent.putExtra("deviceuserid", modelMessageDevice.getDeviceuserid());
                            intent.putExtra("deviceid", modelMessageDevice.getDeviceid());
                            // Request code 91 is matched in onActivityResult.
                            startActivityForResult(intent, 91);

                            break;
                        default:
                            break;
                    }

                    if (refresh != null) {
                        refresh.finishRefreshing();
                        refresh.finishRefreshLoadMore();
                    }
                    LogUtil.e("TAG>>>-1-1-1-1", "mHandler====ConstantHandler.WHAT_MESSAGE_DEVICE_FAIL");
                    break;
                case WHAT_IS_SHOW_POINT:
                    isShowPoint();
                    break;
            }
        }
    }

    protected void initData() {
        refresh.setIsOverLay(true);
        refresh.setWaveShow(false);
        refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                page = 1;
                HttpParameterUtil.getInstance().requestMessagedevice(getActivity(), mHandler);
            }
        });

        mList = new LinkedList<>();
        mAdapter = new MessageDeviceAdapter(getActivity(), mHandler, mList, WHAT_HANDLER_CLICK);
        mListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        isOpen = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 91) {
            switch (resultCode) {
                // Only RESULT_OK acts; every other result is ignored.
                case Activity.RESULT_OK:
                    gotoSafety();//跳转到围栏
                    break;
            }
        }
    }

    private void gotoSafety() {
        EventMsgUtils.postEventMsg(new EventMsg(EventConstants.EVENT_SAFETY, ""));
    }

    /**
     * 判断是否显示小红点
     */
    private void isShowPoint() {
        try {
            // Only the last row is checked, and the dot shows when that row is unread both in
            // memory and in the database. An empty list makes get(-1) throw, which is caught, so
            // the code falls through to posting EVENT_2_HIED.
            if (!mAdapter.mList.get(mAdapter.mList.size() - 1).isRead()) { //显示小红点
                if (!SqliteOpenHelper.getInstance().isMessageRead(mAdapter.mList.get(mAdapter.mList.size() - 1).getLastmessage_id())) {
                    EventMsgUtils.postEventMsg(new EventMsg(EventConstants.EVENT_2_SHOW));
                    return;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        EventMsgUtils.postEventMsg(new EventMsg(EventConstants.EVENT_2_HIED));
        LogUtil.e("TAG>>>", "isShowPoint");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)// 在ui线程执行
    public void messageEventBus(EventMsg event) {
    }
}
