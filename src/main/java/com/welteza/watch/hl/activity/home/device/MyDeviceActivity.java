/*
 * Shows the user's bound watches in a RecyclerView, where a tap chooses which watch is monitored
 * and a swipe option unbinds one. Each network call goes through ClientInterfaceImp with a request
 * code (0 list, 1 unbind, 2 set monitor) and the same MyHandler. MyHandler's matching case updates
 * list, refreshes the adapter and toggles the empty-state layout. clickId and unbindId carry the
 * chosen device from the tap or swipe to its reply. An EVENT_ADD_DEVICE bus event reloads the
 * list, and an unbind that empties it closes the screen.
 */
package com.welteza.watch.hl.activity.home.device;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.huangl.myokhttp.ClientInterface;
import com.welteza.watch.R;
import com.welteza.watch.hl.adapter.MyDeviceAdapter;
import com.welteza.watch.hl.baseactivity.TitleBarActivity;
import com.welteza.watch.hl.eventbus.EventConstants;
import com.welteza.watch.hl.eventbus.EventMsg;
import com.welteza.watch.hl.eventbus.EventMsgUtils;
import com.welteza.watch.hl.okhttp.ClientInterfaceImp;
import com.welteza.watch.hl.okhttp.request.DevicelistRequest;
import com.welteza.watch.hl.okhttp.request.IsClickRequest;
import com.welteza.watch.hl.okhttp.request.UnBindRequest;
import com.welteza.watch.hl.okhttp.response.CommonResponse;
import com.welteza.watch.hl.okhttp.response.DevicelistResponse;
import com.welteza.watch.hl.ui.dialog.LoadingDialog;
import com.welteza.watch.hl.ui.recycler.RecyclerTouchListener;
import com.welteza.watch.hl.utils.SPUtils;
import com.welteza.watch.hl.utils.Util;
import com.welteza.watch.hym.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyDeviceActivity extends TitleBarActivity implements View.OnClickListener {

    @Bind(R.id.rlv)
    RecyclerView rlv;
    /**
     * Rows shown by the adapter. MyHandler clears and refills this same object on each list reply
     * instead of replacing it, and the tap and swipe listeners index into it by adapter position.
     */
    private List<DevicelistResponse.DataBeanX.DataBean> list = new ArrayList<>();
    private MyDeviceAdapter adapter;
    private RecyclerTouchListener onTouchListener;
    @Bind(R.id.llt_no_device)
    LinearLayout lltNoDevice;


    private MyHandler mHandler;
    /**
     * Device ids of the set-monitor and unbind requests still waiting for a reply. Each reply
     * finds its row by id, so another action or a reload meanwhile can't retarget it.
     */
    private String clickId, unbindId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_device_activity);
        // Must run right after setContentView so that rlv and lltNoDevice are filled before
        // initData uses them.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        // Registers messageEventBus for bus events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    private void initData() {
        rlv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyDeviceAdapter(this, list, R.layout.my_device_item);
        // Row taps go to onClickLis, which reads the row position from the tapped view's tag.
        adapter.setOnClick(new onClickLis());
        rlv.setAdapter(adapter);

        // Makes rows swipeable using the ids llb and rowBG, with the delete view as the swipe
        // option that calls SwipeCli with the row position.
        onTouchListener = new RecyclerTouchListener(this, rlv);
        onTouchListener
                .setSwipeOptionViews(R.id.delete)
                .setSwipeable(R.id.llb, R.id.rowBG, new SwipeCli());

        rlv.addOnItemTouchListener(onTouchListener);
        // Created before devicelist() because the request is handed mHandler for its reply;
        // creating it later would pass null.
        mHandler = new MyHandler(this);
        devicelist();
    }

    private void devicelist() {
        DevicelistRequest request = new DevicelistRequest("0", "0");
        ClientInterface clientInterface = ClientInterfaceImp.getInstance();
        // Code 0 pairs with MyHandler case 0, which reads the reply as a DevicelistResponse.
        clientInterface.upload(this, request, new DevicelistResponse(), null, null, 0, true, "设备列表", mHandler);
    }

    @Override
    protected void initTitleBarView() {
        super.initTitleBarView();
        getTitleBarCenterTextView().setText(R.string.txt_my_device);
        getTitleBarRight1().setVisibility(View.GONE);
        getTitleBarRight2().setVisibility(View.VISIBLE);
        getTitleBarRightTextView2().setBackgroundResource(R.drawable.add);
    }

    @Override
    public void onClick(View v) {
        // Lets the base title bar handle its own views first; here only he_ri2 is handled, and it
        // opens BindDeviceActivity.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.he_ri2:
                toActivity(BindDeviceActivity.class);
                break;
        }
    }

    /**
     * 点击解绑设备列表
     */

    private void deviceUnbind(int position) {
        // Reads the device id at the swiped position now; the reply finds the row again through
        // unbindId, not by position.
        UnBindRequest request = new UnBindRequest(list.get(position).getDevice_id());
        ClientInterface clientInterface = ClientInterfaceImp.getInstance();
        clientInterface.upload(this, request, new CommonResponse(), null, null, 1, true, "设备解绑", mHandler);
    }

    /**
     * Index of the device's row, or -1 when the list no longer holds it.
     */
    private int indexOf(String deviceId) {
        // The row id is the receiver of equals, so a null deviceId never matches and the method
        // returns -1.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDevice_id().equals(deviceId)) {
                return i;
            }
        }
        return -1;
    }

    private void isClick(int position) {
        IsClickRequest request = new IsClickRequest(list.get(position).getDevice_id());
        ClientInterface clientInterface = ClientInterfaceImp.getInstance();
        // Code 2 pairs with case 2 in MyHandler.
        clientInterface.upload(this, request, new CommonResponse(), null, null, 2, true, "设置监控", mHandler);
    }


    private class MyHandler extends Handler {
        /**
         * Held weakly and used only as the Context for toasts, SPUtils and Util calls in replies.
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
                    /**
                     * 设备列表
                     */
                    DevicelistResponse listResponse = (DevicelistResponse) msg.obj;
                    // Result "1" means success. Any other value shows the server message as a
                    // toast and leaves the rows unchanged.
                    if (listResponse.getResult().equals("1")) {
                        list.clear();
                        list.addAll(listResponse.getData().getData());
                        adapter.notifyDataSetChanged();
                        // lltNoDevice is shown only when the reply holds zero devices.
                        if (list.size() > 0) {
                            lltNoDevice.setVisibility(View.GONE);
                        } else {
                            lltNoDevice.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Util.showToast(mWeakReference.get(), listResponse.getMessage());
                    }
                    break;
                case 1:
                    /**
                     * 设备解绑
                     */
                    CommonResponse unbindResponse = (CommonResponse) msg.obj;
                    if (unbindResponse.getResult().equals("1")) {
                        // Looks the row up by id because a reload may have moved or dropped it. A
                        // result of -1 removes nothing, so wasMonitored stays false.
                        int position = indexOf(unbindId);
                        boolean wasMonitored = false;
                        if (position >= 0) {
                            wasMonitored = list.remove(position).getIs_click().equals("1");
                        }
                        // If the removed row held the monitor flag, the first remaining row takes
                        // it. Example: rows A "0", B "1", C "0"; unbinding B leaves A and C and
                        // sets A to "1".
                        if (wasMonitored&&list.size()>0) {
                            list.get(0).setIs_click("1");
                        }
                        adapter.notifyDataSetChanged();
                        // The value sent with EVENT_UNBIND_ADDRESS is 0 only when this unbind left
                        // no rows, and in that case the screen also closes.
                        if (list.size() == 0) {
                            EventMsgUtils.postEventMsg(new EventMsg(EventConstants.EVENT_UNBIND_ADDRESS, 0));
                            finish();//如果全部设备都删除了,我们把页面结束,释放页面
                        } else {
                            EventMsgUtils.postEventMsg(new EventMsg(EventConstants.EVENT_UNBIND_ADDRESS, 1));
                        }
                    } else {
                        Util.showToast(mWeakReference.get(), unbindResponse.getMessage());
                    }
                    break;
                case 2:
                    /**
                     * 设置允许监控
                     */
                    CommonResponse clickResponse = (CommonResponse) msg.obj;
                    if (clickResponse.getResult().equals("1")) {
                        // Clears the flag on every row and sets it only on the chosen device's row,
                        // so at most one row ends up with "1".
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setIs_click("0");
                            if (list.get(i).getDevice_id().equals(clickId)) {
                                list.get(i).setIs_click("1");
                                // For the chosen row, stores its deviceuser_id under
                                // key_current_user_info_id and sets the main-control flag from
                                // whether current_master is "1".
                                SPUtils.put(mWeakReference.get(), "key_current_user_info_id", list.get(i).getDeviceuser_id());
                                LogUtil.d("主控号myDeviceactivity--CommonResponse", "----" + list.get(i).getCurrent_master());
                                if (list.get(i).getCurrent_master().equals("1")) {//当前用户是否是主控号
                                    Util.SetIsMainControl(mWeakReference.get(), true);
                                } else {
                                    Util.SetIsMainControl(mWeakReference.get(), false);

                                }


                            }
                        }

                        adapter.notifyDataSetChanged();
                        // Posted only after the flags and the stored id have been updated.
                        EventMsgUtils.postEventMsg(new EventMsg(EventConstants.EVENT_SWITCH_TO_MONITOR));

                    } else {
                        Util.showToast(mWeakReference.get(), clickResponse.getMessage());
                    }
                    break;
            }
        }
    }

    /**
     * 点击事件
     */
    private class onClickLis implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The tag must be an Integer stored under this key; a missing tag fails the unboxing
            // cast.
            int position = (int) v.getTag(R.string.recyclerview_position);
            // Skips the request when the tapped device already matches the stored current device
            // id. clickId is left unchanged in that case.
            if (!list.get(position).getDevice_id().equals(SPUtils.get(MyDeviceActivity.this, "key_current_device_id", ""))) {

                clickId = list.get(position).getDevice_id();
                isClick(position);
            }
        }
    }

    /**
     * 滑动事件
     */
    private class SwipeCli implements RecyclerTouchListener.OnSwipeOptionsClickListener {
        @Override
        public void onSwipeOptionClicked(int viewID, int position) {
            // Stored before the request is sent so the case 1 reply can find this row by id.
            unbindId = list.get(position).getDevice_id();
            deviceUnbind(position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)// 在ui线程执行
    public void messageEventBus(EventMsg event) {
        // Only EVENT_ADD_DEVICE is handled: it reloads the list so a newly bound device appears.
        // Other events are ignored.
        switch (event.what) {
            case EventConstants.EVENT_ADD_DEVICE:
                devicelist();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any loading dialog still showing for a pending request, then unregisters to match
        // the registration in initView.
        LoadingDialog.dismiss();
        EventBus.getDefault().unregister(this);
    }
}
