/*
 * Shows the SOS contacts of the device whose id is stored in SPUtils under key_current_device_id,
 * in a list whose rows can be swiped open, and lets the user delete one entry or open the edit
 * screen. On start it requests the contact list and the device details. Replies come back to
 * MyHandler, keyed by the code passed to upload: 0x0 for the list, 0x1 for device info and 0x110
 * for a delete. A delete sends the whole list minus the chosen entry, and the entry is removed
 * locally only after the server answers with result "1". The edit button opens SosEditActivity
 * with the current list, and the EVENT_EDIT_SOS_LIST event sent back from there triggers a fresh
 * list request.
 */
package com.welteza.watch.hl.activity.set.device_function.sos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.huangl.myokhttp.ClientInterface;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welteza.watch.R;
import com.welteza.watch.hl.adapter.SosAdapter;
import com.welteza.watch.hl.baseactivity.TitleBarActivity;
import com.welteza.watch.hl.debug.Logger;
import com.welteza.watch.hl.eventbus.EventConstants;
import com.welteza.watch.hl.eventbus.EventMsg;
import com.welteza.watch.hl.okhttp.ClientInterfaceImp;
import com.welteza.watch.hl.okhttp.request.DeviceinfoRequest;
import com.welteza.watch.hl.okhttp.request.EditSosListRequest;
import com.welteza.watch.hl.okhttp.request.GetSosListRequest;
import com.welteza.watch.hl.okhttp.response.CommonResponse;
import com.welteza.watch.hl.okhttp.response.DeviceinfoResponse;
import com.welteza.watch.hl.okhttp.response.GetSosListResponse;
import com.welteza.watch.hl.ui.recycler.RecycleViewDivider;
import com.welteza.watch.hl.utils.SPUtils;
import com.welteza.watch.hl.utils.Util;
import com.welteza.watch.views.SwipeItemLayout;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SosActivity extends TitleBarActivity {

    @Bind(R.id.rlv)
    RecyclerView rlv;
    /**
     * Backing list shared by the adapter, getJsonlist and the handler. It is changed in place
     * (cleared, refilled, entries removed) so the adapter keeps reading the same instance, and it
     * is the list handed to the edit screen.
     */
    private ArrayList<GetSosListResponse.Sos_list> sos_lists = new ArrayList<>();
    private SosAdapter adapter;
    private MyHandler mHandler;

    /**
     * Index of the entry the user last chose to delete. getJsonlist leaves it out of the request
     * and the 0x110 reply removes it, so it must still point at the same entry when that reply
     * arrives.
     */
    int position;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sos_activity);
        ButterKnife.bind(this);
        rlv.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        // Paired with the unregister in onDestroy; without it the EVENT_EDIT_SOS_LIST reload from
        // the edit screen would never arrive.
        EventBus.getDefault().register(this);
        // Created before setData, because setData starts requests that reply through this handler.
        mHandler = new MyHandler(this);

        setData();
    }

    private void setData() {
        rlv.setLayoutManager(new LinearLayoutManager(this));
        rlv.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.line)));
        // The adapter is built on sos_lists itself, so later changes to that list appear only
        // after notifyDataSetChanged.
        adapter = new SosAdapter(this, sos_lists, R.layout.sos_item);
        adapter.setOnItemClickListener(new SosAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int positionIndex) {
                SosActivity.this.position = positionIndex;
                // A click sends the delete to the server at once. Nothing is removed from the
                // local list until the 0x110 reply reports success.
                editSosList();
            }
        });
        rlv.setAdapter(adapter);

        // The two requests are independent, and their replies may reach the handler in either
        // order.
        getSosList();
        deviceinfo();

    }

    /**
     * 修改sos列表
     */
    private void editSosList() {
        // The default is an empty string when no device is stored; in that case a toast is shown
        // and no request is sent.
        String id = (String) SPUtils.get(this, "key_current_device_id", "");
        if (!TextUtils.isEmpty(id)) {

            String jsonlist = getJsonlist();
            EditSosListRequest request = new EditSosListRequest(id, jsonlist);
            ClientInterface client = ClientInterfaceImp.getInstance();
            // The reply is handled under code 0x110 in MyHandler.
            client.upload(this, request, new CommonResponse(), null, null, 0x110, true, "修改sos配置", mHandler);
        } else {
            Util.showToast(this, R.string.please_bind_device);
        }
    }

    /**
     * 拼接json列表
     */
    private String getJsonlist() {

        StringBuffer buffer = new StringBuffer();
        buffer.append("[");

        // Example: with three entries and position 1, entries 0 and 2 are written, giving
        // [{"contacts":…,"phone":…},{…}].
        for (int i = 0; i < sos_lists.size(); i++) {

            if (i == position) {
                continue;
            }
            // The buffer holds only "[" until the first object is written, so a comma goes before
            // every object except the first, even when index 0 is the one skipped.
            if (buffer.length() > 1) {
                buffer.append(",");
            }

            // JSON.toJSONString turns each string value into a quoted, escaped JSON string
            // literal.
            buffer.append("{\"contacts\":").append(JSON.toJSONString(sos_lists.get(i).getContacts()))
                    .append(",").append("\"phone\":").append(JSON.toJSONString(sos_lists.get(i).getPhone()))
                    .append("}");
        }

        buffer.append("]");
        Logger.getLogger().d("1111111aaaaaaaa>" + buffer.toString());

        return buffer.toString();
    }

    /**
     * 获取sos列表
     */
    private void getSosList() {

        // Unlike the other requests, this one is sent even when the stored id is empty.
        String id = (String) SPUtils.get(this, "key_current_device_id", "");

        GetSosListRequest request = new GetSosListRequest(id);
        ClientInterface client = ClientInterfaceImp.getInstance();
        client.upload(this, request, new GetSosListResponse(), null, null, 0x0, true, "获取sos配置", mHandler);
    }

    @Override
    protected void initTitleBarView() {
        super.initTitleBarView();
        getTitleBarCenterTextView().setText(R.string.txt_sos);
        // The right button area is visible and clickable from the start, but its text stays hidden
        // until the device info reply allows editing. onClick guards the action with
        // canEditDevice.
        getTitleBarRight2().setVisibility(View.VISIBLE);
        getTitleBarRight2().setOnClickListener(this);
        getTitleBarRightTextView2().setText(R.string.txt_edit);
        getTitleBarRightTextView2().setVisibility(View.GONE);

    }

    /**
     * 获取设备详情
     */
    private void deviceinfo() {
        String deviceID = (String) SPUtils.get(this, "key_current_device_id", "");
        if (!TextUtils.isEmpty(deviceID)) {
            DeviceinfoRequest request = new DeviceinfoRequest(deviceID);
            ClientInterface client = ClientInterfaceImp.getInstance();
            client.upload(this, request, new DeviceinfoResponse(), null, null, 0x1, true, "设备详情", mHandler);
        }
    }

    /**
     * Set only by the 0x1 reply. It stays false until that reply arrives, so tapping the edit
     * button before then does nothing.
     */
    boolean canEditDevice = false;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.he_ri2:
                //限制主控权限
                if (canEditDevice && Util.isMainControl(this, true)) {
                    Intent intent = new Intent(this, SosEditActivity.class);
                    // The ArrayList goes through the Intent as a Serializable extra, and
                    // SosEditActivity reads it back with getSerializableExtra under the same key.
                    intent.putExtra("first_param", sos_lists);
                    startActivity(intent);
                }
                break;
        }
    }


    /**
     * eventbus 通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(EventMsg event) {

        // Only EVENT_EDIT_SOS_LIST is acted on; other events are ignored.
        switch (event.what) {
            case EventConstants.EVENT_EDIT_SOS_LIST:
                // The list is reloaded from the server instead of taking the edited values from
                // the event.
                getSosList();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Handles replies on the thread that created it, the UI thread in onCreate. It reads msg.what
     * as the code given to upload and msg.obj as the matching response type, and it changes the
     * activity's fields directly.
     */
    private class MyHandler extends Handler {

        WeakReference<Activity> mWeakReference;

        public MyHandler(Activity activity) {
            mWeakReference = new WeakReference<Activity>(activity);
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x0:
                    GetSosListResponse listResponse = (GetSosListResponse) msg.obj;
                    if (listResponse.getResult().equals("1")) {
                        if (listResponse.getData() != null) {
                            String sos_list = listResponse.getData().getSos_list();
                            // An empty sos_list string leaves the list already on screen unchanged
                            // instead of clearing it.
                            if (!TextUtils.isEmpty(sos_list)) {
                                sos_lists.clear();
                                // A TypeToken keeps the generic element type, which Gson needs to
                                // build Sos_list objects rather than untyped maps.
                                Type listType = new TypeToken<LinkedList<GetSosListResponse.Sos_list>>() {
                                }.getType();
                                sos_lists.addAll(new Gson().fromJson(sos_list, listType));
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        Util.showToast(mWeakReference.get(), listResponse.getMessage());
                    }
                    break;
                case 0x110:
                    CommonResponse editResponse = (CommonResponse) msg.obj;
                    if (editResponse.getResult().equals("1")) {
                        // Calling remove with an int removes by index, here the index recorded
                        // when the row was clicked.
                        sos_lists.remove(position);
                        adapter.notifyDataSetChanged();
                        Util.showToast(mWeakReference.get(), "操作成功！");
                    } else {
                        Util.showToast(mWeakReference.get(), editResponse.getMessage());
                    }
                    break;

                case 0x01:

                    DeviceinfoResponse deviceinfoResponse = (DeviceinfoResponse) msg.obj;
                    if (deviceinfoResponse.getResult().equals("1")) {

                        // Only "1" enables editing and shows the button text. Any other value
                        // clears the flag but leaves the text visibility as it already was.
                        if (deviceinfoResponse.getData().getIs_edit_device().equals("1")) {
                            canEditDevice = true;
                            getTitleBarRightTextView2().setVisibility(View.VISIBLE);
                        } else {
                            canEditDevice = false;
                        }
                    } else {
                        Util.showToast(mWeakReference.get(), deviceinfoResponse.getMessage());
                        // A failed reply always hides the edit text and disables editing.
                        getTitleBarRightTextView2().setVisibility(View.GONE);
                        canEditDevice = false;
                    }
                    // A refused reply may carry no data.
                    Log.e("TAG>>>", deviceinfoResponse.toString() + (deviceinfoResponse.getData() == null ? "" : deviceinfoResponse.getData().getIs_edit_device()));
                    break;

            }
        }

    }
}
