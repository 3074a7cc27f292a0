/*
 * An activity shown as a dialog that displays the emergency number set for the watch and lets the
 * user either have the watch call it or set a new one. Each onResume fetches the number with
 * request code 545. mHandler then sets tv_call to "呼叫" when a number exists, or to "确定" when none
 * does. That label decides what the call button does: send a call request, which comes back as 3
 * and closes the screen on success, or open EmergencyCallActivity. The fetch uses the device id
 * stored in SPUtils, while the call uses the deviceID extra from the intent.
 */
package com.welteza.watch.hym.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.huangl.myokhttp.ClientInterface;
import com.welteza.watch.R;
import com.welteza.watch.hl.activity.set.device_function.EmergencyCallActivity;
import com.welteza.watch.hl.okhttp.ClientInterfaceImp;
import com.welteza.watch.hl.okhttp.request.GetHomePhoneRequest;
import com.welteza.watch.hl.okhttp.response.CommonResponse;
import com.welteza.watch.hl.okhttp.response.GetHomePhoneResponse;
import com.welteza.watch.hl.ui.dialog.LoadingDialog;
import com.welteza.watch.hl.utils.SPUtils;
import com.welteza.watch.hl.utils.Util;
import com.welteza.watch.hym.okhttp.request.SendCallRequest;

/**
 * 设置紧急呼叫Dialog
 */

public class UrgentCallDialog extends Activity {
    @Bind(R.id.tv_phone_num)
    TextView phoneNumTV;
    @Bind(R.id.tvUpdateCall)
    TextView tvUpdateCall;
    @Bind(R.id.tv_call)
    TextView tv_call;

    private String deviceID;
    /**
     * Request code for EmergencyCallActivity; onActivityResult checks neither it nor the result
     * code.
     */
    public static int PHONE_CALL = 393;
    String callPhoneStr = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_urgent_call);
        ButterKnife.bind(this);
        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so a number returned from EmergencyCallActivity
        // is shown until this fetch's reply redraws the views.
        getHomePhone();
    }

    /**
     * 获取当前家庭号码
     */
    private void getHomePhone() {
        // With no stored device id, no request is made; the views keep their layout text, and a
        // toast asks the user to bind a device.
        String currentDeviceId = (String) SPUtils.get(this, "key_current_device_id", "");
        if (!TextUtils.isEmpty(currentDeviceId)) {
            GetHomePhoneRequest request = new GetHomePhoneRequest(currentDeviceId);
            ClientInterface clientInterface = ClientInterfaceImp.getInstance();
            // The 545 passed here comes back as msg.what and selects the first case in mHandler.
            clientInterface.upload(this, request, new GetHomePhoneResponse(), null, null
                    , 545, true,
                    "获取紧急电话", mHandler);
        } else
            Util.showToast(this, R.string.please_bind_device);
    }

    private void initData() {
        // If the extra is absent, deviceID stays null and is passed as is to SendCallRequest.
        deviceID = getIntent().getStringExtra("deviceID");
    }

    /**
     * A Handler created with no Looper uses the thread that builds the activity, the main thread,
     * so handleMessage can update views directly.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 545:
                    GetHomePhoneResponse response = (GetHomePhoneResponse) msg.obj;
                    // For example, result "1" with phone 123 shows the pickerview_tocall string
                    // followed by 123 and labels the button "呼叫".
                    if (response.getResult().equals("1")) {
                        tv_call.setText("呼叫");
                        tvUpdateCall.setVisibility(View.VISIBLE);
                        callPhoneStr = response.getData().getEmergency_phone();
                        phoneNumTV.setText(getResources().getString(R.string.pickerview_tocall)
                                +response.getData().getEmergency_phone());
                    } else {
                        Util.showToast(UrgentCallDialog.this, response.getMessage());
                        tvUpdateCall.setVisibility(View.GONE);
                        phoneNumTV.setText(getResources().getString(R.string.pickerview_no_call));
                        tv_call.setText("确定");
                    }
                    // No data, no number or "[]" counts as no number and overrides the success branch above.
                    if (response.getData() == null || response.getData().getEmergency_phone() == null
                            || response.getData().getEmergency_phone().equals("[]")) {
                        callPhoneStr = "";
                        tvUpdateCall.setVisibility(View.GONE);

                        phoneNumTV.setText(getResources().getString(R.string.pickerview_no_call));
                        tv_call.setText("确定");
                    }
                    break;
                case 3:
                    // The dialog closes once the watch has been told to call; a refusal shows its message.
                    CommonResponse callResponse = (CommonResponse) msg.obj;
                    if (callResponse.getResult().equals("1")) {
                        Util.showToast(UrgentCallDialog.this, R.string.successful_operation);
                        finish();
                    } else {
                        Util.showToast(UrgentCallDialog.this, callResponse.getMessage());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @OnClick({R.id.tv_call, R.id.tv_cancel,R.id.tvUpdateCall})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.tv_call:
                // The label written by mHandler selects the action: "呼叫" appears only when a
                // number was returned.
                if (tv_call.getText().toString().equals("呼叫")) {
                    // The call is sent only when Util.isMainControl(this, true) returns true; the
                    // reply closes the dialog.
                    if (Util.isMainControl(this, true)) {
                        sendCall(deviceID);
                    }
                } else {
                    // With no number set, the button opens the setting screen instead of calling.
                    Intent intent = new Intent(this, EmergencyCallActivity.class);
                    startActivityForResult(intent, PHONE_CALL);
                }
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tvUpdateCall:
                Intent intent = new Intent(this, EmergencyCallActivity.class);
                startActivityForResult(intent, PHONE_CALL);
                break;
        }
    }

    /**
     * @param deviceId 请求紧急通话
     */
    private void sendCall(String deviceId) {
        SendCallRequest request = new SendCallRequest(deviceId);
        ClientInterface clientInterface = ClientInterfaceImp.getInstance();
        clientInterface.upload(this, request, new CommonResponse(), null, null, 3
                , true, "紧急通话", mHandler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when EmergencyCallActivity finishes without setting a result; a null or
        // empty PhoneCall leaves the display unchanged.
        if (data != null) {
            String phone = data.getStringExtra("PhoneCall");
            if (phone != null && !phone.equals("")) {
                phoneNumTV.setText(getResources().getString(R.string.pickerview_tocall)+phone);
                callPhoneStr = phone;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Any exception from closing LoadingDialog is only printed, so destruction of the
            // screen still completes.
            LoadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
