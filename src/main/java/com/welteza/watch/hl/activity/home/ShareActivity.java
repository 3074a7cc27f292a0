/*
 * Shows one health reading passed in through the launching intent (a heart rate, a blood pressure
 * or a step count), next to the current user's name and avatar, and lets the user share the
 * reading or save it as an image. onCreate fills the reading views from the intent and starts a
 * user-detail request, whose reply comes back through MyHandler on the thread that created it. The
 * share buttons build a link from the text now shown in the reading views and pass it to ShareUtil
 * with a target platform. The save button first asks for storage permission, then writes a
 * screenshot of the content area to a PNG file. TYPE, set once in onCreate, decides both how the
 * views are filled and which measurement type goes into the link.
 */
package com.welteza.watch.hl.activity.home;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.huangl.myokhttp.ClientInterface;
import com.android.huangl.permission.Permission;
import com.android.huangl.permission.PermissionResult;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welteza.watch.R;
import com.welteza.watch.hl.DemoApplication;
import com.welteza.watch.hl.baseactivity.BaseActivity;
import com.welteza.watch.hl.okhttp.ClientInterfaceImp;
import com.welteza.watch.hl.okhttp.request.UserdetailRequest;
import com.welteza.watch.hl.okhttp.response.BloodpressureResponse;
import com.welteza.watch.hl.okhttp.response.HeartrateResponse;
import com.welteza.watch.hl.okhttp.response.StepcountResponse;
import com.welteza.watch.hl.okhttp.response.UserdetailResponse;
import com.welteza.watch.hl.utils.FileUtils;
import com.welteza.watch.hl.utils.ImageUtils;
import com.welteza.watch.hl.utils.SPUtils;
import com.welteza.watch.hl.utils.ShareUtil;
import com.welteza.watch.hl.utils.Util;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;

/**
 * 分享界面
 */

public class ShareActivity extends BaseActivity {

    /**
     * These view fields are set by ShareActivity$$ViewBinder during ButterKnife.bind and set back
     * to null on unbind, so they are null before bind runs.
     */
    @Bind(R.id.img_head)
    SimpleDraweeView imgHead;
    @Bind(R.id.tv_nickname)
    TextView tvNickname;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.tv_unit)
    TextView tvUnit;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.llt_wechart)
    LinearLayout lltWechart;
    @Bind(R.id.llt_moments)
    LinearLayout lltMoments;
    @Bind(R.id.llt_facebook)
    LinearLayout lltFacebook;
    @Bind(R.id.llt_twitter)
    LinearLayout lltTwitter;
    @Bind(R.id.llt_ins)
    LinearLayout lltIns;
    @Bind(R.id.llt_save_pic)
    LinearLayout lltSavePic;
    @Bind(R.id.cancle)
    TextView cancle;
    @Bind(R.id.llt_content)
    LinearLayout lltContent;
    private String folder;
    /**
     * Receives the network reply for the user-detail request.
     */
    private MyHandler mHandler;
    /**
     * In onCreate, 0 means heart rate, 1 means blood pressure and any other value means step
     * count. buildShareUrl names only 0, 1 and 2.
     */
    private int TYPE;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity);
        // Must come after setContentView, because binding looks the views up in the layout that
        // was just set.
        ButterKnife.bind(this);
        // Created before userinfo() runs, since that request is handed this handler to deliver its
        // reply.
        mHandler = new MyHandler(this);
        userinfo();
        folder = FileUtils.getSDCardPath() + ((DemoApplication) getApplicationContext()).getFileImage();
        // When the extra is missing the value falls back to 0, so the heart-rate branch runs.
        TYPE = getIntent().getIntExtra("first_param", 0);
        if (TYPE == 0) {
            HeartrateResponse.DataBean.ListBean heartrateBean = (HeartrateResponse.DataBean.ListBean) getIntent().getSerializableExtra(" second_param");
            tvNum.setText(heartrateBean.getValue());
            tvUnit.setText(heartrateBean.getUnit());
            tvTime.setText(getIntent().getStringExtra("thrid_param") + " " + heartrateBean.getTime());
            tvType.setText(R.string.txt_heart_rate);
        } else if (TYPE == 1) {
            BloodpressureResponse.DataBean.ListBean bloodBean = (BloodpressureResponse.DataBean.ListBean) getIntent().getSerializableExtra(" second_param");
            // Diastolic comes first and systolic second, joined by a tilde. For example, dbp 80
            // and sbp 120 display as "80~120".
            tvNum.setText(bloodBean.getDbp() + "~" + bloodBean.getSbp());
            tvUnit.setText(bloodBean.getUnit());
            tvTime.setText(getIntent().getStringExtra("thrid_param") + " " + bloodBean.getTime());
            tvType.setText(R.string.txt_blood);
        } else {
            StepcountResponse.DataBean stepBean = (StepcountResponse.DataBean) getIntent().getSerializableExtra(" second_param");
            tvNum.setText(stepBean.getTotal());
            tvTime.setText(getIntent().getStringExtra("thrid_param"));
            tvType.setText(R.string.txt_step);
            // The unit view is only hidden. Its text stays whatever the layout set, and buildShareUrl()
            // still appends it.
            tvUnit.setVisibility(View.GONE);
        }
    }

    /**
     * 获取用户信息
     */
    private void userinfo() {
        // An empty id means no user is stored. The request is then skipped, and the nickname and
        // avatar keep their layout defaults.
        String id = (String) SPUtils.get(this, "key_current_user_info_id", "");
        if (!TextUtils.isEmpty(id)) {
            UserdetailRequest request = new UserdetailRequest(id);
            ClientInterface clientInterface = ClientInterfaceImp.getInstance();
            // The reply arrives on mHandler, whose handleMessage treats message code 0 as the
            // user-detail result.
            clientInterface.upload(this, request, new UserdetailResponse(), null, null, 0, true, "获取手表使用者用户详情", mHandler);
        }
    }

    @Override
    protected void initTitleBarView() {
    }

    @OnClick({R.id.llt_wechart, R.id.llt_moments, R.id.llt_facebook, R.id.llt_twitter, R.id.llt_ins, R.id.llt_save_pic, R.id.cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llt_wechart:
                ShareUtil.share(this, SHARE_MEDIA.WEIXIN, buildShareUrl());
                break;
            case R.id.llt_moments:
                ShareUtil.share(this, SHARE_MEDIA.WEIXIN_CIRCLE, buildShareUrl());
                break;
            case R.id.llt_facebook:
                // The Facebook call uses a variant of ShareUtil.share that takes an extra image
                // address as a fourth argument.
                ShareUtil.share(this, SHARE_MEDIA.FACEBOOK, buildShareUrl(), "http://admin.example/images/logo.png");
                break;
            case R.id.llt_ins:
                ShareUtil.share(this, SHARE_MEDIA.LINKEDIN, buildShareUrl());
                break;
            case R.id.llt_save_pic:
                // Request code 100 tags this permission request. The screenshot is taken only
                // inside the granted callback.
                Permission.with(this)
                        .addRequestCode(100)
                        .addPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .addInterface(new PermissionResult() {
                            @Override
                            public void result(int requestCode) {
                                // The file is named after the current time in milliseconds, for
                                // example 1234567890123.png, so saves made in different
                                // milliseconds never overwrite each other. Only the lltContent
                                // area is captured.
                                FileUtils.saveBitmap(ShareActivity.this, System.currentTimeMillis() + ".png", printScreen(lltContent));
                            }

                            @Override
                            public void faild(int requestCode) {
                                // When permission is denied the user sees a toast and nothing is
                                // saved.
                                Util.showToast(ShareActivity.this, R.string.txt_need_RW_permission);
                            }
                        })
                        .submit();
                break;
            case R.id.cancle:
                // Closes the screen without sharing.
                finish();
                break;
        }
    }

    /**
     * 设置分享的链接
     */
    private String buildShareUrl() {
        String userId = (String) SPUtils.get(this, "key_current_user_info_id", "");
        String measuretype = "", data = "", time = "";
        // A TYPE value outside 0 to 2 leaves measuretype as an empty string, even though onCreate
        // displays such a reading as a step count.
        if (TYPE == 0) {
            measuretype = "heartrate";
        } else if (TYPE == 1) {
            measuretype = "bloodpressure";
        } else if (TYPE == 2) {
            measuretype = "stepcount";
        }
        // The link data is read from the views, not from the intent beans, so it matches what is
        // on screen. Number and unit text are joined with no space, so "80~120" followed by a unit
        // text U becomes "80~120U".
        data = tvNum.getText().toString() + tvUnit.getText().toString();
        time = tvTime.getText().toString();
        return ShareUtil.buildShareUrl(this, userId, measuretype, data, time);
    }

    // 获取指定View的截图
    public Bitmap printScreen(View v) {
        // Drawing caching stays enabled after this call. The returned bitmap belongs to the view's
        // cache, so a later call may hand back the same cached image.
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        return v.getDrawingCache();
    }

    /**
     * Created with the no-argument Handler constructor, so messages are handled on the thread that
     * ran onCreate. The activity is held only through a weak reference.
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
                case 0:
                    //获取手表使用者用户详情
                    UserdetailResponse response = (UserdetailResponse) msg.obj;
                    // A result of "1" counts as success. The nickname is then set from truename
                    // and the avatar is loaded from its address.
                    if (response.getResult().equals("1")) {
                        tvNickname.setText(response.getData().getTruename());
                        ImageUtils.netFile(imgHead, response.getData().getAvatar());
                    } else {
                        // The failure message is shown as a toast, using the activity taken from
                        // the weak reference as its context.
                        Util.showToast(mWeakReference.get(), response.getMessage());
                    }
                    break;
            }
        }
    }
}
