/*
 * Loads the user's profile from the server into the nickname and avatar views, opens the matching
 * screen when a row is tapped, and reacts to app-wide events. The profile request carries a
 * handler. When its message with what 0 succeeds, the handler stores the reply in dataBean and
 * fills the views, so dataBean stays null until a reply succeeds. Events arrive on the main thread
 * and do three things: they toggle the attachment number row by Util.isMainControl, reload the
 * profile after a save, and show or hide the notice red dot. Views are bound in onCreateView and
 * unbound in onDestroyView, while the event subscription lasts from onCreateView to onDestroy.
 */
package com.welteza.watch.hl.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.huangl.myokhttp.BaseRequest;
import com.android.huangl.myokhttp.ClientInterface;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welteza.watch.R;
import com.welteza.watch.hl.activity.faq.FAQActivity;
import com.welteza.watch.hl.activity.feedback.FeedBackActivity;
import com.welteza.watch.hl.activity.home.device.MyDeviceActivity;
import com.welteza.watch.hl.activity.me.examination.ExaminationActivity;
import com.welteza.watch.hl.activity.me.weekly.WeeklyActivity;
import com.welteza.watch.hl.activity.set.SetActivity;
import com.welteza.watch.hl.activity.set.device_function.FunctionActivity;
import com.welteza.watch.hl.activity.set.device_info.DeviceInfoActivity;
import com.welteza.watch.hl.baseactivity.BaseFragment;
import com.welteza.watch.hl.debug.Logger;
import com.welteza.watch.hl.eventbus.EventConstants;
import com.welteza.watch.hl.eventbus.EventMsg;
import com.welteza.watch.hl.eventbus.EventMsgUtils;
import com.welteza.watch.hl.okhttp.ClientInterfaceImp;
import com.welteza.watch.hl.okhttp.response.UserinfoResponse;
import com.welteza.watch.hl.utils.ImageUtils;
import com.welteza.watch.hl.utils.SPUtils;
import com.welteza.watch.hl.utils.Util;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */
public class MeFragment extends BaseFragment {
    @Bind(R.id.tv_nickname)
    TextView tvNickname;
    @Bind(R.id.llt_edit)
    LinearLayout lltEdit;
    @Bind(R.id.img_head)
    SimpleDraweeView imgHead;
    @Bind(R.id.llt_weekly)
    LinearLayout lltWeekly;
    @Bind(R.id.llt_txt_examination)
    LinearLayout lltTxtExamination;
    @Bind(R.id.llt_add_device)
    LinearLayout lltAddDevice;
    @Bind(R.id.llt_device_info)
    LinearLayout lltDeviceInfo;
    @Bind(R.id.llt_function_info)
    LinearLayout lltFunctionInfo;
    @Bind(R.id.llt_feedback)
    LinearLayout lltFeedback;
    @Bind(R.id.llt_FAQ)
    LinearLayout lltFAQ;
    @Bind(R.id.llt_set)
    LinearLayout lltSet;
    @Bind(R.id.ll_Attachment_number_setting)
    LinearLayout attachmentNumberSettingLL;
    @Bind(R.id.iv_notice_red_point)
    ImageView redPointIV;
    /**
     * The last profile received. It is null before the first successful reply, and again from a
     * save event until the reload answers. It is handed as is to the edit screen.
     */
    private UserinfoResponse.DataBean dataBean = null;
    private MyHandler mHandler;


    @Override
    protected void onCreateView() {
        setContentView(R.layout.me_fragment);
        ButterKnife.bind(this, v_content);
        initData();
        // Registered only after the views are bound, since messageEventBus writes to
        // attachmentNumberSettingLL and redPointIV.
        EventBus.getDefault().register(this);
        // Same rule as the monitor events in messageEventBus: the row is visible only when
        // Util.isMainControl returns true for this activity.
        if (!Util.isMainControl(getActivity(), false)) {
            attachmentNumberSettingLL.setVisibility(View.GONE);
        } else {
            attachmentNumberSettingLL.setVisibility(View.VISIBLE);
        }
    }

    protected void initData() {
        // The handler has to exist before userinfo sends the request it will answer.
        mHandler = new MyHandler(getActivity());
        userinfo();
    }

    private void userinfo() {
        BaseRequest request = new BaseRequest("https://admin.watch-service.example/api.php/app/v1.0/appuser/userinfo");
        ClientInterface clientInterface = ClientInterfaceImp.getInstance();
        clientInterface.upload(getActivity(), request, new UserinfoResponse(), null, null, 0, true, "获取APP使用者个人信息", mHandler);
    }

    /**
     * Called only from the handler, right after dataBean takes the reply's data.
     */
    private void setUserInfo() {
        tvNickname.setText(dataBean.getNickname());
        ImageUtils.netFile(imgHead, dataBean.getAvatar());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * One method for all eleven rows, picked by view id. The device id is read from preferences on
     * every click, but only the device info row uses it.
     */
    @OnClick({R.id.llt_edit, R.id.llt_weekly, R.id.llt_txt_examination, R.id.llt_add_device, R.id.llt_device_info, R.id.llt_function_info, R.id.llt_feedback, R.id.llt_FAQ, R.id.llt_set, R.id.ll_Attachment_number_setting, R.id.ll_notice})
    public void onViewClicked(View view) {
        String deviceId = (String) SPUtils.get(getActivity(), "key_current_device_id", "");
        switch (view.getId()) {
            case R.id.llt_edit:
                Intent intent = new Intent(getActivity(), EditPersonalActivity.class);
                intent.putExtra("first_param", dataBean);
                startActivity(intent);
                break;
            case R.id.llt_weekly:
                toActivity(WeeklyActivity.class);
                break;
            case R.id.llt_txt_examination:
                toActivity(ExaminationActivity.class);
                break;
            case R.id.llt_add_device:
                toActivity(MyDeviceActivity.class);
                break;
            case R.id.llt_device_info://设备信息
                // With no saved device id, or an empty one, the screen is not opened and the
                // please_bind_device message is shown instead.
                if (deviceId != null && !deviceId.equals("")) {
                    toActivity(DeviceInfoActivity.class);
                } else {
                    Util.showToast(getActivity(), getString(R.string.please_bind_device));
                }
                break;
            case R.id.llt_function_info:
                toActivity(FunctionActivity.class);
                break;
            case R.id.ll_Attachment_number_setting://附属号码设置
                startActivity(new Intent(getActivity(), AttachmentNumberSettingActivity.class));
                break;
            case R.id.ll_notice:
                // messageEventBus handles EVENT_3_HIDE by hiding the red dot. It is posted before
                // the notice list opens.
                EventMsgUtils.postEventMsg(new EventMsg(EventConstants.EVENT_3_HIDE));
                startActivity(new Intent(getActivity(), InformActivity.class));
                break;
            case R.id.llt_feedback:
                toActivity(FeedBackActivity.class);
                break;
            case R.id.llt_FAQ:
                toActivity(FAQActivity.class);
                break;
            case R.id.llt_set:
                toActivity(SetActivity.class);
                break;
        }
    }

    /**
     * Reloads the profile on every visibility change, both when the fragment is hidden and when it
     * is shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        userinfo();
    }

    /**
     * Runs on the main thread, so it can change view visibility directly. A save event clears
     * dataBean before reloading, so the edit row passes null until the new profile arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(EventMsg event) {
        switch (event.what) {
            case EventConstants.EVENT_SWITCH_TO_MONITOR:
            case EventConstants.EVENT_CHANGE_MONITOR:
                if (!Util.isMainControl(getActivity(), false)) {
                    attachmentNumberSettingLL.setVisibility(View.GONE);
                } else {
                    attachmentNumberSettingLL.setVisibility(View.VISIBLE);
                }
                break;
            case EventConstants.EVENT_SAVE_USERINFO:
                dataBean = null;
                userinfo();
                Logger.getLogger().d("ceshiceshi  eventBus>" + event.obj);
                break;
            case EventConstants.EVENT_3_SHOW:
                redPointIV.setVisibility(View.VISIBLE);
                break;
            case EventConstants.EVENT_3_HIDE:
                redPointIV.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The handler reads and writes the fragment's fields directly. Its weak reference to the
     * activity is used only to show the error toast.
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
                case 0:
                    UserinfoResponse response = (UserinfoResponse) msg.obj;
                    // Only result "1" counts as success. Any other result keeps the previous
                    // dataBean and shows the server's message.
                    if (response.getResult().equals("1")) {
                        dataBean = response.getData();
                        setUserInfo();
                    } else {
                        Util.showToast(mWeakReference.get(), response.getMessage());
                    }
                    break;
            }
        }
    }
}
