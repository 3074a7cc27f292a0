/*
 * Edits one device-info field and returns the new text to the caller as the activity result.
 * onCreate takes the title, the field type and the current value from the intent, and sets the
 * keyboard to match the type. Save runs save(): types 2 and 3 are sent to the server first and
 * come back through MyHandler, while every other type returns at once. A successful server reply
 * and a local type both end in back(), which sets RESULT_OK and finishes.
 */
package com.welteza.watch.hl.activity.set.device_info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.android.huangl.myokhttp.BaseRequest;
import com.android.huangl.myokhttp.ClientInterface;
import com.welteza.watch.R;
import com.welteza.watch.hl.baseactivity.TitleBarActivity;
import com.welteza.watch.hl.okhttp.ClientInterfaceImp;
import com.welteza.watch.hl.okhttp.request.DeviceusereditaddrRequest;
import com.welteza.watch.hl.okhttp.request.DeviceusereditmedicalRequest;
import com.welteza.watch.hl.okhttp.response.CommonResponse;
import com.welteza.watch.hl.ui.dialog.LoadingDialog;
import com.welteza.watch.hl.utils.SPUtils;
import com.welteza.watch.hl.utils.Util;

import java.lang.ref.WeakReference;

/**
 * 描述：编辑设备信息的一项，返回编辑后的内容。Types (" second_param"): 0 name, 1 moving target,
 * 2 home address, 3 medical history, 4 height, 5 weight, 6 device number; the address and the
 * medical history are saved to the server here.
 */
public class SetDetailActivity extends TitleBarActivity {

    private EditText editContent;
    /**
     * The field type from the intent; it chooses the input type in onCreate and the branch taken
     * in save().
     */
    private int type;
    private MyHandler mHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_detail_activity);
        mHandler = new MyHandler(this);
        Intent intent = getIntent();
        // The key starts with a space, so the caller must use exactly the same string; a missing
        // extra gives type 0.
        type = intent.getIntExtra(" second_param", 0);
        // The title bar text is the "first_param" extra, so each caller names the field being
        // edited.
        getTitleBarCenterTextView().setText(intent.getStringExtra("first_param"));
        editContent = (EditText) findViewById(R.id.edit_content);
        // Types 1, 4 and 5 accept digits only; type 6 gets a phone keypad; all other types keep
        // the layout's input type.
        if (type == 1 || type == 4 || type == 5) {
            editContent.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (type == 6) {
            editContent.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        // The current value comes from the "thrid_param" key, spelled as shown; null becomes an
        // empty field.
        String content = intent.getStringExtra("thrid_param");
        editContent.setText(content == null ? "" : content);
        // The cursor goes to the end of the prefilled text; for "170" the selection is at index 3.
        editContent.setSelection(editContent.length());
    }

    @Override
    protected void initTitleBarView() {
        super.initTitleBarView();
        // The second right-hand title item is the save button, matched by he_ri2 in onClick.
        getTitleBarRight2().setVisibility(View.VISIBLE);
        getTitleBarRightTextView2().setText(R.string.txt_save);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.he_ri2) {
            save();
        }
    }

    private void save() {
        String content = editContent.getText().toString().trim();
        // The device user id defaults to "" and is not checked before the request is sent.
        String deviceUserID = (String) SPUtils.get(this, "key_current_user_info_id", "");
        BaseRequest request;
        if (type == 2) {
            request = new DeviceusereditaddrRequest(content, deviceUserID);
        } else if (type == 3) {
            request = new DeviceusereditmedicalRequest(content, deviceUserID);
        } else {
            // Types other than 2 and 3 send nothing; the trimmed text goes straight back to the
            // caller.
            back(content);
            return;
        }
        ClientInterface client = ClientInterfaceImp.getInstance();
        client.upload(this, request, new CommonResponse(), null, null, 0, true, "编辑设备信息", mHandler);
    }

    private void back(String content) {
        // The edited text is returned under the "first_param" key with RESULT_OK.
        setResult(RESULT_OK, new Intent().putExtra("first_param", content));
        finish();
    }

    /**
     * 描述：处理网络请求的反馈
     */
    private class MyHandler extends Handler {
        WeakReference<Activity> mWeakReference;

        public MyHandler(Activity activity) {
            mWeakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 0 is handled; other message codes are ignored.
            if (msg.what == 0) {
                CommonResponse response = (CommonResponse) msg.obj;
                if (response.getResult().equals("1")) {
                    // The text is read again when the reply arrives, so it reflects the field at
                    // that moment rather than when save was pressed.
                    back(editContent.getText().toString().trim());
                } else {
                    Util.showToast(mWeakReference.get(), response.getMessage());
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static dismiss closes any LoadingDialog still open when this screen is destroyed.
        LoadingDialog.dismiss();
    }
}
