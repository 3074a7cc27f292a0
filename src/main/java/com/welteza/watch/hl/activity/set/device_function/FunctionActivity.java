/*
 * Settings menu for the current device. Four rows open their own screens through toActivity. The
 * data-reset row, for a main-control user, asks for confirmation in an AlertDialog before
 * initialization sends a reset request for the stored device id. The reply comes back to MyHandler
 * under request code 0 and is reported with a toast.
 */
package com.welteza.watch.hl.activity.set.device_function;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.huangl.myokhttp.ClientInterface;
import com.welteza.watch.R;
import com.welteza.watch.hl.activity.set.device_function.clock.ClockActivity;
import com.welteza.watch.hl.activity.set.device_function.sos.SosActivity;
import com.welteza.watch.hl.activity.set.device_function.white_list.WhiteListActivity;
import com.welteza.watch.hl.baseactivity.TitleBarActivity;
import com.welteza.watch.hl.okhttp.ClientInterfaceImp;
import com.welteza.watch.hl.okhttp.request.InitializationRequest;
import com.welteza.watch.hl.okhttp.response.CommonResponse;
import com.welteza.watch.hl.ui.dialog.LoadingDialog;
import com.welteza.watch.hl.utils.SPUtils;
import com.welteza.watch.hl.utils.Util;

import java.lang.ref.WeakReference;

public class FunctionActivity extends TitleBarActivity {

    /**
     * These five fields are filled by the generated binder during ButterKnife.bind, and each row's
     * click goes to onViewClicked.
     */
    @Bind(R.id.rlt_sos)
    RelativeLayout rltSos;
    @Bind(R.id.rlt_white_list)
    RelativeLayout rltWhiteList;
    @Bind(R.id.rlt_alarm_manager)
    RelativeLayout rltAlarmManager;
    @Bind(R.id.rlt_emergency_call)
    RelativeLayout rltEmergencyCall;
    @Bind(R.id.rlt_data_reset)
    RelativeLayout rltDataReset;


    private MyHandler mHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.function_activity);
        // Binding must follow setContentView so the row views exist to be found.
        ButterKnife.bind(this);
        getTitleBarCenterTextView().setText(R.string.txt_function_info);
        // Created in onCreate, before any click can start a reset, since initialization passes
        // mHandler to the request.
        mHandler = new MyHandler(FunctionActivity.this);
    }

    /**
     * The annotation lists the same five ids the binder wires up, and the switch picks the
     * destination by the clicked view's id.
     */
    @OnClick({R.id.rlt_sos, R.id.rlt_white_list, R.id.rlt_alarm_manager, R.id.rlt_emergency_call, R.id.rlt_data_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //SOS
            case R.id.rlt_sos:
                toActivity(SosActivity.class);
                break;
            //白名单
            case R.id.rlt_white_list:
                toActivity(WhiteListActivity.class);
                break;
            //闹钟管理
            case R.id.rlt_alarm_manager:
                toActivity(ClockActivity.class);
                break;
            //紧急电话
            case R.id.rlt_emergency_call:
                toActivity(EmergencyCallActivity.class);
                break;
            //恢复出厂设置
            case R.id.rlt_data_reset:
                // If Util.isMainControl returns false, no dialog is shown and the click has no
                // effect.
                if (Util.isMainControl(this, true)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(R.string.txt_data_reset_content);
                    // The negative button, labelled with txt_sure, is the one that runs
                    // initialization. The positive button, labelled txt_cancle, closes the dialog
                    // without doing anything.
                    builder.setNegativeButton(R.string.txt_sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            initialization();
                        }
                    });
                    builder.setPositiveButton(R.string.txt_cancle, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.create().show();
                    break;
                }
                break;
            default:
                break;
        }
    }


    //恢复出厂设置
    private void initialization() {

        // The device id is read from shared preferences, empty by default, and passed to
        // InitializationRequest as read.
        String id = (String) SPUtils.get(this, "key_current_device_id", "");
        InitializationRequest initializationRequest = new InitializationRequest(id);
        ClientInterface client = ClientInterfaceImp.getInstance();
        // Request code 0 links this call to case 0 in MyHandler, which receives the CommonResponse
        // given here.
        client.upload(this, initializationRequest, new CommonResponse(), null, null, 0, true, "\u6062\u590d\u51fa\u5382\u8bbe\u7f6e", mHandler);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the shared LoadingDialog as the activity is destroyed.
        LoadingDialog.dismiss();

    }


    private class MyHandler extends Handler {
        /**
         * Holds the activity weakly, and the toasts use this reference as their context.
         */
        WeakReference<Activity> mWeakReference;

        public MyHandler(Activity activity) {
            mWeakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //恢复出厂设置
                case 0:
                    CommonResponse initializationResponse = (CommonResponse) msg.obj;
                    // A result of "1" shows the restored message; any other result shows the
                    // server's own message.
                    if (initializationResponse.getResult().equals("1")) {
                        Util.showToast(mWeakReference.get(), R.string.txt_have_been_restored);
                    } else {
                        Util.showToast(mWeakReference.get(), initializationResponse.getMessage());
                    }
                    break;
            }
        }
    }


    private void isUploading() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.txt_is_uploading_content);
        builder.setNegativeButton(R.string.txt_sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                System.out.println("dsadwadsad");
            }
        });
        builder.setPositiveButton(R.string.txt_cancle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                System.out.println("22222");
            }
        });
        builder.create().show();
    }
}
