/*
 * Runs a registration screen with a phone form and an email form, switched by two tabs. TYPE
 * records the active tab (0 phone, 1 email) and decides which form's fields getImageCode and
 * register read. Each form has its own TextWatcher class that enables that form's submit button
 * only when all four of its fields are non-empty. sendcode and register send requests through
 * ClientInterfaceImp and pass mHandler. MyHandler switches on msg.what: 0 for the registration
 * reply and 1 for the code-send reply, showing toasts, finishing on registration success, and
 * resetting both countdowns when a code send fails. onCreate must bind views before it builds the
 * timers and watchers, since both use the bound fields.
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
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.huangl.myokhttp.ClientInterface;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.welteza.watch.R;
import com.welteza.watch.hl.baseactivity.BaseActivity;
import com.welteza.watch.hl.okhttp.ClientInterfaceImp;
import com.welteza.watch.hl.okhttp.request.RegisterRequest;
import com.welteza.watch.hl.okhttp.request.SendcodeRequest;
import com.welteza.watch.hl.okhttp.response.CommonResponse;
import com.welteza.watch.hl.okhttp.response.LoginResponse;
import com.welteza.watch.hl.ui.dialog.LoadingDialog;
import com.welteza.watch.hl.ui.editview.ClearEditText;
import com.welteza.watch.hl.utils.TimeCountModel;
import com.welteza.watch.hl.utils.Util;

import java.lang.ref.WeakReference;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {
    @Bind(R.id.img_bg)
    AppCompatImageView imgBg;
    @Bind(R.id.img_black)
    AppCompatImageView imgBlack;
    @Bind(R.id.llt_black)
    LinearLayout lltBlack;
    @Bind(R.id.img_la)
    AppCompatImageView imgLa;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.view_phone)
    View viewPhone;
    @Bind(R.id.tv_email)
    TextView tvEmail;
    @Bind(R.id.view_email)
    View viewEmail;
    @Bind(R.id.tv_area)
    TextView tvArea;
    @Bind(R.id.edit_phone)
    ClearEditText editPhone;
    @Bind(R.id.llt_accout)
    LinearLayout lltAccout;
    @Bind(R.id.edit_pic_code)
    AppCompatEditText editPicCode;
    @Bind(R.id.btn_pic_code)
    SimpleDraweeView btnPicCode;
    @Bind(R.id.edit_pwd)
    ClearEditText editPwd;
    @Bind(R.id.edit_code)
    AppCompatEditText editCode;
    @Bind(R.id.btn_phone_code)
    AppCompatButton btnPhoneCode;
    @Bind(R.id.rlt_phone_code)
    RelativeLayout rltPhoneCode;
    @Bind(R.id.llt_phone)
    LinearLayout lltPhone;
    @Bind(R.id.edit_email)
    ClearEditText editEmail;
    @Bind(R.id.edit_pic_email_code)
    AppCompatEditText editPicEmailCode;
    @Bind(R.id.btn_pic_email_code)
    SimpleDraweeView btnPicEmailCode;
    @Bind(R.id.edit_email_pwd)
    ClearEditText editEmailPwd;
    @Bind(R.id.edit_email_code)
    AppCompatEditText editEmailCode;
    @Bind(R.id.btn_email_code)
    AppCompatButton btnEmailCode;
    @Bind(R.id.rlt_email_code)
    RelativeLayout rltEmailCode;
    @Bind(R.id.llt_email)
    LinearLayout lltEmail;
    @Bind(R.id.btn_login)
    AppCompatButton btnLogin;
    @Bind(R.id.cb)
    CheckBox cb;
    @Bind(R.id.tv_agreement)
    TextView tvAgreement;
    @Bind(R.id.btn_email_login)
    AppCompatButton btnEmailLogin;
    /**
     * 0 selects the phone form and 1 the email form. It starts at 0 and changes only in the
     * tv_phone and tv_email branches of onViewClicked.
     */
    private int TYPE = 0;
    /**
     * Created in initData and passed to every upload call, so it is set before any click can
     * trigger a request.
     */
    private MyHandler mHandler;
    /**
     * There is one countdown per form, each tied to its own code button. MyHandler cancels both on
     * a failed send, because the reply does not say which form sent it.
     */
    private TimeCountModel timeCountPhoneModel;
    private TimeCountModel timeCountEmailModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);
        // Must run before the TimeCountModel constructors, which receive btnPhoneCode and
        // btnEmailCode; those fields are still null until binding.
        ButterKnife.bind(this);
        timeCountPhoneModel = new TimeCountModel(this, btnPhoneCode, 60000L, 1000L);//构造CountDownTimer对象
        timeCountEmailModel = new TimeCountModel(this, btnEmailCode, 60000L, 1000L);//构造CountDownTimer对象
        initData();
    }

    private void initData() {
        // Each field gets its own watcher instance, but every TextChangedLis re-checks the same
        // four phone fields. Typing in any one of them re-evaluates btnLogin.
        editPhone.addTextChangedListener(new TextChangedLis());
        editPicCode.addTextChangedListener(new TextChangedLis());
        editPwd.addTextChangedListener(new TextChangedLis());
        editCode.addTextChangedListener(new TextChangedLis());
        editEmail.addTextChangedListener(new TextChangedEamilLis());
        editPicEmailCode.addTextChangedListener(new TextChangedEamilLis());
        editEmailPwd.addTextChangedListener(new TextChangedEamilLis());
        editEmailCode.addTextChangedListener(new TextChangedEamilLis());
        // Handler() with no Looper attaches to the calling thread's looper, here the main thread
        // running onCreate, so replies are handled where views can be touched.
        mHandler = new MyHandler(this);
    }

    @Override
    protected void initTitleBarView() {

    }

    @OnClick({R.id.btn_pic_code, R.id.tv_phone, R.id.img_la, R.id.btn_login, R.id.llt_black, R.id.tv_email, R.id.tv_area, R.id.btn_phone_code, R.id.btn_pic_email_code, R.id.btn_email_code, R.id.btn_email_login, R.id.tv_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_agreement:
                toActivity(AgreementActivity.class);
                break;
            // Both picture buttons call the same method. getImageCode picks its account field and
            // target view from TYPE, not from the button that was clicked.
            case R.id.btn_pic_email_code:
                getImageCode();
                break;
            case R.id.btn_pic_code:
                getImageCode();
                break;
            case R.id.tv_phone:
                // The guard skips the redraw when the active tab is tapped again. Switching tabs
                // only changes visibility and colors, so text typed into the hidden form is kept.
                if (TYPE != 0) {
                    TYPE = 0;
                    lltPhone.setVisibility(View.VISIBLE);
                    lltEmail.setVisibility(View.GONE);
                    viewPhone.setVisibility(View.VISIBLE);
                    viewEmail.setVisibility(View.GONE);
                    tvPhone.setTextColor(getResources().getColor(R.color.v333333));
                    tvEmail.setTextColor(getResources().getColor(R.color.v999999));
                }
                break;
            case R.id.tv_email:
                if (TYPE != 1) {
                    TYPE = 1;
                    lltPhone.setVisibility(View.GONE);
                    lltEmail.setVisibility(View.VISIBLE);
                    viewPhone.setVisibility(View.GONE);
                    viewEmail.setVisibility(View.VISIBLE);
                    tvPhone.setTextColor(getResources().getColor(R.color.v999999));
                    tvEmail.setTextColor(getResources().getColor(R.color.v333333));
                }
                break;
            case R.id.tv_area:
                // Request code 100 is the one onActivityResult matches to read the chosen area
                // code.
                Intent intent = new Intent(this, AreaActivity.class);
                startActivityForResult(intent, 100);
                break;
            case R.id.btn_phone_code:
                sendcode(editPhone, editPicCode, timeCountPhoneModel);
                break;
            case R.id.btn_email_code:
                sendcode(editEmail, editPicEmailCode, timeCountEmailModel);
                break;
            case R.id.llt_black:
                finish();
                break;
            // After the language switch, CLEAR_TASK together with NEW_TASK removes the whole task,
            // this screen included, so MainActivity starts fresh with the new language.
            case R.id.img_la:
                Util.switch_language(this);
                Intent refresh = new Intent(this, MainActivity.class);
                refresh.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(refresh);//重新启动MainActivity
                break;
            case R.id.btn_login:
                register();
                break;
            case R.id.btn_email_login:
                register();
                break;
        }
    }

    /**
     * Needs a non-empty account and image code. Otherwise it shows a toast, sends nothing and
     * leaves the timer idle.
     */
    private void sendcode(final ClearEditText accountEdit, AppCompatEditText picCodeEdit, final TimeCountModel countdown) {
        final String username = accountEdit.getText().toString().trim();
        String picCode = picCodeEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(username)) {
            if (!TextUtils.isEmpty(picCode)) {
                SendcodeRequest request = new SendcodeRequest(username, picCode, "1");
                ClientInterface client = ClientInterfaceImp.getInstance();
                client.upload(this, request, new CommonResponse(), null, null, 1, true, "获取验证码", mHandler);
                // The countdown starts as soon as the request is issued, before any reply. A
                // failure reply is undone later in MyHandler by cancelling both timers.
                countdown.start();
            } else {
                Util.showToast(this, getResources().getString(R.string.txt_reg_ip_code1));
            }
        } else {
            Util.showToast(this, getResources().getString(R.string.txt_login_accout));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any loading dialog still showing and stops the countdowns, so they do not outlive
        // this activity.
        LoadingDialog.dismiss();
        timeCountPhoneModel.cancel();
        timeCountEmailModel.cancel();
    }

    //获取图片验证码
    private void getImageCode() {
        String accout;
        SimpleDraweeView sdv;
        // Phone tab reads editPhone and loads into btnPicCode; email tab reads editEmail and loads
        // into btnPicEmailCode.
        if (TYPE == 0) {
            accout = editPhone.getText().toString().trim();
            sdv = btnPicCode;
        } else {
            accout = editEmail.getText().toString().trim();
            sdv = btnPicEmailCode;
        }
        // With an empty account only the toast shows and the old picture stays. Otherwise the
        // account goes through Uri.encode, so a plus becomes %2B and an at sign becomes %40 in the
        // query.
        if (!TextUtils.isEmpty(accout)) {
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            // The URI is the same for the same account, so without clearing Fresco's caches a
            // repeat tap could show the cached old image instead of fetching a new code.
            imagePipeline.clearCaches();
            //设置图片地址
            Uri imageCodeUri = Uri.parse("https://admin.example/api.php/app/v1.0/appuser/getimgcode?username="
                    + Uri.encode(accout));
            //将图片地址设置给SimpleDraweeView
            sdv.setImageURI(imageCodeUri);
            // This controller replaces the one set by setImageURI and adds tap-to-retry for a
            // failed load. Passing the old controller lets Fresco reuse it rather than build from
            // scratch.
            DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                    //设置图片地址
                    .setUri(imageCodeUri)
                    // 点击重试
                    .setTapToRetryEnabled(true)
                    //设置旧的 Controller
                    .setOldController(sdv.getController())
                    .build();
            sdv.setController(mDraweeController);
        } else {
            Util.showToast(this, getResources().getString(R.string.txt_login_accout));
        }
    }

    /**
     * Enables btnEmailLogin only when editEmail, editPicEmailCode, editEmailPwd and editEmailCode
     * are all non-empty, and disables it otherwise.
     */
    private class TextChangedEamilLis implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // By the time onTextChanged runs, the edited field already holds its new text, so
            // reading all four fields gives the current state. These checks do not trim, so a
            // field of spaces counts as filled.
            if (!TextUtils.isEmpty(editEmail.getText().toString())) {
                if (!TextUtils.isEmpty(editPicEmailCode.getText().toString())) {
                    if (!TextUtils.isEmpty(editEmailPwd.getText().toString())) {
                        if (!TextUtils.isEmpty(editEmailCode.getText().toString())) {
                            //可以登录
                            btnEmailLogin.setEnabled(true);
                        } else {
                            //不能登录
                            btnEmailLogin.setEnabled(false);
                        }
                    } else {
                        btnEmailLogin.setEnabled(false);
                    }
                } else {
                    btnEmailLogin.setEnabled(false);
                }
            } else {
                //不能登录
                btnEmailLogin.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Same rule as the email watcher, applied to editPhone, editPicCode, editPwd and editCode, and
     * driving btnLogin.
     */
    private class TextChangedLis implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (!TextUtils.isEmpty(editPhone.getText().toString())) {
                if (!TextUtils.isEmpty(editPicCode.getText().toString())) {
                    if (!TextUtils.isEmpty(editPwd.getText().toString())) {
                        if (!TextUtils.isEmpty(editCode.getText().toString())) {
                            //可以登录
                            btnLogin.setEnabled(true);
                        } else {
                            //不能登录
                            btnLogin.setEnabled(false);
                        }
                    } else {
                        btnLogin.setEnabled(false);
                    }
                } else {
                    btnLogin.setEnabled(false);
                }
            } else {
                //不能登录
                btnLogin.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Builds a RegisterRequest from the active form. The area comes from tvArea only on the phone
     * tab and is an empty string for email.
     */
    private void register() {
        String area = "";
        if (TYPE == 0) {
            area = tvArea.getText().toString().trim();
        }
        String accout;
        String pwd;
        String code;
        if (TYPE == 0) {
            accout = editPhone.getText().toString().trim();
        } else {
            accout = editEmail.getText().toString().trim();
        }
        if (TYPE == 0) {
            pwd = editPwd.getText().toString().trim();
        } else {
            pwd = editEmailPwd.getText().toString().trim();
        }
        if (TYPE == 0) {
            code = editCode.getText().toString().trim();
        } else {
            code = editEmailCode.getText().toString().trim();
        }
        RegisterRequest request = new RegisterRequest(area, accout, pwd, code);
        ClientInterface client = ClientInterfaceImp.getInstance();
        // The 0 passed here matches case 0 in MyHandler, which casts msg.obj to LoginResponse.
        client.upload(this, request, new LoginResponse(), null, null, 0, true, "注册", mHandler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK updates tvArea; a cancelled pick leaves it unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // AreaActivity's choice arrives under "first_param" and gets a plus prefix, so
                    // 86 is shown as +86. register later sends that text, plus sign included, as
                    // the area.
                    String areaCode = data.getStringExtra("first_param");//获取返回数据。
                    tvArea.setText("+" + areaCode);
                    break;
                default:
                    break;
            }
        }
    }

    private class MyHandler extends Handler {
        /**
         * The activity is held through a WeakReference and used only as the context for toasts.
         */
        WeakReference<Activity> mWeakReference;

        public MyHandler(Activity activity) {
            super();
            mWeakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    LoginResponse registerResponse = (LoginResponse) msg.obj;
                    // A result of "1" counts as success: toast, then finish closes the screen. Any
                    // other result shows the server message and keeps the form open.
                    if (registerResponse.getResult().equals("1")) {
                        Util.showToast(mWeakReference.get(), R.string.txt_reg_success);
                        finish();
                    } else {
                        Util.showToast(mWeakReference.get(), registerResponse.getMessage());
                    }
                    break;
                case 1:
                    CommonResponse sendCodeResponse = (CommonResponse) msg.obj;
                    if (sendCodeResponse.getResult().equals("1")) {
                        Util.showToast(mWeakReference.get(), R.string.txt_already_code);
                    } else {
                        // cancel stops ticking, and onFinish is then called directly on both
                        // timers so their end-of-count handling runs at once, letting the user ask
                        // for a new code.
                        timeCountPhoneModel.cancel();
                        timeCountEmailModel.cancel();
                        timeCountPhoneModel.onFinish();
                        timeCountEmailModel.onFinish();
                        Util.showToast(mWeakReference.get(), sendCodeResponse.getMessage());
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
