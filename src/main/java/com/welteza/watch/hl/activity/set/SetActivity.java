/*
 * Settings screen: rows open the change-password and about screens, confirm account cancellation
 * or logout, and check for a newer app version. onCreate shows the current version name and
 * immediately asks HttpParameterUtil for a version check, with mHandler as the receiver. MyHandler
 * keeps the returned ModelVersionCheck in modelVersionCheck and shows or hides the red dot; the
 * update row then reuses that stored result instead of asking again. Account cancellation replies
 * also arrive at MyHandler, which returns to MainActivity on success.
 */
package com.welteza.watch.hl.activity.set;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.huangl.myokhttp.BaseRequest;
import com.android.huangl.myokhttp.ClientInterface;
import com.welteza.watch.R;
import com.welteza.watch.hl.DemoApplication;
import com.welteza.watch.hl.activity.main.MainActivity;
import com.welteza.watch.hl.baseactivity.TitleBarActivity;
import com.welteza.watch.hl.okhttp.ClientInterfaceImp;
import com.welteza.watch.hl.okhttp.response.CommonResponse;
import com.welteza.watch.hl.ui.dialog.LoadingDialog;
import com.welteza.watch.hl.utils.Util;
import com.welteza.watch.hym.model.ModelVersionCheck;
import com.welteza.watch.hym.okhttp.okhttp.ConstantHandler;
import com.welteza.watch.hym.okhttp.okhttp.HttpParameterUtil;

import java.lang.ref.WeakReference;

/**
 * 设置界面
 */
public class SetActivity extends TitleBarActivity {

    @Bind(R.id.rlt_change_pwd)
    RelativeLayout rltChangePwd;
    @Bind(R.id.rlt_about)
    RelativeLayout rltAbout;
    @Bind(R.id.rlt_account_cancellation)
    RelativeLayout rltAccountCancellation;
    @Bind(R.id.tv_login_out)
    TextView tvLoginOut;
    @Bind(R.id.tv_version)
    TextView versionTV;
    @Bind(R.id.viewNewVersion)
    View viewNewVersion;
    private MyHandler mHandler; //Handler实例
    /**
     * Stays null until MyHandler receives WHAT_VERSION_CHECK_SUCCESS; onViewClicked treats null as
     * not yet checked.
     */
    ModelVersionCheck modelVersionCheck; //版本更新信息

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_activity);
        ButterKnife.bind(this);
        getTitleBarCenterTextView().setText(R.string.txt_set);
        versionTV.setText(DemoApplication.instance.getAppVersionName());//当前版本号
        // The handler must exist before the version check request below, which is given mHandler
        // to deliver its result.
        mHandler = new MyHandler(this);

        HttpParameterUtil.getInstance().requestVersionCheck(DemoApplication.instance.getAppVersionName(), this, mHandler);
    }

    /**
     * These five ids match the listeners set up by the view binder, each of which calls this
     * method.
     */
    @OnClick({R.id.rlt_change_pwd, R.id.rlt_about, R.id.rlt_account_cancellation, R.id.tv_login_out, R.id.rl_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlt_change_pwd://修改密码
                toActivity(ChangePwdActivity.class);
                break;
            case R.id.rlt_about://关于
                toActivity(AboutActivity.class);
                break;
            case R.id.rlt_account_cancellation://注销账号destroyUser
                // The confirming action sits on the negative button, labelled txt_sure, while the
                // positive button, labelled txt_cancle, has an empty listener, so choosing it only
                // closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("");
                builder.setMessage(R.string.txt_account_cancellation_content);
                builder.setNegativeButton(R.string.txt_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        destroyUser();
                    }
                });
                builder.setPositiveButton(R.string.txt_cancle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.create().show();
                break;
            case R.id.rl_update:
                // With no check result yet, a tap repeats the request; the reply only updates the
                // dot and the stored result, so a second tap is needed to act on it.
                if (modelVersionCheck == null) {//版本更新信息,为空，请求网络
                    HttpParameterUtil.getInstance().requestVersionCheck(DemoApplication.instance.getAppVersionName(), this, mHandler);
                } else {//不为空，按结果处理
                    // Result "1" toasts and opens the server's download URL through ACTION_VIEW,
                    // "0" toasts that the app is current, and any other value makes the tap do
                    // nothing.
                    if (modelVersionCheck.getResult().equals("1")) {//有最新的版本
                        Util.showToast(SetActivity.this, getString(R.string.find_new_version));
                        Uri innerUri = Uri.parse(modelVersionCheck.getUrl());//设置下载网址
                        Intent innerIntent = new Intent(Intent.ACTION_VIEW,innerUri);
                        startActivity(innerIntent); //打开系统默认的浏览器进行下载，有多个浏览器的情况还会弹出一个选择界面
                    } else if (modelVersionCheck.getResult().equals("0")) {//已经是最新的版本
                        Util.showToast(SetActivity.this, getString(R.string.latest_version));
                    }
                }
                break;
            case R.id.tv_login_out://退出登录
                logout();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the LoadingDialog through its static dismiss call as the screen is torn down.
        LoadingDialog.dismiss();
    }

    /**
     * 注销账号
     */
    private void destroyUser() {
        // The reply is handled in MyHandler's what 0 branch: result "1" returns to MainActivity
        // through goTopActivity, anything else toasts the server message.
        BaseRequest request = new BaseRequest("https://api.example/api.php/app/v1.0/appuser/destroy");
        ClientInterface client = ClientInterfaceImp.getInstance();
        client.upload(this, request, new CommonResponse(), null, null, 0, true, "注销用户", mHandler);
    }

    /**
     * 退出登录
     */
    private void logout() {
        // Unlike account cancellation, logout sends no request here: confirming just calls
        // goTopActivity with MainActivity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage(R.string.txt_login_out_content);
        builder.setNegativeButton(R.string.txt_sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Util.goTopActivity(SetActivity.this, MainActivity.class);
            }
        });
        builder.setPositiveButton(R.string.txt_cancle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    private class MyHandler extends Handler {
        /**
         * Weak reference to the activity, passed to goTopActivity and used as the toast context.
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
                    // what 0 is expected to carry a CommonResponse, as sent by the upload in
                    // destroyUser.
                    CommonResponse response = (CommonResponse) msg.obj;
                    if (response.getResult().equals("1")) {
                        Util.goTopActivity(mWeakReference.get(), MainActivity.class);
                    } else {
                        Util.showToast(mWeakReference.get(), response.getMessage());
                    }
                    break;
                case ConstantHandler.WHAT_VERSION_CHECK_SUCCESS:
                    // Storing the model lets the update row act on it later without another
                    // request; the red dot shows only for result "1" and is hidden for any other
                    // value.
                    modelVersionCheck = (ModelVersionCheck) msg.obj;
                    //版本更新
                    if (modelVersionCheck.getResult().equals("1")) {//有最新的版本，显示小红点
                        viewNewVersion.setVisibility(View.VISIBLE);
                    } else {
                        viewNewVersion.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }
}
