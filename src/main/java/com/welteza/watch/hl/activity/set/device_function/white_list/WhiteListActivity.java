/*
 * Shows the current device's whitelist of contacts and phone numbers in a RecyclerView and lets
 * the user add, edit or delete entries. On start it requests the list from the server. The add
 * button and each row's edit or delete button lead to editWhiteList, which rebuilds the whole list
 * as JSON through getJsonlist and uploads it. Add and edit go through WhiteListAddActivity and
 * come back in onActivityResult, whose request code serves as the edit type. POSITION holds the
 * last tapped row and white_list the last JSON sent; MyHandler copies that JSON into the local
 * list only after the server reports success.
 */
package com.welteza.watch.hl.activity.set.device_function.white_list;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.huangl.myokhttp.ClientInterface;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welteza.watch.R;
import com.welteza.watch.hl.adapter.WhiteListAdapter;
import com.welteza.watch.hl.baseactivity.TitleBarActivity;
import com.welteza.watch.hl.debug.Logger;
import com.welteza.watch.hl.okhttp.ClientInterfaceImp;
import com.welteza.watch.hl.okhttp.request.EditWhiteListRequest;
import com.welteza.watch.hl.okhttp.request.GetWhiteListRequest;
import com.welteza.watch.hl.okhttp.response.CommonResponse;
import com.welteza.watch.hl.okhttp.response.GetWhiteListResponse;
import com.welteza.watch.hl.okhttp.response.White_list;
import com.welteza.watch.hl.ui.recycler.RecycleViewDivider;
import com.welteza.watch.hl.utils.SPUtils;
import com.welteza.watch.hl.utils.Util;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 *  白名单
 */
public class WhiteListActivity extends TitleBarActivity {
    @Bind(R.id.llt_no)
    LinearLayout lltNo;
    @Bind(R.id.rlv)
    RecyclerView rlv;
    private WhiteListAdapter adapter;
    /**
     * The adapter is built with this same instance, so it is cleared and refilled in place and the
     * adapter notified, never replaced.
     */
    private ArrayList<White_list> list = new ArrayList<>();
    /**
     * Scratch list reused by getJsonlist for each request.
     */
    private ArrayList<White_list> changeList = new ArrayList<>();
    private MyHandler mHandler;
    /**
     * Row index of the last edit or delete tap, read by getJsonlist for types 1 and 2.
     */
    private int POSITION;
    /**
     * Kept until the server answers so MyHandler can show exactly what was sent.
     */
    private String white_list;   //修改后的数据

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.white_list_activity);
        ButterKnife.bind(this);
        // setData must run before getWhiteList because it creates mHandler, which receives the
        // response; ButterKnife.bind must come first so rlv is set.
        setData();
        getWhiteList();   //获取白名单数据
    }

    /**
     * 1.获取白名单
     */
    private void getWhiteList() {
        // An empty device id means no device is bound, so no request is sent and a toast is shown
        // instead.
        String id = (String) SPUtils.get(this, "key_current_device_id", "");
        if (!TextUtils.isEmpty(id)) {
            GetWhiteListRequest request = new GetWhiteListRequest(id);   //实例化请求体类
            ClientInterface client = ClientInterfaceImp.getInstance();  //实例化自定的请求类
            // The 0 here lines up with the case 0 branch in MyHandler that handles
            // GetWhiteListResponse.
            client.upload(this, request, new GetWhiteListResponse(), null, null, 0, true, "获取白名单", mHandler);
        } else {
            Util.showToast(this, R.string.please_bind_device);
        }
    }

    /**
     * 2.编辑白名单
     */
    private void editWhiteList(int type, String content, String phone) {
        String id = (String) SPUtils.get(this, "key_current_device_id", "");
        if (!TextUtils.isEmpty(id)) {
            // getJsonlist also stores this same string in the field white_list, which MyHandler
            // reads on success.
            String white_list = getJsonlist(type, content, phone);  //拼成json的对象
            EditWhiteListRequest request = new EditWhiteListRequest(id, white_list);
            ClientInterface client = ClientInterfaceImp.getInstance();  //实例化自定的请求类
            // The 1 here lines up with MyHandler case 1; the server receives the whole list, not
            // only the change.
            client.upload(this, request, new CommonResponse(), null, null, 1, true, "配置白名单", mHandler);
        } else {
            Util.showToast(this, R.string.please_bind_device);
        }
    }

    /**
     * 拼接json的对象
     */
    private String getJsonlist(int type, String contact, String phone) {
        // Builds a fresh copy of the whole list with one change: type 0 copies every entry and
        // appends the new one, type 1 replaces the entry at POSITION, any other type drops it.
        // Example with 3 entries and POSITION 1: type 1 gives e0, new, e2; type 2 gives e0, e2;
        // type 0 gives 4 entries.
        changeList.clear();  //清除之前的数据
        for (int i = 0; i < list.size(); i++) {
            if (type == 0) {    //添加
                White_list entry = new White_list();
                entry.setContacts(list.get(i).getContacts());
                entry.setPhone(list.get(i).getPhone());
                changeList.add(entry);
            } else if (type == 1) {   //修改
                if (i == POSITION) {
                    White_list entry = new White_list();
                    entry.setContacts(contact);
                    entry.setPhone(phone);
                    changeList.add(entry);
                } else {
                    White_list entry = new White_list();
                    entry.setContacts(list.get(i).getContacts());
                    entry.setPhone(list.get(i).getPhone());
                    changeList.add(entry);
                }
            } else {    //删除
                if (i != POSITION) {
                    White_list entry = new White_list();
                    entry.setContacts(list.get(i).getContacts());
                    entry.setPhone(list.get(i).getPhone());
                    changeList.add(entry);
                }
            }
        }
        // The new contact is appended after the loop, so it lands at index list.size().
        if (type == 0) {
            White_list entry = new White_list();  //把新添加的联系人加上
            entry.setContacts(contact);
            entry.setPhone(phone);
            changeList.add(entry);
        }
        Gson gson = new Gson();
        // The result is also kept in the field so the success branch can rebuild list from it.
        white_list = gson.toJson(changeList);
        return white_list;
    }

    private void setData() {
        // The handler holds only a weak reference to this activity, used for its toasts.
        mHandler = new MyHandler(this);
        rlv.setLayoutManager(new LinearLayoutManager(this));   //必须设置，类似于listview
        rlv.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL,
                1, getResources().getColor(R.color.line)));   //设置item之间的分割线
        // The Onclick listener receives the taps on each row's edit and delete buttons.
        adapter = new WhiteListAdapter(this, list, R.layout.white_list_item);   //设置适配器
        adapter.setOnClick(new Onclick());
        rlv.setAdapter(adapter);  //调用适配器
    }

    @Override
    protected void initTitleBarView() {
        super.initTitleBarView();
        getTitleBarCenterTextView().setText(R.string.txt_white_list);
        // The second right-hand title-bar slot becomes the add button, handled in onClick under
        // he_ri2.
        getTitleBarRight2().setVisibility(View.VISIBLE);
        getTitleBarRight2().setOnClickListener(this);
        getTitleBarRightTextView2().setBackgroundResource(R.drawable.add);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.he_ri2:   //添加号码
                if (Util.isMainControl(this, true)) {
                    // With 10 entries already present the add screen is not opened.
                    if (list.size() < 10) {   //最多10个白名单
                        Intent intent = new Intent(this, WhiteListAddActivity.class);
                        // Request code 0 comes back in onActivityResult as the add type.
                        startActivityForResult(intent, 0);
                    } else {
                        Util.showToast(this, R.string.txt_number_restrictions);
                    }
                }
                break;
        }
    }

    /**
     * 返回数据的处理,重点
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the extras are only read when the add screen returned
        // RESULT_OK.
        if (resultCode == RESULT_OK) {
            String content = data.getStringExtra("first_param");
            // The key includes a leading space and must match the one WhiteListAddActivity writes.
            String phoneNum = data.getStringExtra(" second_param");
            // requestCode is passed on as the type: 0 from the add button, 1 from a row's edit
            // button.
            editWhiteList(requestCode, content, phoneNum);  //修改白名单，0/添加，1/修改
        }
    }

    /**
     * Shared listener for the edit and delete buttons in each row; the row index comes from the
     * view tag stored under the recyclerview_position key.
     */
    private class Onclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag(R.string.recyclerview_position);    //获取position的值
            // Stored before the switch so getJsonlist later knows which row to replace or drop,
            // after the dialog or the add screen returns.
            POSITION = position;
            switch (v.getId()) {
                case R.id.tv_edit:      //编辑
                    if (Util.isMainControl(WhiteListActivity.this, true)) {
                        Logger.getLogger().d("asdasd1>" + position);
                        Intent intent = new Intent(WhiteListActivity.this, WhiteListAddActivity.class);
                        // The selected entry is passed as a Serializable extra so the add screen
                        // opens prefilled.
                        intent.putExtra("first_param", list.get(position));
                        startActivityForResult(intent, 1);
                    }
                    break;
                case R.id.tv_delete:    //删除
                    if (Util.isMainControl(WhiteListActivity.this, true)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(WhiteListActivity.this);   //创建对话框，显示是否删除
                        builder.setMessage(R.string.txt_is_delete);
                        // The negative button carries the confirm label and runs the delete; the
                        // positive button carries the cancel label and does nothing.
                        builder.setNegativeButton(R.string.txt_sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {   //确定删除
                                // Type 2 falls to the delete branch of getJsonlist, where the
                                // empty name and phone are unused.
                                editWhiteList(2, "", "");  //删除白名单
                            }
                        });
                        builder.setPositiveButton(R.string.txt_cancle, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {   //点击取消

                            }
                        });
                        builder.create().show();
                    }
                    break;
            }
        }
    }

    /**
     * msg.what selects which of the two responses arrived and msg.obj carries the parsed response
     * object.
     */
    private class MyHandler extends Handler {
        WeakReference<Activity> mWeakReference;

        public MyHandler(Activity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:     //获取白名单
                    GetWhiteListResponse whiteListResponse = (GetWhiteListResponse) msg.obj;
                    // Result string 1 means success; otherwise the server's message is shown.
                    if (whiteListResponse.getResult().equals("1")) {
                        if (whiteListResponse.getData() != null) {
                            String whitelist = whiteListResponse.getData().getWhite_list();
                            // An empty or missing list leaves the current rows untouched.
                            if (!TextUtils.isEmpty(whitelist)) {
                                list.clear();
                                // The JSON array is parsed as a LinkedList of White_list and
                                // copied into list, so the adapter keeps the same instance.
                                Type listType = new TypeToken<LinkedList<White_list>>() {
                                }.getType();
                                list.addAll(new Gson().fromJson(whitelist, listType));
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        Util.showToast(mWeakReference.get(), whiteListResponse.getMessage());    //提示
                    }
                    break;
                case 1:    //修改白名单
                    CommonResponse response = (CommonResponse) msg.obj;  //获取返回值
                    if (response.getResult().equals("1")) {
                        list.clear();
                        Type listType = new TypeToken<LinkedList<White_list>>() {
                        }.getType();
                        // On success the rows are rebuilt from the JSON that was sent rather than
                        // fetched again, so no second request is needed.
                        list.addAll(new Gson().fromJson(white_list, listType));
                        adapter.notifyDataSetChanged();
                    } else {
                        Util.showToast(mWeakReference.get(), response.getMessage());     //提示
                    }
                    break;
            }
        }
    }
}
