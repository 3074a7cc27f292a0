/*
 * Home screen for the currently selected watch wearer. It loads the wearers bound to the app user
 * and picks the remembered one, or the first. It shows that wearer's latest heart rate, blood
 * pressure, steps and sleep with status colouring, and refreshes the battery every ten seconds.
 * Each server call passes a numeric code to ClientInterfaceImp, and MyHandler handles the reply in
 * the case with that code, so requests and cases must stay paired. A measurement sends a command,
 * then polls for its result every two seconds until it ends, the user backs out or a five-minute
 * timeout fires.
 */
package com.welteza.watch.hl.activity.home;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.android.huangl.myokhttp.BaseRequest;
import com.android.huangl.myokhttp.ClientInterface;
import com.android.huangl.permission.Permission;
import com.android.huangl.permission.PermissionResult;
import com.welteza.watch.R;
import com.welteza.watch.hl.activity.home.device.BindDeviceActivity;
import com.welteza.watch.hl.activity.me.weekly.WeeklyActivity;
import com.welteza.watch.hl.activity.statistics.StatisticsActivity;
import com.welteza.watch.hl.adapter.UserListAdapter;
import com.welteza.watch.hl.baseactivity.BaseFragment;
import com.welteza.watch.hl.eventbus.EventConstants;
import com.welteza.watch.hl.eventbus.EventMsg;
import com.welteza.watch.hl.eventbus.EventMsgUtils;
import com.welteza.watch.hl.okhttp.ClientInterfaceImp;
import com.welteza.watch.hl.okhttp.request.CalibrationRequest;
import com.welteza.watch.hl.okhttp.request.ElectricRequest;
import com.welteza.watch.hl.okhttp.request.GetCommandResultRequest;
import com.welteza.watch.hl.okhttp.request.IsClickRequest;
import com.welteza.watch.hl.okhttp.request.LastInfoRequest;
import com.welteza.watch.hl.okhttp.request.SendCommandRequest;
import com.welteza.watch.hl.okhttp.response.CommonResponse;
import com.welteza.watch.hl.okhttp.response.ElectricResponse;
import com.welteza.watch.hl.okhttp.response.GetCommandResultResponse;
import com.welteza.watch.hl.okhttp.response.LastinfoResponse;
import com.welteza.watch.hl.okhttp.response.SendCommandResponse;
import com.welteza.watch.hl.okhttp.response.UserListResponse;
import com.welteza.watch.hl.okhttp.response.UserinfoResponse;
import com.welteza.watch.hl.ui.popupwindow.CalibrationPopupWindow;
import com.welteza.watch.hl.ui.recycler.RecycleViewDivider;
import com.welteza.watch.hl.ui.water_ripple.RippleView;
import com.welteza.watch.hl.utils.LocationUtil;
import com.welteza.watch.hl.utils.SPUtils;
import com.welteza.watch.hl.utils.TimeUtils;
import com.welteza.watch.hl.utils.Util;
import com.welteza.watch.hym.db.SqliteOpenHelper;
import com.welteza.watch.hym.model.ModelNewMessage;
import com.welteza.watch.hym.okhttp.okhttp.ConstantHandler;
import com.welteza.watch.hym.okhttp.okhttp.HttpParameterUtil;
import com.welteza.watch.hym.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * As a View.OnClickListener, onClick handles only tv_cancel and tv_save. The layout's own views go
 * through onViewClicked instead.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These fields are filled by the ViewBinder in onCreateView and nulled in onDestroyView, so
     * they are only usable between those two calls.
     */
    @Bind(R.id.llt_bind)
    LinearLayout lltBind;
    @Bind(R.id.tv_bind)
    TextView tvBind;
    @Bind(R.id.tv_kwh)
    TextView tvKwh;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_weekly)
    TextView tvWeekly;
    @Bind(R.id.btn_measure)
    AppCompatButton btnMeasure;
    @Bind(R.id.tv_heart_num)
    TextView tvHeartNum;
    @Bind(R.id.tv_heart_scope)
    TextView tvHeartScope;
    @Bind(R.id.tv_heart_time)
    TextView tvHeartTime;
    @Bind(R.id.lly_heart)
    LinearLayout llyHeart;
    @Bind(R.id.tv_blood_num)
    TextView tvBloodNum;
    @Bind(R.id.tv_blood_scope)
    TextView tvBloodScope;
    @Bind(R.id.tv_blood_time)
    TextView tvBloodTime;
    @Bind(R.id.lly_blood)
    LinearLayout llyBlood;
    @Bind(R.id.tv_step_num)
    TextView tvStepNum;
    @Bind(R.id.tv_step_scope)
    TextView tvStepScope;
    @Bind(R.id.tv_step_time)
    TextView tvStepTime;
    @Bind(R.id.lly_step)
    LinearLayout llyStep;
    @Bind(R.id.rpv_ripple)
    RippleView rpvRipple;
    @Bind(R.id.tv_stauts)
    TextView tvStauts;
    @Bind(R.id.rlt_center)
    RelativeLayout rltCenter;
    @Bind(R.id.rlt_head)
    RelativeLayout rltHead;
    @Bind(R.id.textView)
    TextView textView;
    @Bind(R.id.rlt_measureing)
    RelativeLayout rltMeasureing;
    @Bind(R.id.tv_blood_scope_calibration)
    TextView tvBloodScopeCalibration;

    /**
     * The field starts as an empty response rather than null, so the click cases can call getData
     * before the first reply. Case 2 replaces it with every reply, including a failed one.
     */
    private LastinfoResponse lastinfoResponse = new LastinfoResponse();
    private UserListResponse userListResponse = new UserListResponse();
    /**
     * This list is passed to the adapter at construction. Case 1 refills it in place with clear
     * and addAll before notifyDataSetChanged. saveUserInfo, onClickLis and case 0 all index into
     * it.
     */
    private List<UserListResponse.DataBean> userList = new ArrayList<>();
    private UserListAdapter adapter;
    @Bind(R.id.rlv)
    RecyclerView rlv;
    @Bind(R.id.llt_user)
    LinearLayout lltUser;
    private MyHandler mHandler;
    /**
     * Holds the device of the selected wearer. The battery timer skips its request while this is
     * empty, so nothing is requested before the first list reply selects someone.
     */
    private String deviceId;
    private CalibrationPopupWindow calibrationPopupWindow;

    @Bind(R.id.pb)
    ProgressBar pb;
    /**
     * Set from the start-measure reply in case 4, and sent back by every poll in getcommandresult.
     */
    private int Commandid;
    private Timer timer;
    /**
     * Each delay of 2000 ms starts only when a reply has been handled, so polls never run closer
     * together than this.
     */
    private int measurePollIntervalMs = 2000;
    /**
     * 300000 ms is five minutes. startMeasure queues message 7 this far ahead to end a measurement
     * that never finishes. At 2000 ms per poll, at most 150 polls fit in that window.
     */
    private int measureTimeoutMs = 300000;
    @Bind(R.id.rlt_1)
    RelativeLayout rlt_1;
    @Bind(R.id.llt_measureing_back)
    LinearLayout lltMeasureingBack;
    @Bind(R.id.tv_sleep_num)
    TextView sleepNumTV;
    @Bind(R.id.tv_sleep_quality)
    TextView sleepQuality;
    @Bind(R.id.tv_sleep_measuring_time)
    TextView sleepMeasuringTimeTV;

    /**
     * Holds the background resource that setViewColor applies to the header and the measuring
     * overlay, so it must be assigned before setViewColor is called. setLastInfo assigns a
     * drawable here and setNoBindData a colour.
     */
    private int HealthStatusColor;
    /**
     * The dropdown index tapped last. onClickLis stores it before calling isClick, and case 0
     * reads it back when the reply arrives.
     */
    private int POSITION;

    /**
     * Only created by the type-200 branch of getLocationPermission, and released in onDestroyView.
     */
    private AMapLocationClient mLocationClient = null;

    /**
     * Shared value list for both calibration pickers. A picker index maps to pressureValues entries, not to
     * raw numbers.
     */
    private ArrayList<String> pressureValues = new ArrayList<>();

    /**
     * Set by stopMeasure and cleared when a new measurement starts. A poll reply already in flight
     * when the user backs out sees this flag and does not queue another poll.
     */
    boolean IsStop = false;

    @Override
    protected void onCreateView() {
        setContentView(R.layout.home_fragment);
        // Binding must come before initData, which writes to the bound views right away.
        ButterKnife.bind(this, v_content);
        initData();
        // Paired with the unregister in onDestroy. Events are delivered to messageEventBus on the
        // main thread.
        EventBus.getDefault().register(this);
        SqliteOpenHelper.getInstance();
        SqliteOpenHelper.initialize(getActivity());
    }

    /**
     * Fills placeholder text, builds the calibration picker and the wearer dropdown, creates the
     * handler, then requests the wearer list and starts the battery timer.
     */
    protected void initData() {
        tvBloodScopeCalibration.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvHeartScope.setText(getResources().getString(R.string.txt_normal) + "60~100bpm");
        tvBloodScope.setText(getResources().getString(R.string.txt_normal) + "35~169mmHg");
        tvStepScope.setText(getResources().getString(R.string.txt_target) + "0");
        tvKwh.setText(getResources().getString(R.string.txt_dev_kwh, "0") + "%");

        tvAddress.setText(getResources().getString(R.string.txt_address, ""));

        // The picker entries run from "30" to "169", giving 140 strings: index 0 is "30" and index
        // 139 is "169". The %02d padding never changes anything, because every value already has
        // at least two digits.
        pressureValues = new ArrayList<>();
        for (int i = 30; i <= 169; i++) {
            pressureValues.add(String.format("%02d", i));
        }

        // Both picker columns share one list, so a given index means the same pressure in either
        // column.
        calibrationPopupWindow = new CalibrationPopupWindow(getActivity(), getActivity().getResources().getString(R.string.txt_blood_set), pressureValues, getActivity().getResources().getString(R.string.txt_low_pressure)
                , pressureValues, getActivity().getResources().getString(R.string.txt_high_pressure));

        calibrationPopupWindow.setOnSeclet(new OnSelect());

        rlv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rlv.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.line)));
        adapter = new UserListAdapter(getActivity(), userList, R.layout.user_list_item);
        adapter.setOnClick(new onClickLis());
        rlv.setAdapter(adapter);

        // The handler is created before userlist and the timer because every request passes it to
        // receive its reply.
        mHandler = new MyHandler(getActivity());
        userlist();

        timer = new Timer();
        // The task fires at once and then every 10000 ms on the Timer's own thread. Until a wearer
        // is chosen, deviceId is empty and each tick does nothing. onDestroyView cancels the
        // timer.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(deviceId)) {
                    getElectric(deviceId);
                }
            }
        }, 0, 10 * 1000);
    }

    /**
     * Selects the wearer whose id was stored last time, and falls back to the first entry when no
     * id is stored or the stored one is no longer listed. For example, a stored id "7" with list
     * ids "3" and "7" picks the second entry; with ids "3" and "5" it picks the first. Expects
     * userList to hold at least one entry.
     */
    private void saveUserInfo() {
        String userID = (String) SPUtils.get(getActivity(), "key_current_user_info_id", "");
        if (!TextUtils.isEmpty(userID)) {
            boolean noFindUserId = true;
            for (UserListResponse.DataBean db : userList) {
                if (userID.equals(db.getId())) {
                    deviceId = db.getDeviceid();
                    setUserInfo(db);
                    noFindUserId = false;
                    break;
                }
            }
            if(noFindUserId){
                this.deviceId = userList.get(0).getDeviceid();
                setUserInfo(userList.get(0));
            }
        } else {
            this.deviceId = userList.get(0).getDeviceid();
            setUserInfo(userList.get(0));
        }
    }

    /**
     * Makes db the current wearer. It persists both ids, which sendcommand, calibration, onResume
     * and case 5 read later. It sets the main-control flag true only when getCurrent_master is
     * "1", and announces the change. It then requests the latest readings, the battery level and
     * the address.
     */
    private void setUserInfo(UserListResponse.DataBean db) {
        SPUtils.put(getActivity(), "key_current_user_info_id", db.getId());
        SPUtils.put(getActivity(), "key_current_device_id", db.getDeviceid());
        LogUtil.d("主控号homeFragment--setUserInfo", "----"+db.getCurrent_master());
        if(db.getCurrent_master().equals("1")){
            Util.SetIsMainControl(getActivity(),true);
        }else{
            Util.SetIsMainControl(getActivity(),false);
        }
        EventMsgUtils.postEventMsg(new EventMsg(EventConstants.EVENT_CHANGE_MONITOR));
        LogUtil.d("主控号-homefragment","-----切换");
        tvBind.setText(db.getTruename());
        // Passes the wearer id, not the device id, as onResume and case 5 also do with the stored
        // user id.
        lastinfo(db.getId());
        getElectric(db.getDeviceid());
        // Code 100 reverse-geocodes the wearer's stored coordinates rather than locating the
        // phone.
        getLocationPermission(100, db.getLastlnglat());
    }

    /**
     * Requires lastinfoResponse.getData() to be non-null, which case 2 checks first. The heart,
     * blood, step and sleep sections must also be present.
     */
    private void setLastInfo() {

        LastinfoResponse.DataBean.HeartrateBean hb = lastinfoResponse.getData().getHeartrate();
        setStatus(tvHeartNum, hb.getStatusvalue(), hb.getValue());
        tvHeartNum.setText(hb.getValue());
        tvHeartScope.setText(getResources().getString(R.string.txt_normal) + hb.getStandard());
        if (!TextUtils.isEmpty(hb.getTime())) {
            tvHeartTime.setText(getResources().getString(R.string.txt_measuring_time) + TimeUtils.getStrTime(hb.getTime(), "yyyy-MM-dd HH:mm:ss"));
        }
        LastinfoResponse.DataBean.BloodpressureBean bb = lastinfoResponse.getData().getBloodpressure();
        setStatus(tvBloodNum, bb.getStatusvalue(), bb.getValue());
        tvBloodScope.setText(getResources().getString(R.string.txt_normal) + bb.getStandard());
        if (!TextUtils.isEmpty(bb.getTime())) {
            tvBloodTime.setText(getResources().getString(R.string.txt_measuring_time) + TimeUtils.getStrTime(bb.getTime(), "yyyy-MM-dd HH:mm:ss"));
        }
        LastinfoResponse.DataBean.StepcountBean sb = lastinfoResponse.getData().getStepcount();
        tvStepNum.setText(sb.getValue());
        tvStepScope.setText(getResources().getString(R.string.txt_target) + sb.getStandard());
        if (!TextUtils.isEmpty(sb.getTime())) {
            tvStepTime.setText(getResources().getString(R.string.txt_step_time) + TimeUtils.getStrTime(sb.getTime(), "yyyy-MM-dd HH:mm:ss"));
        }

        LastinfoResponse.DataBean.SleepBean sleepBean = lastinfoResponse.getData().getSleep();
        if (!TextUtils.isEmpty(sleepBean.getValue())) {
            sleepNumTV.setText(sleepBean.getValue());
        }
        setStatus(sleepNumTV, sleepBean.getStandardvalue(), sleepBean.getValue());
        if (!TextUtils.isEmpty(sleepBean.getTime())) {
            sleepMeasuringTimeTV.setText(getResources().getString(R.string.txt_measuring_time) + TimeUtils.getStrTime(sleepBean.getTime(), "yyyy-MM-dd HH:mm:ss"));
        }
        // Sleep standardvalue "1", "2" and "3" show good, general and bad. Any other non-empty
        // value blanks the line, and an empty value leaves it unchanged.
        if (!TextUtils.isEmpty(sleepBean.getStandardvalue())) {
            if (sleepBean.getStandardvalue().equals("1")) {
                sleepQuality.setText(getString(R.string.sleep_quality) + ":" + getString(R.string.good));
            } else if (sleepBean.getStandardvalue().equals("2")) {
                sleepQuality.setText(getString(R.string.sleep_quality) + ":" + getString(R.string.general));
            } else if (sleepBean.getStandardvalue().equals("3")) {
                sleepQuality.setText(getString(R.string.sleep_quality) + ":" + getString(R.string.bad));
            } else {
                sleepQuality.setText("");
            }
        }

        // The overall state needs heart and blood to agree: both "1" is healthy and both "2" is a
        // warning. Any other mix, such as heart "1" with blood "2", shows as risk.
        if (hb.getStatusvalue().equals("1") && bb.getStatusvalue().equals("1")) {
            HealthStatusColor = R.drawable.home_normal_bg;
            setViewColor(0);
        } else if (hb.getStatusvalue().equals("2") && bb.getStatusvalue().equals("2")) {
            HealthStatusColor = R.drawable.home_warn_bg;
            setViewColor(1);
        } else {
            HealthStatusColor = R.drawable.home_danger_bg;
            setViewColor(2);
        }
        // The step goal becomes the bar's maximum: a standard of "8000" with a value of "4000"
        // fills the bar halfway. Both strings must parse as integers.
        if (!TextUtils.isEmpty(sb.getStandardvalue()) && !TextUtils.isEmpty(sb.getValue())) {
            pb.setMax(Integer.parseInt(sb.getStandardvalue()));
            pb.setProgress(Integer.parseInt(sb.getValue()));
        }
    }

    /**
     * Applies the white-text defaults first. Types 0, 1 and 2 then only tint the measure button
     * and set the status text. Any other type, such as the 3 from setNoBindData, overrides those
     * defaults with the unbound grey look.
     */
    private void setViewColor(int type) {
        rltHead.setBackgroundResource(HealthStatusColor);
        rltMeasureing.setBackgroundResource(HealthStatusColor);
        btnMeasure.setBackgroundResource(R.drawable.status_have);
        tvStauts.setTextColor(getResources().getColor(R.color.colorWhite));

        tvBind.setTextColor(getResources().getColor(R.color.colorWhite));
        tvKwh.setTextColor(getResources().getColor(R.color.colorWhite));

        tvAddress.setTextColor(getResources().getColor(R.color.colorWhite));
        tvWeekly.setTextColor(getResources().getColor(R.color.colorWhite));

        if (type == 0) {
            btnMeasure.setTextColor(getResources().getColor(R.color.v01A472));
            tvStauts.setText(R.string.txt_status_health);
        } else if (type == 1) {
            btnMeasure.setTextColor(getResources().getColor(R.color.vEA6E1B));
            tvStauts.setText(R.string.txt_status_warning);
        } else if (type == 2) {
            btnMeasure.setTextColor(getResources().getColor(R.color.vF43939));
            tvStauts.setText(R.string.txt_status_risk);
        } else {
            btnMeasure.setBackgroundResource(R.drawable.status_no);
            btnMeasure.setTextColor(getResources().getColor(R.color.colorWhite));
            tvStauts.setText(R.string.txt_status_normal);

            tvBind.setTextColor(getResources().getColor(R.color.v333333));
            tvKwh.setTextColor(getResources().getColor(R.color.v333333));

            tvStauts.setTextColor(getResources().getColor(R.color.v666666));
            tvAddress.setTextColor(getResources().getColor(R.color.v666666));
            tvWeekly.setTextColor(getResources().getColor(R.color.v666666));
        }

    }

    /**
     * Colours valueView by status: "1" and "2" each have their own colour, while "3" and any other
     * non-null value share a third. A null status keeps the current colour. The value text is
     * written in every case.
     */
    private void setStatus(TextView valueView, String status, String value) {

        if (status != null) {
            if (status.equals("1")) {
                valueView.setTextColor(getResources().getColor(R.color.v00a472));
            } else if (status.equals("2")) {
                valueView.setTextColor(getResources().getColor(R.color.vEE7511));
            } else if (status.equals("3")) {
                valueView.setTextColor(getResources().getColor(R.color.vFF5D56));
            } else {
                valueView.setTextColor(getResources().getColor(R.color.vFF5D56));
            }
        }
        valueView.setText(value);
    }

    /**
     * The request is tagged 0, the code that case 0 handles.
     */
    private void userinfo() {
        BaseRequest request = new BaseRequest("https://watch-api.example/api.php/app/v1.0/appuser/userinfo");
        ClientInterface client = ClientInterfaceImp.getInstance();
        client.upload(getActivity(), request, new UserinfoResponse(), null, null, 0, true, "获取APP使用者个人信息", mHandler);
    }

    /**
     * Called by the timer and by setUserInfo. Case 3 shows the percentage when the device reports
     * online and the offline text otherwise.
     */
    private void getElectric(String deviceid) {
        ElectricRequest request = new ElectricRequest(deviceid);
        ClientInterface client = ClientInterfaceImp.getInstance();
        client.upload(getActivity(), request, new ElectricResponse(), null, null, 3, false, "获取设备电量", mHandler);
    }

    /**
     * This only arms the timeout. sendcommand sends the command itself, and the poll loop starts
     * from case 4.
     */
    private void startMeasure() {
        mHandler.sendEmptyMessageDelayed(7, measureTimeoutMs);
    }

    /**
     * Ends a measurement on every path: the back button, result 1 or 2, and the timeout. It hides
     * the overlay and drops any queued result, poll or timeout message, so nothing from this run
     * fires later.
     */
    public void stopMeasure() {
        IsStop = true;

        rltMeasureing.setVisibility(View.GONE);
        mHandler.removeMessages(5);
        mHandler.removeMessages(6);
        mHandler.removeMessages(7);
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty stored id, as left by setNoBindData, skips the refresh.
        String userId = (String) SPUtils.get(getActivity(), "key_current_user_info_id", "");
        if (!userId.equals("")) {
            lastinfo(userId);
        }
    }

    private void sendcommand() {
        // The device id is read from SPUtils rather than the field, so the command goes to
        // whichever wearer setUserInfo saved last. The reply goes to case 4.
        String id = (String) SPUtils.get(getActivity(), "key_current_device_id", "");
        SendCommandRequest request = new SendCommandRequest(id);
        ClientInterface client = ClientInterfaceImp.getInstance();
        client.upload(getActivity(), request, new SendCommandResponse(), null, null, 4, false, "发送开始测量命令", mHandler);
    }

    private void getcommandresult() {
        // The reply goes to case 5, which decides whether to poll again.
        String id = (String) SPUtils.get(getActivity(), "key_current_device_id", "");
        GetCommandResultRequest request = new GetCommandResultRequest(Commandid, id);
        ClientInterface client = ClientInterfaceImp.getInstance();
        client.upload(getActivity(), request, new GetCommandResultResponse(), null, null, 5, false, "按命令ID获取结果", mHandler);
    }

    private void userlist() {
        // The reply goes to case 1, which refills userList and reselects a wearer, or shows the
        // not-bound dialog.
        BaseRequest request = new BaseRequest("https://watch-api.example/api.php/app/v1.0/appuser/userlist");
        ClientInterface client = ClientInterfaceImp.getInstance();
        client.upload(getActivity(), request, new UserListResponse(), null, null, 1, true, "获取当前APP使用者绑定的手表使用者列表", mHandler);
    }

    private void lastinfo(String deviceuser) {
        // The reply goes to case 2.
        LastInfoRequest request = new LastInfoRequest(deviceuser);
        ClientInterface client = ClientInterfaceImp.getInstance();
        client.upload(getActivity(), request, new LastinfoResponse(), null, null, 2, true, "手表使用者的最近一次测量信息", mHandler);
    }

    /**
     * Sends the picked low and high pressure strings for the stored device. Case 8 reacts only to
     * a failure.
     */
    private void calibration(String low, String high) {
        String id = (String) SPUtils.get(getActivity(), "key_current_device_id", "");
        CalibrationRequest request = new CalibrationRequest(id, low, high);
        ClientInterface client = ClientInterfaceImp.getInstance();
        client.upload(getActivity(), request, new CommonResponse(), null, null, 8, true, "校准", mHandler);
    }

    /**
     * Resets the screen to the unbound state, then asks whether to bind. The txt_sure button, set
     * as the negative one, opens BindDeviceActivity; the txt_cancle button just closes the dialog.
     */
    private void noBind() {
        setNoBindData();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("");
        builder.setMessage(R.string.txt_no_bind_device);
        builder.setNegativeButton(R.string.txt_sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                toActivity(BindDeviceActivity.class);
            }
        });
        builder.setPositiveButton(R.string.txt_cancle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void setNoBindData() {
        tvBind.setText(R.string.txt_not_bound);
        // Clearing both stored ids makes btn_measure show this dialog again and makes onResume
        // skip its refresh, until a list reply selects a wearer.
        SPUtils.put(getActivity(), "key_current_user_info_id", "");
        SPUtils.put(getActivity(), "key_current_device_id", "");
        tvKwh.setText(getResources().getString(R.string.txt_dev_kwh, "0") + "%");
        tvAddress.setText(getResources().getString(R.string.txt_address, ""));
        setStatus(tvHeartNum, "1", "0");
        tvHeartScope.setText(getResources().getString(R.string.txt_normal) + "60~100bpm");
        tvHeartTime.setText(getResources().getString(R.string.txt_measuring_time));

        setStatus(tvBloodNum, "1", "0");
        tvBloodScope.setText(getResources().getString(R.string.txt_normal) + "35~169mmHg");
        tvBloodTime.setText(getResources().getString(R.string.txt_measuring_time));

        tvStepNum.setText("0");
        tvStepScope.setText(getResources().getString(R.string.txt_target) + "0");
        tvStepTime.setText(getResources().getString(R.string.txt_step_time));
        setStatus(sleepNumTV, "1", "0");

        // A colour resource is used as the background here, unlike the drawables setLastInfo uses.
        // Type 3 then takes the grey branch of setViewColor.
        HealthStatusColor = R.color.colorWhite;
        setViewColor(3);
        pb.setMax(100);
        pb.setProgress(0);
    }


    @OnClick({R.id.tv_address, R.id.tv_weekly, R.id.btn_measure, R.id.lly_heart, R.id.tv_blood_scope, R.id.lly_blood, R.id.tv_blood_scope_calibration, R.id.lly_step, R.id.llt_bind, R.id.llt_measureing_back})
    public void onViewClicked(View view) {
        // Every listener installed by the ViewBinder lands here, and each case keys on the view
        // id.
        switch (view.getId()) {
            case R.id.tv_address:
                EventMsgUtils.postEventMsg(new EventMsg(EventConstants.EVENT_ADDRESS));
                break;
            case R.id.tv_weekly:
                toActivity(WeeklyActivity.class);
                break;
            case R.id.btn_measure:

                // Measuring and calibrating go ahead only when Util.isMainControl returns true.
                if (!Util.isMainControl(getActivity(), true)) {
                    break;
                }

                if (SPUtils.get(getActivity(), "key_current_device_id", "").equals("")) { //没有绑定手表
                    noBind();
                } else {

                    // IsStop is cleared before the command is sent, so polls from this run are
                    // allowed to requeue.
                    IsStop = false;

                    rltMeasureing.setVisibility(View.VISIBLE);
                    sendcommand();
                    startMeasure();
                }
                break;
            case R.id.lly_heart:
                Intent intent = new Intent(getActivity(), StatisticsActivity.class);
                // StatisticsActivity receives first_param 0 here, 1 for blood and 2 for steps. The
                // blood and step cases also pass the latest readings.
                intent.putExtra("first_param", 0);
                startActivity(intent);
                break;
            case R.id.lly_blood:
                Intent intent1 = new Intent(getActivity(), StatisticsActivity.class);
                intent1.putExtra("first_param", 1);
                intent1.putExtra(" second_param", lastinfoResponse.getData());
                startActivity(intent1);
                break;
            case R.id.tv_blood_scope:
            case R.id.tv_blood_scope_calibration:

                if (!Util.isMainControl(getActivity(), true)) {
                    break;
                }

                // The picker is anchored at the bottom of rlt_1, and the chosen values arrive in
                // OnSelect.
                calibrationPopupWindow.showAtLocation(rlt_1, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.lly_step:
                Intent intent2 = new Intent(getActivity(), StatisticsActivity.class);
                intent2.putExtra("first_param", 2);
                intent2.putExtra(" second_param", lastinfoResponse.getData());
                startActivity(intent2);
                break;
            case R.id.llt_bind:
                // When Util.isListNotEmpty returns false, the list is fetched again instead of
                // toggling the dropdown.
                if (!Util.isListNotEmpty(userList)) {
                    userlist();
                } else {
                    lltUser.setVisibility(lltUser.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                }

                break;
            case R.id.llt_measureing_back:

                // Backing out cancels the poll loop and the timeout through stopMeasure.
                stopMeasure();

                break;
        }
    }

    /**
     * Asks for coarse location, then runs the branch chosen by type. 100 turns lastlnglat into an
     * address line, and 200 starts a live location fix handled by LocationLis. A denial shows a
     * toast. This class only passes 100.
     */
    private void getLocationPermission(final int type, final String lastlnglat) {
        Permission.with(this).addRequestCode(type).addPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION).addInterface(new PermissionResult() {
            @Override
            public void result(int code) {
                if (type == 100) {
                    if (!TextUtils.isEmpty(lastlnglat)) {
                        LocationUtil.setCurrentLocationDetails(getActivity(), lastlnglat, new GeocodeSearch.OnGeocodeSearchListener() {
                            @Override
                            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                                // 1000 is a found address; a failed search leaves the line as it is.
                                if (i == 1000) {
                                    String formatAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                                    tvAddress.setText(getResources().getString(R.string.txt_address, formatAddress));
                                }
                            }

                            @Override
                            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                            }
                        });
                    } else {
                        // When there are no stored coordinates, the address line is cleared
                        // entirely, label included.
                        tvAddress.setText("");
                    }
                } else if (type == 200) {
                    // LocationUtil may return null, and in that case no location is started.
                    mLocationClient = LocationUtil.getCurrentLocationLatLng(getActivity(), mLocationClient, new LocationLis());
                    if (mLocationClient != null) {
                        mLocationClient.startLocation();
                    }
                }
            }

            @Override
            public void faild(int code) {
                Util.showToast(getActivity(), R.string.txt_need_LO_permission);
            }
        }).submit();
    }

    @Override
    public void onClick(View v) {
        // Both ids only dismiss the calibration popup. The chosen values reach OnSelect instead.
        switch (v.getId()) {
            case R.id.tv_cancel: {
                calibrationPopupWindow.dismiss();
                break;
            }
            case R.id.tv_save: {
                calibrationPopupWindow.dismiss();
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(EventMsg event) {
        LogUtil.e("TAG>>>", "messageEventBus");
        // Adding a device or unbinding reloads the list. Switching monitor reapplies the stored
        // wearer through saveUserInfo without fetching the list again.
        switch (event.what) {
            case EventConstants.EVENT_ADD_DEVICE:
                userlist();
                break;
            case EventConstants.EVENT_SWITCH_TO_MONITOR:
                saveUserInfo();
                break;
            case EventConstants.EVENT_UNBIND_ADDRESS:
                userlist();
                break;
        }
    }

    /**
     * Called when a dropdown entry is tapped. Case 0 switches to userList at POSITION only when
     * the server accepts.
     */
    private void isClick(String deviceId) {
        IsClickRequest request = new IsClickRequest(deviceId);
        ClientInterface client = ClientInterfaceImp.getInstance();
        client.upload(getActivity(), request, new CommonResponse(), null, null, 0, true, "设置监控", mHandler);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible reloads the wearer list and asks for new notices, which arrive in the
        // WHAT_NEW_MESSAGE_SUCCESS case. Hiding collapses the dropdown.
        if (!hidden) {
            userlist();
            HttpParameterUtil.getInstance().requestNewMessage(getActivity(), mHandler);
        } else {
            lltUser.setVisibility(View.GONE);
        }
    }

    /**
     * Created in initData on the calling thread's looper, and passed with every request so that
     * replies are handled here. The weak reference to the activity is used only for toasts.
     */
    private class MyHandler extends Handler {
        WeakReference<Activity> mWeakReference;

        public MyHandler(Activity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that arrives after onDestroyView finds the views unbound; it is dropped.
            if (tvAddress == null) {
                return;
            }
            switch (msg.what) {
                case 0: //点击
                    CommonResponse response = (CommonResponse) msg.obj;
                    if (response.getResult().equals("1")) {
                        // POSITION was set by onClickLis before the request, so this picks the
                        // entry that was tapped.
                        deviceId = userList.get(POSITION).getDeviceid();
                        setUserInfo(userList.get(POSITION));
                    } else {
                        Util.showToast(mWeakReference.get(), response.getMessage());
                    }
                    break;
                case 1: //获取当前APP使用者绑定的手表使用者列表
                    userListResponse = (UserListResponse) msg.obj;
                    if (userListResponse.getResult().equals("1")) {
                        // The list is cleared even when the new one is empty, so the old entries
                        // are gone before noBind runs.
                        userList.clear();
                        // The list is filled only when Util.isListNotEmpty returns true. The other
                        // branch is treated as no watch bound.
                        if (Util.isListNotEmpty(userListResponse.getData())) {
                            userList.addAll(userListResponse.getData());
                            saveUserInfo();
                            adapter.notifyDataSetChanged();

                        } else { //没有绑定任何一个表
                            noBind();
                        }
                    } else {
                        Util.showToast(mWeakReference.get(), userListResponse.getMessage());
                    }
                    break;
                case 2: //手表使用者的最近一次测量信息
                    // A failed reply still replaces lastinfoResponse before the result check.
                    lastinfoResponse = (LastinfoResponse) msg.obj;

                    if (lastinfoResponse.getResult().equals("1")) {
                        if (lastinfoResponse.getData() != null) {
                            setLastInfo();
                        }
                    } else {
                        Util.showToast(mWeakReference.get(), lastinfoResponse.getMessage());
                    }
                    break;
                case 3: //获取设备电量
                    ElectricResponse er = (ElectricResponse) msg.obj;
                    if (er.getResult().equals("1")) {
                        if (er.getData() != null) {

                            // A missing online flag is treated as offline.
                            if (er.getData().getIsonline() != null) {
                                if (er.getData().getIsonline().equals("1")) {
                                    tvKwh.setText(getResources().getString(R.string.txt_dev_kwh, "" + er.getData().getElectric()) + "%");
                                } else {
                                    tvKwh.setText(R.string.offline);
                                }
                            } else {
                                tvKwh.setText(R.string.offline);
                            }
                        }
                    }
                    break;
                case 4: //发送开始测量命令
                    SendCommandResponse ser = (SendCommandResponse) msg.obj;
                    if (ser.getResult().equals("1")) {
                        // The first poll is sent right away; later polls go through message 6.
                        Commandid = ser.getData().getCommandid();
                        getcommandresult();
                    } else {
                        rltMeasureing.setVisibility(View.GONE);
                        Util.showToast(mWeakReference.get(), ser.getMessage());
                    }
                    break;
                case 5: //按命令ID获取结果
                    GetCommandResultResponse gcr = (GetCommandResultResponse) msg.obj;
                    if (gcr.getResult().equals("1")) {

                        // Result 1 stops the measurement and reloads the readings, and result 2
                        // only stops it. Any other value, or a failed reply, polls again after
                        // measurePollIntervalMs unless the user has already stopped.
                        if (gcr.getData().getResult() == 1) {
                            stopMeasure();

                            lastinfo((String) SPUtils.get(getActivity(), "key_current_user_info_id", ""));
                        } else if (gcr.getData().getResult() == 2) {
                            stopMeasure();
                        } else {
                            if (!IsStop)
                                mHandler.sendEmptyMessageDelayed(6, measurePollIntervalMs);
                        }
                    } else {
                        if (!IsStop)
                            mHandler.sendEmptyMessageDelayed(6, measurePollIntervalMs);
                    }
                    break;
                // This is the delayed poll queued by case 5; stopMeasure removes it.
                case 6:
                    getcommandresult();
                    break;
                // This is the timeout queued by startMeasure.
                case 7:
                    stopMeasure();
                    break;
                case 8: //校准
                    CommonResponse calibrationResponse = (CommonResponse) msg.obj;
                    if (!calibrationResponse.getResult().equals("1")) {
                        Util.showToast(mWeakReference.get(), calibrationResponse.getMessage());
                    }
                    break;
                case ConstantHandler.WHAT_NEW_MESSAGE_SUCCESS: {
                    ModelNewMessage modelNewMessage = (ModelNewMessage) msg.obj;
                    String noticeId = modelNewMessage.getId();
                    // On the first run, when key_first_open is not yet true, the notice is
                    // recorded as read and no badge is shown. Later runs post show or hide
                    // depending on whether this user has read the notice. Either way
                    // key_first_open becomes true.
                    if ((Boolean) SPUtils.get(getActivity(), "key_first_open", false)) {
                        boolean isNoticeRead = SqliteOpenHelper.getInstance().isNoticeRead((String) SPUtils.get(getActivity(), "key_username", ""), noticeId);
                        if (isNoticeRead) {
                            EventMsgUtils.postEventMsg(new EventMsg(EventConstants.EVENT_3_HIDE));
                        } else {
                            EventMsgUtils.postEventMsg(new EventMsg(EventConstants.EVENT_3_SHOW));
                        }
                    } else {
                        SqliteOpenHelper.getInstance().insertNoticeRead((String) SPUtils.get(getActivity(), "key_username", ""), noticeId);
                    }
                    SPUtils.put(getActivity(), "key_first_open", true);
                }
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber that onCreateView registered.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view. The timer and the queued polls and timeouts are cancelled here so
        // they stop requesting data for views that are gone.
        ButterKnife.unbind(this);
        mHandler.removeCallbacksAndMessages(null);
        if (mLocationClient != null) {
            mLocationClient.onDestroy();//销毁定位客户端。
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    private class onClickLis implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The row position comes from the view tag stored under
            // R.string.recyclerview_position. POSITION is saved before the request so that case 0
            // can read it.
            int position = (int) v.getTag(R.string.recyclerview_position);
            POSITION = position;
            isClick(userList.get(position).getDeviceid());
            lltUser.setVisibility(View.GONE);
        }
    }

    private class LocationLis implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                // Error code 0 means a fix, and its address fills the address line; any other code
                // is only logged.
                if (aMapLocation.getErrorCode() == 0) {
                    aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                    tvAddress.setText(getResources().getString(R.string.txt_address, aMapLocation.getAddress()));
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }
    }

    private class OnSelect implements CalibrationPopupWindow.OnSelectListener {
        @Override
        public void onValuesPicked(int num1, int num2) {
            // num1 and num2 are pressureValues indices. Example: 5 and 60 give "35" and "90", shown as
            // 35~90mmHg and sent for calibration.
            String low = pressureValues.get(num1);
            String high = pressureValues.get(num2);
            tvBloodScope.setText(getResources().getString(R.string.txt_normal) + low + "~" + high + "mmHg");
            // The label already shows the new range before the server replies. Case 8 only toasts
            // on failure and leaves the label as it is.
            calibration(low, high);
        }
    }
}
