/*
 * Screen for viewing and saving the current device's emergency phone number. onCreate binds the
 * views, creates the handler and at once requests the stored number. That reply reaches MyHandler
 * under code 0, fills the edit box and records the value in loadedUrgentPhone. The title-bar save
 * action calls editHomePhone, which compares the typed number with loadedUrgentPhone and either
 * closes the screen at once or uploads the new number under code 1. A successful save returns the
 * number to the caller through setResult and finishes.
 */
package com.welteza.watch.hl.activity.set.device_function;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.huangl.myokhttp.ClientInterface;
import com.welteza.watch.R;
import com.welteza.watch.hl.baseactivity.TitleBarActivity;
import com.welteza.watch.hl.okhttp.ClientInterfaceImp;
import com.welteza.watch.hl.okhttp.request.EditHomePhoneRequest;
import com.welteza.watch.hl.okhttp.request.GetHomePhoneRequest;
import com.welteza.watch.hl.okhttp.response.CommonResponse;
import com.welteza.watch.hl.okhttp.response.GetHomePhoneResponse;
import com.welteza.watch.hl.ui.dialog.LoadingDialog;
import com.welteza.watch.hl.utils.SPUtils;
import com.welteza.watch.hl.utils.Util;
import com.welteza.watch.hym.dialog.CallDialog;
import com.welteza.watch.hym.dialog.UrgentCallDialog;

import java.lang.ref.WeakReference;

/**
 * 紧急电话
 */
public class EmergencyCallActivity extends TitleBarActivity {

    @Bind(R.id.edit)
    AppCompatEditText edit;

    /**
     * Receives the network replies. Both upload calls pass it along with a request code that
     * selects the branch in handleMessage.
     */
    private MyHandler mHandler;

    /**
     * Number last loaded from the server, or empty when none is set or loading failed.
     * editHomePhone uses it to skip an upload when nothing changed.
     */
    String loadedUrgentPhone = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emergency_call_activity);
        ButterKnife.bind(this);
        // The handler must exist before getHomePhone runs, because that request is given mHandler
        // as its reply target.
        mHandler = new MyHandler(EmergencyCallActivity.this);

        getHomePhone();
    }


    //设备在家的电话
    private void getHomePhone() {
        // The current device id comes from shared preferences. An empty value sends no request and
        // shows a toast asking the user to bind a device instead.
        String deviceId = (String) SPUtils.get(EmergencyCallActivity.this, "key_current_device_id", "");
        if (!TextUtils.isEmpty(deviceId)) {
            GetHomePhoneRequest getHomePhoneRequest = new GetHomePhoneRequest(deviceId);
            ClientInterface client = ClientInterfaceImp.getInstance();
            // Request code 0 here pairs with case 0 in MyHandler, which receives the
            // GetHomePhoneResponse passed in.
            client.upload(EmergencyCallActivity.this, getHomePhoneRequest, new GetHomePhoneResponse(), null, null, 0, true, "\u83b7\u53d6\u7d27\u6025\u7535\u8bdd", mHandler);
        } else {
            Util.showToast(this, R.string.please_bind_device);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception from dismissing the loading dialog is caught and printed so it cannot
        // escape onDestroy.
        try {
            LoadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initTitleBarView() {
        super.initTitleBarView();
        getTitleBarCenterTextView().setText(R.string.txt_emergency_call);
        // The second right title-bar view is shown as the save button and sends its clicks to
        // onClick.
        getTitleBarRight2().setVisibility(View.VISIBLE);
        getTitleBarRight2().setOnClickListener(this);

        getTitleBarRightTextView2().setText(R.string.txt_save);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.he_ri2:
                // Saving goes ahead only when Util.isMainControl returns true.
                if (Util.isMainControl(this, true)) {
                    editHomePhone();
                }
                break;
            default:
                break;
        }

    }


    //设置在家的电话
    private void editHomePhone() {
        String deviceId = (String) SPUtils.get(EmergencyCallActivity.this, "key_current_device_id", "");
        String content = edit.getText().toString().trim();
        if (!TextUtils.isEmpty(deviceId)) {
            if (!TextUtils.isEmpty(content)) {
                // With nothing loaded, every non-empty entry is uploaded. Otherwise an unchanged
                // entry, for example loaded 110 and typed 110, just closes the screen with the
                // success toast, while typing 120 would be uploaded.
                if (loadedUrgentPhone.equals("")) {
                    EditHomePhoneRequest editHomePhoneRequest = new EditHomePhoneRequest(deviceId, content);
                    ClientInterface client = ClientInterfaceImp.getInstance();
                    // Request code 1 routes the reply to case 1 in MyHandler.
                    client.upload(EmergencyCallActivity.this, editHomePhoneRequest, new GetHomePhoneResponse(), null, null, 1, true, "\u8bbe\u7f6e\u7d27\u6025\u7535\u8bdd", mHandler);

                } else {
                    if (loadedUrgentPhone.equals(content)) {
                        finish();
                        Util.showToast(EmergencyCallActivity.this, R.string.txt_ip_emergency_set_success);


                    } else {
                        EditHomePhoneRequest editHomePhoneRequest = new EditHomePhoneRequest(deviceId, content);
                        ClientInterface client = ClientInterfaceImp.getInstance();
                        client.upload(EmergencyCallActivity.this, editHomePhoneRequest, new GetHomePhoneResponse(), null, null, 1, true, "\u8bbe\u7f6e\u7d27\u6025\u7535\u8bdd", mHandler);

                    }
                }
            } else {
                Util.showToast(this, R.string.txt_ip_emergency_call);
            }
        } else {
            Util.showToast(this, R.string.please_bind_device);
        }
    }

    private class MyHandler extends Handler {
        WeakReference<Activity> mWeakReference;

        public MyHandler(Activity activity) {
            mWeakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //获取设置在家的电话响应
                case 0:
                    GetHomePhoneResponse getHomePhoneResponse = (GetHomePhoneResponse) msg.obj;
                    if (getHomePhoneResponse.getResult().equals("1")) {

                        // A server value of "[]" is treated as no number, so the box is cleared
                        // and loadedUrgentPhone reset to empty.
                        if (!getHomePhoneResponse.getData().getEmergency_phone().equals("[]")) {


                            edit.setText(getHomePhoneResponse.getData().getEmergency_phone());
                            loadedUrgentPhone = getHomePhoneResponse.getData().getEmergency_phone();
                        } else {
                            edit.setText("");
                            loadedUrgentPhone = "";
                        }


                    } else {
                        // On any result other than "1", the server message is shown and both the
                        // field and the loaded value are cleared, so a later non-empty save is
                        // uploaded.
                        Util.showToast(mWeakReference.get(), getHomePhoneResponse.getMessage());
                        edit.setText("");
                        loadedUrgentPhone = "";
                    }
                    break;

                //设置在家的电话
                case 1:
                    // The reply object is a GetHomePhoneResponse, read here only through the
                    // CommonResponse result and message.
                    CommonResponse homePhoneResponse = (GetHomePhoneResponse) msg.obj;
                    if (homePhoneResponse.getResult().equals("1")) {

                        Util.showToast(EmergencyCallActivity.this, R.string.txt_ip_emergency_set_success);
                        Intent intent = new Intent(EmergencyCallActivity.this, UrgentCallDialog.class);
                        // The saved number is read from the edit box and handed back to the
                        // calling screen under the key PhoneCall, with result code
                        // CallDialog.PHONE_CALL.
                        intent.putExtra("PhoneCall", edit.getText().toString());

                        EmergencyCallActivity.this.setResult(CallDialog.PHONE_CALL, intent);
                        finish();
                    } else {
                        Util.showToast(mWeakReference.get(), homePhoneResponse.getMessage());
                    }
                    break;


            }
        }
    }
}
