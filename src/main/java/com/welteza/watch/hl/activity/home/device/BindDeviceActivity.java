/*
 * Lets the user type or scan a device serial and asks the server whether it can be bound. The next
 * button sends the typed serial. The scan button first obtains camera and storage permissions,
 * then opens a QR scanner whose result fills the field and triggers the same check. Replies come
 * back through MyHandler: a result of "1" forwards the serial and returned data to
 * InfoDeviceActivity, and any other result shows the server's message.
 */
package com.welteza.watch.hl.activity.home.device;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageButton;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.huangl.myokhttp.ClientInterface;
import com.android.huangl.permission.Permission;
import com.android.huangl.permission.PermissionResult;
import com.welteza.watch.R;
import com.welteza.watch.hl.baseactivity.TitleBarActivity;
import com.welteza.watch.hl.debug.Logger;
import com.welteza.watch.hl.okhttp.ClientInterfaceImp;
import com.welteza.watch.hl.okhttp.request.IsBindRequest;
import com.welteza.watch.hl.okhttp.response.IsBindResponse;
import com.welteza.watch.hl.ui.dialog.LoadingDialog;
import com.welteza.watch.hl.utils.Util;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.lang.ref.WeakReference;

public class BindDeviceActivity extends TitleBarActivity {


    private String TAG = BindDeviceActivity.class.getSimpleName();


    @Bind(R.id.btn_serial)
    AppCompatEditText etSerial;
    @Bind(R.id.ibt_scan)
    AppCompatImageButton ibtScan;
    @Bind(R.id.btn_next)
    AppCompatButton btnNext;
    private MyHandler mHandler;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog through its static method, so a dialog still showing does
        // not outlive this screen.
        LoadingDialog.dismiss();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_device_activity);
        // Must follow setContentView, because the generated binder looks the views up in the
        // inflated layout and fails if they are absent.
        ButterKnife.bind(this);


        getTitleBarCenterTextView().setText(R.string.txt_bind_device);


        // Created here and passed to every bind check, so next() relies on onCreate having run.
        mHandler = new MyHandler(this);

    }


    @OnClick({R.id.ibt_scan, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.ibt_scan:
                // Request code 100 is reused for the scanner activity, and onActivityResult only
                // handles code 100.
                Permission.with(BindDeviceActivity.this).addRequestCode(100)

                        .addPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .addInterface(new PermissionResult() {
                            @Override
                            public void result(int requestCode) {
                                // Reached only after both permissions are granted; the scanner's
                                // result comes back through onActivityResult under code 100.
                                Intent intent = new Intent(BindDeviceActivity.this, CaptureActivity.class);
                                startActivityForResult(intent, 100);
                            }

                            @Override
                            public void faild(int requestCode) {
                                Logger.getLogger().d("BindDeviceActivity.class", "失败100");

                                Toast.makeText(BindDeviceActivity.this, "权限不足,请到手机设置界面通过相机相关权限", Toast.LENGTH_LONG).show();
                            }
                        }).submit();
                break;


            case R.id.btn_next:
                next();
                break;
        }
    }

    /**
     * Reads the serial from the field, so a scan result must be written there first, as
     * onActivityResult does.
     */
    private void next() {
        String iemi = etSerial.getText().toString().trim();

        // Because the text is trimmed first, a whitespace-only entry such as "  " shows the prompt
        // toast instead of sending a request.
        if (!TextUtils.isEmpty(iemi)) {
            IsBindRequest request = new IsBindRequest(iemi);
            ClientInterface client = ClientInterfaceImp.getInstance();
            // The reply is delivered to mHandler instead of being returned, so the outcome is
            // handled in MyHandler.handleMessage.
            client.upload(this, request, new IsBindResponse(), null, null, 0, true, "设备是否已被绑定", mHandler);
        } else {
            Util.showToast(this, getResources().getString(R.string.txt_ip_serial));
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


                case 0:


                    // Case 0 treats msg.obj as the IsBindResponse for the request sent in next().
                    IsBindResponse response = (IsBindResponse) msg.obj;
                    // Only a result of "1" moves on; any other value keeps the user here and shows
                    // the server's message.
                    if (response.getResult().equals("1")) {

                        Intent intent = new Intent(mWeakReference.get(), InfoDeviceActivity.class);
                        // The serial is read from the field again when the reply arrives, so the
                        // value passed on is whatever the field holds at that moment.
                        intent.putExtra("first_param", etSerial.getText().toString().trim());
                        intent.putExtra(" second_param", response.getData());
                        startActivity(intent);
                    } else {

                        Util.showToast(mWeakReference.get(), response.getMessage());
                    }
                    break;

            }
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            /**
             * 处理二维码扫描结果
             */
            case 100:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            // With result_type 1, result_string holds the decoded text; type 2 is
                            // only logged and leaves the field unchanged.
                            if (bundle.getInt("result_type") == 1) {

                                String result = bundle.getString("result_string");
                                etSerial.setText(result);

                                // Starts the bind check right away, so a successful scan needs no
                                // press of the next button.
                                next();

                                Log.d(TAG, "解析二维码成功!" + result);
                            } else if (bundle.getInt("result_type") == 2) {
                                Log.d(TAG, "解析二维码失败");
                            }
                        }
                    }
                }
                break;
        }
    }
}
