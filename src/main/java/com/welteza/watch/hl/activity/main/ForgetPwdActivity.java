/*
 * Lets a user reset a forgotten password: load an image captcha for the typed account, request a
 * verification code with that captcha, then submit account, new password and code. Taps arrive
 * through onViewClicked and are routed by view id. Each network call goes through
 * ClientInterfaceImp with MyHandler as callback, tagged 0 for the code request and 1 for the reset
 * so handleMessage can tell the replies apart. TimeCountModel runs the countdown on the code
 * button; it starts when a code is requested and stops early on a failed reply or in onDestroy.
 */
package com.welteza.watch.hl.activity.main;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.huangl.myokhttp.ClientInterface;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.welteza.watch.R;
import com.welteza.watch.hl.baseactivity.TitleBarActivity;
import com.welteza.watch.hl.okhttp.ClientInterfaceImp;
import com.welteza.watch.hl.okhttp.request.ResetpwdRequest;
import com.welteza.watch.hl.okhttp.request.SendcodeRequest;
import com.welteza.watch.hl.okhttp.response.CommonResponse;
import com.welteza.watch.hl.ui.dialog.LoadingDialog;
import com.welteza.watch.hl.ui.editview.ClearEditText;
import com.welteza.watch.hl.utils.TimeCountModel;
import com.welteza.watch.hl.utils.Util;

import java.lang.ref.WeakReference;

/**
 * 忘记密码
 */
public class ForgetPwdActivity extends TitleBarActivity {

    @Bind(R.id.edit_accout)
    ClearEditText editAccout;
    @Bind(R.id.edit_code)
    ClearEditText editCode;
    @Bind(R.id.btn_code)
    AppCompatButton btnCode;
    @Bind(R.id.edit_pwd)
    ClearEditText editPwd;
    @Bind(R.id.btn_submit)
    AppCompatButton btnSubmit;
    @Bind(R.id.edit_pic_code)
    AppCompatEditText editPicCode;
    @Bind(R.id.btn_pic_code)
    SimpleDraweeView btnPicCode;
    /**
     * Shared by sendcode, the handler's failure branch and onDestroy, so it must be created in
     * onCreate before any of them can run.
     */
    private TimeCountModel timeCountModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_pwd_activity);
        ButterKnife.bind(this);
        //使用倒计时类
        timeCountModel = new TimeCountModel(this, btnCode, 60000, 1000);
        initData();
    }

    private void initData() {
        // The handler must exist before any upload call, since both requests pass mHandler as
        // their callback.
        mHandler = new MyHandler(this);
    }

    @OnClick({R.id.btn_pic_code, R.id.btn_code, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pic_code:
                getImageCode();
                break;
            case R.id.btn_code://重新获取验证码
                sendcode();
                break;
            case R.id.btn_submit:
                resetpwd();
                break;
        }
    }

    /**
     * Fields are checked in the order account, password, code; the first one that is empty after
     * trimming shows its own toast and no request is sent.
     */
    private void resetpwd() {
        String username = editAccout.getText().toString().trim();
        String editpwd = editPwd.getText().toString().trim();
        String editcode = editCode.getText().toString().trim();
        if (!TextUtils.isEmpty(username)) {
            if (!TextUtils.isEmpty(editpwd)) {
                if (!TextUtils.isEmpty(editcode)) {
                    ResetpwdRequest request = new ResetpwdRequest(username, editpwd, editcode);
                    ClientInterface client = ClientInterfaceImp.getInstance();
                    // The 1 is the message code that handleMessage switches on for the reset
                    // reply.
                    client.upload(this, request, new CommonResponse(), null, null, 1, true, "重置密码", mHandler);
                } else {
                    Util.showToast(this, getResources().getString(R.string.txt_reg_ip_code2));
                }
            } else {
                Util.showToast(this, getResources().getString(R.string.txt_reg_ip_pwd));
            }
        } else {
            Util.showToast(this, getResources().getString(R.string.txt_reg_ip_phone));
        }
    }

    private void sendcode() {
        String username = editAccout.getText().toString().trim();
        String picCode = editPicCode.getText().toString().trim();
        if (!TextUtils.isEmpty(username)) {
            if (!TextUtils.isEmpty(picCode)) {
                SendcodeRequest request = new SendcodeRequest(username, picCode, "2");
                ClientInterface client = ClientInterfaceImp.getInstance();
                client.upload(this, request, new CommonResponse(), null, null, 0, true, "获取验证码", mHandler);
                // The countdown starts as soon as the request is handed to the client, not on
                // success; a failed reply cancels it in handleMessage.
                timeCountModel.start();
            } else {
                Util.showToast(this, getResources().getString(R.string.txt_reg_ip_code1));
            }
        } else {
            Util.showToast(this, getResources().getString(R.string.txt_reg_ip_phone));
        }
    }

    //---------------网络回调 --------------------
    private MyHandler mHandler;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a loading dialog that may still be showing when the activity goes away, and stops
        // a countdown that is still running.
        LoadingDialog.dismiss();
        timeCountModel.cancel();
    }

    /**
     * Holds the activity weakly for its toasts; msg.obj is cast to CommonResponse for both message
     * codes.
     */
    private class MyHandler extends Handler {
        WeakReference<Activity> mWeakReference;

        public MyHandler(Activity activity) {
            mWeakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://重新获取验证码 发送验证码成功
                    CommonResponse sendCodeResponse = (CommonResponse) msg.obj;
                    // A result of "1" means the code was sent; any other result stops the
                    // countdown early and shows the server's message.
                    if (sendCodeResponse.getResult().equals("1")) {
                        Util.showToast(mWeakReference.get(), R.string.txt_already_code);
                    } else {
                        timeCountModel.cancel();
                        // onFinish is invoked directly after cancel so the end-of-countdown
                        // handling runs now rather than after the full timer.
                        timeCountModel.onFinish();
                        Util.showToast(mWeakReference.get(), sendCodeResponse.getMessage());
                    }
                    break;
                case 1://重置密码
                    CommonResponse resetResponse = (CommonResponse) msg.obj;
                    if (resetResponse.getResult().equals("1")) {
                        //如果成功了就退出
                        finish();
                    } else {
                        Util.showToast(mWeakReference.get(), resetResponse.getMessage());
                    }
                    break;
            }
        }
    }

    private void getImageCode() {
        String accout = editAccout.getText().toString().trim();
        if (!TextUtils.isEmpty(accout)) {
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            // Clearing Fresco's caches first forces a fresh captcha download, since the URI is
            // identical for repeated requests on the same account.
            imagePipeline.clearCaches();//先清除缓存
            // The account is URL-encoded so characters such as & or spaces cannot break the query
            // string.
            Uri imageCodeUri = Uri.parse("https://admin.example/api.php/app/v1.0/appuser/getimgcode?username="
                    + Uri.encode(accout));

            btnPicCode.setImageURI(imageCodeUri);
            // Tap-to-retry lets the user tap the image to reload after a failed download;
            // setOldController lets Fresco reuse the existing controller instead of allocating a
            // new one.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(imageCodeUri)
                    .setTapToRetryEnabled(true)
                    .setOldController(btnPicCode.getController())
                    .build();
            btnPicCode.setController(controller);
        } else {
            // With no account there is nothing to request a captcha for, so only a toast is shown.
            Util.showToast(this, getResources().getString(R.string.txt_login_accout));
        }
    }
}
