/*
 * Edit screen for up to three SOS contacts, each a pair of name and phone fields. It fills the
 * pairs from the list passed in the first_param extra, and the save button in the title bar sends
 * a JSON array built from the pairs whose name and phone are both non-blank. When the reply has
 * result "1", it posts EVENT_EDIT_SOS_LIST so the list screen reloads, then closes. Otherwise it
 * shows the server message and stays open.
 */
package com.welteza.watch.hl.activity.set.device_function.sos;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.huangl.myokhttp.ClientInterface;
import com.welteza.watch.R;
import com.welteza.watch.hl.baseactivity.TitleBarActivity;
import com.welteza.watch.hl.debug.Logger;
import com.welteza.watch.hl.eventbus.EventConstants;
import com.welteza.watch.hl.eventbus.EventMsg;
import com.welteza.watch.hl.eventbus.EventMsgUtils;
import com.welteza.watch.hl.okhttp.ClientInterfaceImp;
import com.welteza.watch.hl.okhttp.request.EditSosListRequest;
import com.welteza.watch.hl.okhttp.response.CommonResponse;
import com.welteza.watch.hl.okhttp.response.GetSosListResponse;
import com.welteza.watch.hl.ui.dialog.LoadingDialog;
import com.welteza.watch.hl.utils.SPUtils;
import com.welteza.watch.hl.utils.Util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SosEditActivity extends TitleBarActivity {

    @Bind(R.id.edit_name1)
    AppCompatEditText editName1;
    @Bind(R.id.edit_phone1)
    AppCompatEditText editPhone1;
    @Bind(R.id.edit_name2)
    AppCompatEditText editName2;
    @Bind(R.id.edit_phone2)
    AppCompatEditText editPhone2;
    @Bind(R.id.edit_name3)
    AppCompatEditText editName3;
    @Bind(R.id.edit_phone3)
    AppCompatEditText editPhone3;

    private ArrayList<GetSosListResponse.Sos_list> sos_lists;
    private MyHandler mHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sos_edit_activity);
        ButterKnife.bind(this);
        // This is an unchecked cast of the Serializable extra put by SosActivity under
        // first_param.
        sos_lists = (ArrayList<GetSosListResponse.Sos_list>) getIntent().getSerializableExtra("first_param");
        // Created before any request, so the save reply has a handler to reach.
        mHandler = new MyHandler(this);

        setData();
    }

    /**
     * 设置数据
     */
    private void setData() {

        // Only indexes 0 to 2 fill fields; later entries are ignored, and with fewer entries the
        // remaining pairs stay empty.
        for (int i = 0; i < sos_lists.size(); i++) {

            GetSosListResponse.Sos_list sos = sos_lists.get(i);

            if (i == 0) {
                editName1.setText(sos.getContacts());
                editPhone1.setText(sos.getPhone());
            }
            if (i == 1) {
                editName2.setText(sos.getContacts());
                editPhone2.setText(sos.getPhone());
            }
            if (i == 2) {
                editName3.setText(sos.getContacts());
                editPhone3.setText(sos.getPhone());
            }

        }

    }

    @Override
    protected void initTitleBarView() {
        super.initTitleBarView();
        getTitleBarCenterTextView().setText(R.string.txt_sos);
        getTitleBarRight2().setVisibility(View.VISIBLE);
        getTitleBarRight2().setOnClickListener(this);
        // Unlike the list screen, the save text is visible right away, and saving needs no
        // permission flag.
        getTitleBarRightTextView2().setText(R.string.txt_save);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.he_ri2:
                editSosList();
                break;


        }
    }

    /**
     * 修改sos列表
     */
    private void editSosList() {
        // With no stored device id, a toast is shown and nothing is sent.
        String id = (String) SPUtils.get(this, "key_current_device_id", "");
        if (!TextUtils.isEmpty(id)) {

            String jsonlist = getJsonlist();
            EditSosListRequest request = new EditSosListRequest(id, jsonlist);
            ClientInterface client = ClientInterfaceImp.getInstance();
            // The reply arrives in MyHandler under code 0x0.
            client.upload(this, request, new CommonResponse(), null, null, 0x0, true, "修改sos配置", mHandler);
        } else {
            Util.showToast(this, R.string.please_bind_device);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any loading dialog still open when the screen is destroyed.
        LoadingDialog.dismiss();
    }

    /**
     * 拼接json列表
     */
    private String getJsonlist() {

        StringBuffer buffer = new StringBuffer();
        buffer.append("[");

        // Kept apart from the bracketed buffer so its emptiness shows whether an object has
        // already been written, which decides comma placement.
        StringBuffer json = new StringBuffer();

        String na1 = editName1.getText().toString().trim();
        String ph1 = editPhone1.getText().toString().trim();
        // A pair is sent only when both its trimmed name and trimmed phone are non-empty; a
        // half-filled pair is silently dropped.
        if (!TextUtils.isEmpty(na1) && !TextUtils.isEmpty(ph1)) {
            json.append("{\"contacts\":").append(JSON.toJSONString(na1))
                    .append(",").append("\"phone\":")
                    .append(JSON.toJSONString(ph1))
                    .append("}");
        }

        String na2 = editName2.getText().toString().trim();
        String ph2 = editPhone2.getText().toString().trim();
        if (!TextUtils.isEmpty(na2) && !TextUtils.isEmpty(ph2)) {

            // A comma is added only if an earlier pair was written, so skipped pairs never leave a
            // leading or doubled comma.
            if (!TextUtils.isEmpty(json.toString())) {
                json.append(",");
            }

            json.append("{\"contacts\":").append(JSON.toJSONString(na2))
                    .append(",").append("\"phone\":")
                    .append(JSON.toJSONString(ph2))
                    .append("}");
        }

        String na3 = editName3.getText().toString().trim();
        String ph3 = editPhone3.getText().toString().trim();
        if (!TextUtils.isEmpty(na3) && !TextUtils.isEmpty(ph3)) {

            if (!TextUtils.isEmpty(json.toString())) {
                json.append(",");
            }

            json.append("{\"contacts\":").append(JSON.toJSONString(na3))
                    .append(",").append("\"phone\":")
                    .append(JSON.toJSONString(ph3))
                    .append("}");
        }

        // Example: filling only pairs 1 and 3 gives [{"contacts":…,"phone":…},{…}], and leaving
        // all three pairs blank sends [].
        buffer.append(json.toString());
        buffer.append("]");
        Logger.getLogger().d("1111111aaaaaaaa>" + buffer.toString());

        return buffer.toString();
    }

    /**
     * Reads msg.what as the code given to upload and msg.obj as its CommonResponse.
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
                    CommonResponse response = (CommonResponse) msg.obj;
                    if (response.getResult().equals("1")) {
                        // Posted before finish so the list screen, still registered on EventBus,
                        // reloads the saved list.
                        EventMsgUtils.postEventMsg(new EventMsg(EventConstants.EVENT_EDIT_SOS_LIST));
                        finish();
                    } else {
                        Util.showToast(mWeakReference.get(), response.getMessage());
                    }
                    break;


            }
        }

    }
}
