/*
 * Login screen that gathers account, password and an image captcha and then signs the user in.
 * Editing the fields toggles the login button and refreshes the captcha image for the typed
 * account. A successful login stores a session id and user key, then requests the user's profile.
 * When that also succeeds, the username is saved and the home screen opens. Both network replies
 * come back through one Handler and are told apart by message code. If a session id is already
 * stored on start, the screen goes straight to home.
 */
package com.welteza.watch.hl.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.huangl.myokhttp.BaseRequest;
import com.android.huangl.myokhttp.ClientInterface;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.igexin.sdk.PushManager;
import com.welteza.watch.R;
import com.welteza.watch.hl.activity.home.HomeActivity;
import com.welteza.watch.hl.baseactivity.BaseActivity;
import com.welteza.watch.hl.okhttp.ClientInterfaceImp;
import com.welteza.watch.hl.okhttp.request.LoginRequest;
import com.welteza.watch.hl.okhttp.response.LoginResponse;
import com.welteza.watch.hl.okhttp.response.UserinfoResponse;
import com.welteza.watch.hl.service.DemoIntentService;
import com.welteza.watch.hl.service.PushService;
import com.welteza.watch.hl.ui.dialog.LoadingDialog;
import com.welteza.watch.hl.ui.editview.ClearEditText;
import com.welteza.watch.hl.utils.SPUtils;
import com.welteza.watch.hl.utils.Util;
import com.umeng.socialize.UMShareAPI;

import java.lang.ref.WeakReference;

/**
 * 登录
 */

public class MainActivity extends BaseActivity {
    @Bind(R.id.img_la)
    ImageView imgLa;
    @Bind(R.id.edit_accout)
    ClearEditText editAccout;
    @Bind(R.id.edit_pwd)
    ClearEditText editPwd;
    @Bind(R.id.edit_code)
    AppCompatEditText editCode;
    @Bind(R.id.img_code)
    SimpleDraweeView imgCode;
    @Bind(R.id.btn_login)
    AppCompatButton btnLogin;
    @Bind(R.id.tv_reg)
    TextView tvReg;
    @Bind(R.id.tv_for_pwd)
    TextView tvForPwd;

    /**
     * Receives the results of both network calls. It is created in onCreate before any request can
     * be sent.
     */
    private MyHandler mHandler;

    /**
     * The content view is set before ButterKnife.bind so the ids can be found, and binding comes
     * before initView, which uses the bound fields.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        ButterKnife.bind(this);
        initView();
        mHandler = new MyHandler(this);
        //判断是否登录了 已经登录直接跳转
        IsGoHome();
        // finish() in IsGoHome does not leave onCreate, so push registration still runs when the
        // screen redirects to home.
        PushManager.getInstance().initialize(this.getApplicationContext(), PushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);



    }

    @Override
    protected void initTitleBarView() {
    }

    /**
     * Three fields share one enable check, and the account field gets an extra watcher.
     */
    private void initView() {
        editAccout.addTextChangedListener(new TextChangedLis());
        editPwd.addTextChangedListener(new TextChangedLis());
        editCode.addTextChangedListener(new TextChangedLis());

        // On each change to the account, the captcha is reloaded for that username once the
        // trimmed text is non-empty. This means typing "ab" requests the captcha for "a" and then
        // for "ab".
        editAccout.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(editAccout.getText().toString().trim())) {
                    getImageCode();
                }
            }
        });
    }


    /**
     * Enables the login button only when account, password and code are all non-empty. The text is
     * not trimmed here, so a field holding only spaces still enables the button. login() trims it
     * and then shows the matching toast.
     */
    private class TextChangedLis implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(editAccout.getText().toString())) {

                if (!TextUtils.isEmpty(editPwd.getText().toString())) {

                    if (!TextUtils.isEmpty(editCode.getText().toString())) {
                        btnLogin.setEnabled(true);
                    } else {
                        btnLogin.setEnabled(false);

                    }

                } else {
                    btnLogin.setEnabled(false);
                }

            } else {
                btnLogin.setEnabled(false);

            }


        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Handles all five clickable views, which are routed here by the binder's shared listener.
     */
    @OnClick({R.id.img_la, R.id.img_code, R.id.btn_login, R.id.tv_reg, R.id.tv_for_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_la:
                // After the language switch, the activity is reopened as the top activity so the
                // layout reloads in the new language.
                Util.switch_language(this);
                Util.goTopActivity(MainActivity.this, MainActivity.class);
                break;
            case R.id.img_code:
                getImageCode();
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_reg:
                toActivity(RegisterActivity.class);
                break;
            case R.id.tv_for_pwd:
                toActivity(ForgetPwdActivity.class);
                break;
        }
    }

    /**
     * 登陆
     */
    private void login() {
        // Validation stops at the first empty trimmed field, checking account, then password, then
        // code, and shows one toast naming that field.
        String accout = editAccout.getText().toString().trim();
        String pwd = editPwd.getText().toString().trim();
        String code = editCode.getText().toString().trim();
        //获取PushSdk(个推)的唯一标识
        String gtkey = (String) SPUtils.get(this, "key_getui_id", "");
        if (!TextUtils.isEmpty(accout)) {
            if (!TextUtils.isEmpty(pwd)) {
                if (!TextUtils.isEmpty(code)) {

                    LoginRequest request = new LoginRequest(accout, pwd, code, gtkey);
                    Log.e(MainActivity.class.getSimpleName(), "" + request.fetchUrl());
                    ClientInterface client = ClientInterfaceImp.getInstance();
                    // The 0 passed here matches handleMessage's case 0, which reads msg.obj as a
                    // LoginResponse.
                    client.upload(this, request, new LoginResponse(), null, null, 0,
                            true, "登录", mHandler);

                } else {
                    Util.showToast(this, getResources().getString(R.string.txt_login_code));
                }
            } else {
                Util.showToast(this, getResources().getString(R.string.txt_login_pwd));
            }

        } else {
            Util.showToast(this, getResources().getString(R.string.txt_login_accout));

        }
    }

    /**
     * 获取验证码
     */
    private void getImageCode() {


        // Without an account, a toast is shown instead of a request, since the captcha URL is
        // built from the username.
        String accout = editAccout.getText().toString().trim();
        if (!TextUtils.isEmpty(accout)) {

            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            // The caches are cleared so that reloading the same URI fetches a fresh captcha rather
            // than the cached image.
            imagePipeline.clearCaches();
            Uri imageCodeUri = Uri.parse("https://admin.watch-service.example/api.php/app/v1.0/appuser/getimgcode?username="
                    + Uri.encode(accout));
            Log.e(MainActivity.class.getSimpleName(), "" + imageCodeUri);
            imgCode.setImageURI(imageCodeUri);
            // Passing the old controller lets Fresco reuse it, and tap-to-retry lets the user
            // reload after a failed fetch.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(imageCodeUri)
                    .setTapToRetryEnabled(true)
                    .setOldController(imgCode.getController())
                    .build();
            imgCode.setController(controller);


        } else {
            Util.showToast(this, getResources().getString(R.string.txt_login_accout));
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share API so its login or share callbacks can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Holds the activity only weakly, so a pending message does not keep it alive. Calls to
     * toActivity and finish still go through the outer instance.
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
                case 0://登录

                    LoginResponse loginResponse = (LoginResponse) msg.obj;
                    // A result of "1" counts as success; any other value shows the server's
                    // message.
                    if (loginResponse.getResult().equals("1")) {
                        // The session id saved here is the value IsGoHome checks on the next
                        // start.
                        SPUtils.put(mWeakReference.get(), "key_SID", loginResponse.getData().getSid());
                        SPUtils.put(mWeakReference.get(), "key_Userkey", loginResponse.getData().getUserkey());

                        // The profile request is chained only after a successful login, so it runs
                        // with the credentials just stored.
                        userinfo();

                    } else {
                        Util.showToast(mWeakReference.get(), loginResponse.getMessage());
                    }

                    Log.d("ss111>", "成功" + loginResponse.getMessage());
                    break;
                case 1://获取APP使用者个人信息
                    UserinfoResponse userinfoResponse = (UserinfoResponse) msg.obj;
                    // Home opens only after the profile returns "1". Any other result leaves the
                    // user on this screen with no message.
                    if (userinfoResponse.getResult().equals("1")) {
                        String username = userinfoResponse.getData().getUsername();
                        SPUtils.put(mWeakReference.get(), "key_username", username);
                        toActivity(HomeActivity.class);
                        finish();
                    }

                    break;
            }
        }
    }

    /**
     * 获取APP使用者个人信息
     */
    private void userinfo() {
        BaseRequest request = new BaseRequest("https://admin.watch-service.example/api.php/app/v1.0/appuser/userinfo");
        ClientInterface client = ClientInterfaceImp.getInstance();
        // Message code 1 routes the reply to handleMessage's profile case.
        client.upload(this, request, new UserinfoResponse(), null, null, 1,
                true, "获取APP使用者个人信息", mHandler);
    }

    private void IsGoHome() {
        // Any non-empty stored session id is taken as logged in; the default "" means no prior
        // login.
        if (!((String) SPUtils.get(this, "key_SID", "")).equals("")) {

            toActivity(HomeActivity.class);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog so it does not outlive the screen if a request is still
        // pending.
        LoadingDialog.dismiss();


    }
}
