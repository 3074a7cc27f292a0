/*
 * Shows the current device's alarm list and lets the user add, edit or delete entries, each change
 * uploading the whole list again. onCreate builds the RecyclerView and MyHandler, then asks the
 * server for the stored alarm JSON, which MyHandler case 0 parses into list. Add and edit open
 * ClockAddActivity with request codes 0 and 1, and onActivityResult passes that code on as the
 * edit type; delete calls editAlarmClock with type 2 straight away. POSITION, set when a row
 * button is tapped, tells getJsonlist which row to replace or drop, and after a successful upload
 * MyHandler case 1 reloads list from the JSON that was sent.
 */
package com.welteza.watch.hl.activity.set.device_function.clock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.huangl.myokhttp.ClientInterface;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welteza.watch.R;
import com.welteza.watch.hl.adapter.ClockAdapter;
import com.welteza.watch.hl.baseactivity.TitleBarActivity;
import com.welteza.watch.hl.okhttp.ClientInterfaceImp;
import com.welteza.watch.hl.okhttp.request.EditAlarmClockRequest;
import com.welteza.watch.hl.okhttp.request.GetAlarmClockRequest;
import com.welteza.watch.hl.okhttp.response.Alarm_clock;
import com.welteza.watch.hl.okhttp.response.CommonResponse;
import com.welteza.watch.hl.okhttp.response.GetAlarmClockResponse;
import com.welteza.watch.hl.ui.dialog.LoadingDialog;
import com.welteza.watch.hl.ui.recycler.RecycleViewDivider;
import com.welteza.watch.hl.utils.SPUtils;
import com.welteza.watch.hl.utils.Util;
import com.welteza.watch.hym.util.LogUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * 闹铃页面
 */
public class ClockActivity extends TitleBarActivity {
    /**
     * Filled by ClockActivity$$ViewBinder when ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.rlv)
    RecyclerView rlv;
    private ClockAdapter adapter;
    private MyHandler mHandler;
    /**
     * Rows on screen; the adapter was built over this instance, so it is cleared and refilled in
     * place and never reassigned.
     */
    private List<Alarm_clock> list = new ArrayList<>();
    /**
     * Scratch list that getJsonlist empties and rebuilds on each call before serializing it.
     */
    private List<Alarm_clock> changeList = new ArrayList<>();
    /**
     * Index of the row whose edit or delete button was tapped last; getJsonlist reads it for types
     * 1 and 2 and ignores it when adding.
     */
    private int POSITION;
    /**
     * Last JSON built by getJsonlist; MyHandler case 1 parses it back into list once the server
     * accepts the upload.
     */
    private String alarm_clock;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clock_activity);
        ButterKnife.bind(this);
        // setData must come first: it creates mHandler, which getAlarmClock hands to upload to
        // receive the reply.
        setData();
        getAlarmClock();
    }

    private void getAlarmClock() {
        // An empty device ID, including the default when none is stored, shows a toast and sends
        // no request.
        String deviceID = (String) SPUtils.get(this, "key_current_device_id", "");
        if (!TextUtils.isEmpty(deviceID)) {
            GetAlarmClockRequest request = new GetAlarmClockRequest(deviceID);
            ClientInterface clientInterface = ClientInterfaceImp.getInstance();
            // The 0 matches case 0 in MyHandler, which casts the reply to GetAlarmClockResponse.
            clientInterface.upload(this, request, new GetAlarmClockResponse(), null, null, 0, true, "获取闹钟配置", mHandler);
        } else Util.showToast(this, R.string.please_bind_device);
    }

    private void setData() {
        mHandler = new MyHandler(this);
        rlv.setLayoutManager(new LinearLayoutManager(this));
        rlv.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.line)));
        adapter = new ClockAdapter(this, list, R.layout.clock_item);
        adapter.setOnClick(new Onclick());
        rlv.setAdapter(adapter);
    }

    @Override
    protected void initTitleBarView() {
        super.initTitleBarView();
        getTitleBarCenterTextView().setText(R.string.txt_alarm_manager);
        // The second right title button serves as the add button, with this activity as its click
        // listener.
        getTitleBarRight2().setVisibility(View.VISIBLE);
        getTitleBarRight2().setOnClickListener(ClockActivity.this);
        getTitleBarRightTextView2().setBackgroundResource(R.drawable.add);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.he_ri2:
                // Opens the editor only when Util.isMainControl allows; request code 0 later
                // becomes type 0, an add, in editAlarmClock.
                if (Util.isMainControl(this, true)) {
                    Intent intent = new Intent(this, ClockAddActivity.class);
                    startActivityForResult(intent, 0);
                }
                break;
        }
    }

    private class Onclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The row index comes from the view's tag; it is kept in POSITION because the editor's
            // result arrives later in onActivityResult.
            int position = (int) v.getTag(R.string.recyclerview_position);
            POSITION = position;
            switch (v.getId()) {
                case R.id.tv_edit:
                    if (Util.isMainControl(ClockActivity.this, true)) {
                        Intent intent = new Intent(ClockActivity.this, ClockAddActivity.class);
                        // Passes the current row to the editor; request code 1 later becomes type
                        // 1, replacing row POSITION.
                        intent.putExtra("first_param", list.get(POSITION));
                        ClockActivity.this.startActivityForResult(intent, 1);
                    }
                    break;
                case R.id.tv_delete:
                    if (Util.isMainControl(ClockActivity.this, true)) {
                        // Delete needs no editor: type 2 makes getJsonlist drop row POSITION, so
                        // the empty strings are never used.
                        editAlarmClock(2, "", "", "", "");
                    }
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored; requestCode is reused as the edit type, 0 for add and 1
        // for edit.
        if (resultCode == RESULT_OK) {
            String name = data.getStringExtra("first_param");
            String time = data.getStringExtra(" second_param");
            String week = data.getStringExtra("thrid_param");
            String each = data.getStringExtra("four_param");
            editAlarmClock(requestCode, name, time, week, each);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoadingDialog.dismiss();
    }

    private class MyHandler extends Handler {
        /**
         * Held weakly and used only as the context for error toasts; list and adapter are reached
         * through the outer activity.
         */
        WeakReference<Activity> mWeakReference;

        public MyHandler(Activity activity) {
            this.mWeakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    GetAlarmClockResponse response = (GetAlarmClockResponse) msg.obj;
                    // Result "1" counts as success; any other value shows the server's message.
                    if (response.getResult().equals("1")) {
                        if (response.getData() != null) {
                            String clock = response.getData().getAlarm_clock();
                            // A missing or empty alarm string leaves the current list untouched.
                            if (!TextUtils.isEmpty(clock)) {
                                list.clear();
                                // The TypeToken keeps the generic element type so Gson builds
                                // Alarm_clock objects instead of plain maps.
                                Type listType = new TypeToken<LinkedList<Alarm_clock>>() {
                                }.getType();
                                list.addAll(new Gson().<Collection<? extends Alarm_clock>>fromJson(clock, listType));
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        Util.showToast(mWeakReference.get(), response.getMessage());
                    }
                    break;
                case 1:
                    CommonResponse editResponse = (CommonResponse) msg.obj;
                    if (editResponse.getResult().equals("1")) {
                        list.clear();
                        Type listType = new TypeToken<LinkedList<Alarm_clock>>() {
                        }.getType();
                        LogUtil.d("设置闹钟配置", "----" + alarm_clock);
                        // The list is rebuilt from the JSON that was sent, not from the reply; for
                        // example, deleting row 1 of three leaves the other two rows.
                        list.addAll(new Gson().<Collection<? extends Alarm_clock>>fromJson(alarm_clock, listType));
                        adapter.notifyDataSetChanged();
                    } else {
                        Util.showToast(mWeakReference.get(), editResponse.getMessage());
                    }
                    break;
            }
        }
    }

    /**
     * type 0 adds, 1 edits row POSITION, and any other value deletes row POSITION; the other
     * arguments matter only for add and edit.
     */
    private void editAlarmClock(int type, String name, String time, String week, String each) {
        String id = (String) SPUtils.get(this, "key_current_device_id", "");
        if (!TextUtils.isEmpty(id)) {
            // getJsonlist also stores the same JSON in the alarm_clock field, which MyHandler case
            // 1 reads; this local only feeds the request.
            String alarm_clock = getJsonlist(type, name, time, week, each);
            EditAlarmClockRequest request = new EditAlarmClockRequest(id, alarm_clock);
            ClientInterface clientInterface = ClientInterfaceImp.getInstance();
            clientInterface.upload(this, request, new CommonResponse(), null, null, 1, true, "设置闹钟配置", mHandler);
        } else Util.showToast(this, R.string.please_bind_device);
    }

    /**
     * Returns a fresh list as JSON and keeps a copy in alarm_clock. With three rows and POSITION
     * 1: type 0 gives four rows with the new one last, type 1 gives three rows with row 1
     * replaced, and any other type gives rows 0 and 2. Only name, time, week and eachday are
     * copied.
     */
    private String getJsonlist(int type, String name, String time, String week, String each) {
        // Cleared first so rows from an earlier call are not sent again.
        changeList.clear();
        for (int i = 0; i < list.size(); i++) {
            if (type == 0) {//添加
                Alarm_clock alarm = new Alarm_clock();
                alarm.setName(list.get(i).getName());
                alarm.setTime(list.get(i).getTime());
                alarm.setWeek(list.get(i).getWeek());
                alarm.setEachday(list.get(i).getEachday());
                changeList.add(alarm);
            } else if (type == 1) {//编辑
                if (i == POSITION) {
                    Alarm_clock alarm = new Alarm_clock();
                    alarm.setName(name);
                    alarm.setTime(time);
                    alarm.setWeek(week);
                    alarm.setEachday(each);
                    changeList.add(alarm);
                } else {
                    Alarm_clock alarm = new Alarm_clock();
                    alarm.setName(list.get(i).getName());
                    alarm.setTime(list.get(i).getTime());
                    alarm.setWeek(list.get(i).getWeek());
                    alarm.setEachday(list.get(i).getEachday());
                    changeList.add(alarm);
                }
            } else {//删除
                if (i != POSITION) {
                    Alarm_clock alarm = new Alarm_clock();
                    alarm.setName(list.get(i).getName());
                    alarm.setTime(list.get(i).getTime());
                    alarm.setWeek(list.get(i).getWeek());
                    alarm.setEachday(list.get(i).getEachday());
                    changeList.add(alarm);
                }
            }
        }
        // The new row is appended after the loop, so adding to an empty list still gives one row,
        // while editing or deleting on an empty list gives an empty array.
        if (type == 0) {
            Alarm_clock alarm = new Alarm_clock();
            alarm.setName(name);
            alarm.setTime(time);
            alarm.setWeek(week);
            alarm.setEachday(each);
            changeList.add(alarm);
        }

        alarm_clock = new Gson().toJson(changeList);
        LogUtil.d("上传闹钟配置", "-----" + alarm_clock);
        return alarm_clock;
    }
}
