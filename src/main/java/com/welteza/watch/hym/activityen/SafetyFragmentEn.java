/*
 * Drives the home safety screen. It reads the bound device id from preferences, asks the server
 * for the device's last location, moves the map there and requests an address, then draws a marker
 * whose info window shows the wearer's name, phone, address and fix time. A second "locate now"
 * path sends a command, keeps the returned command id and polls the result every 5 seconds until
 * the server gives a final answer or 240 seconds pass. Network replies and the fragment's own
 * delayed poll and timeout messages all land in one MyHandler, switched on msg.what, so
 * stopLocation can cancel the loop by removing those messages. name, phone, myLat, myLng and
 * createtime carry data from the location reply to the later address reply.
 */
package com.welteza.watch.hym.activityen;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.huangl.myokhttp.BaseRequest;
import com.android.huangl.myokhttp.ClientInterface;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.welteza.watch.R;
import com.welteza.watch.hl.baseactivity.BaseFragment;
import com.welteza.watch.hl.eventbus.EventConstants;
import com.welteza.watch.hl.eventbus.EventMsg;
import com.welteza.watch.hl.okhttp.ClientInterfaceImp;
import com.welteza.watch.hl.okhttp.response.UserinfoResponse;
import com.welteza.watch.hl.ui.dialog.LoadingDialog;
import com.welteza.watch.hl.utils.SPUtils;
import com.welteza.watch.hl.utils.Util;
import com.welteza.watch.hym.activity.EnclosureActivity;
import com.welteza.watch.hym.adapter.GoogleMapInfoWindowAdapter;
import com.welteza.watch.hym.dialog.CallDialog;
import com.welteza.watch.hym.dialog.UrgentCallDialog;
import com.welteza.watch.hym.model.ModelLocationNowResult;
import com.welteza.watch.hym.okhttp.HttpRequest;
import com.welteza.watch.hym.okhttp.okhttp.ConstantHandler;
import com.welteza.watch.hym.okhttp.okhttp.HttpParameterUtil;
import com.welteza.watch.hym.okhttp.request.LocationRequest;
import com.welteza.watch.hym.okhttp.response.LocationResponse;
import com.welteza.watch.hym.util.LogUtil;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页安全界面
 */
public class SafetyFragmentEn extends BaseFragment implements OnMapReadyCallback,
        GoogleMap.OnMyLocationChangeListener, OnMapAndViewReadyListener.OnGlobalLayoutAndMapReadyListener{

    /**
     * Bound by the generated view binder; shown and hidden by the sdv_menu button.
     */
    @Bind(R.id.ll_menu)
    LinearLayout menuLL;
    /**
     * Must change together with menuLL's visibility, otherwise the next sdv_menu tap toggles the
     * wrong way.
     */
    private boolean isShow = false;

    /**
     * Filled from a location reply that carries coordinates; while phone is empty the call button
     * shows a toast instead of opening the call dialog.
     */
    private String name = "";
    private String phone = "";

    //定位相关===============================================================================================================
    private GoogleMap aMap;
    /**
     * Kept as the server's strings so the address reply can place the marker at the coordinates it
     * was requested for.
     */
    private String myLat;
    private String myLng;
    /**
     * Overwritten by every getMarkerOptions call.
     */
    private MarkerOptions options;
    /**
     * Fix time from the location reply, shown on the last line of the marker snippet.
     */
    private String createtime;

    /**
     * 设备指令id
     */
    private String commandid;
    /**
     * Reread from preferences on every location() call, so a device switch made elsewhere is
     * picked up when the fragment next resumes or is shown; the device-location and urgent buttons
     * use this copy.
     */
    private String deviceID;
    /**
     * 定位信息间隔
     */
    private int MSG_LOCATION_INTERVAL = 5000;
    /**
     * 发送停止时间
     */
    private int MSG_SEND_STOP_MEASURE = 240000;
    /**
     * 停止发送指令
     */
    private final int MSG_STOP_SEND = 0x600;
    /**
     * 重复发送指令
     */
    private final int MSG_REPEAT_SEND = 0x601;

    private GoogleMapInfoWindowAdapter googleMapInfoWindowAdapter;

    /**
     * Set by stopLocation and cleared when a locate command is accepted; result replies that
     * arrive after a stop check it and end the poll instead of scheduling another.
     */
    boolean IsStop = false;

    private boolean isFirst = true;
    /**
     * Null until the phone's own first fix, so the current-location button does nothing before
     * then.
     */
    private LatLng mGoogleLatLng = null;

    /**
     * One handler serves every request on this screen and the poll loop's own messages, which is
     * why stopLocation can cancel by message code.
     */
    private MyHandler mHandler = new MyHandler(getActivity());


    @Override
    protected void onCreateView() {

    }

    /**
     * The layout must be set before ButterKnife binds into it. initData sends a location request
     * before the map is ready, so the reply handler checks aMap for null. The map fragment is
     * looked up through the host activity's fragment manager, and getMapAsync later calls
     * onMapReady.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.safety_en);
        ButterKnife.bind(this, v_content);
        initData();
        EventBus.getDefault().register(this);
        SupportMapFragment mapFragment = (SupportMapFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

    }

    //初始化数据
    private void initData() {

        location();
    }

    /**
     * Coming back from hidden refreshes the device location, because show and hide do not run
     * onResume.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            location();
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPollThreadStop = true;
    }
    //==========================================接口定位===========Start===================================================
    private void location() {
        // With no bound device the id is empty and the request is still sent; case 1 shows the
        // bind-device toast only for one particular error message.
        deviceID = (String) SPUtils.get(getActivity(), "key_current_device_id", "");
        Log.d("location--设备id", deviceID);
        LocationRequest request = new LocationRequest(deviceID);
        ClientInterface client = ClientInterfaceImp.getInstance();
        // The argument 1 is the what code the reply carries into MyHandler, where case 1 casts
        // msg.obj to LocationResponse.
        client.upload(getActivity(), request, new LocationResponse(), null, null, 1, true, "设备定位", mHandler);
    }

    /**
     * 更新用户数据
     */
    private void userinfo() {
        BaseRequest request = new BaseRequest("http://watch.example/api.php/app/v1.0/appuser/userinfo");
        ClientInterface client = ClientInterfaceImp.getInstance();
        client.upload(getActivity(), request, new UserinfoResponse(), null, null, 0, true, "获取APP使用者个人信息", mHandler);
    }

    /**
     * Refreshes the device location every time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        location();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A pending locate poll or its timeout would otherwise run on the detached fragment.
        stopLocation();
        // Closes any loading dialog still open from a request that has not finished.
        LoadingDialog.dismiss();
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        // IsStop is set first because removeMessages only cancels queued messages. A result
        // request already in flight still answers, and its pending or fail branch then sees IsStop
        // and stops instead of calling repeatSend.
        IsStop = true;
        mHandler.removeMessages(MSG_STOP_SEND);
        mHandler.removeMessages(MSG_REPEAT_SEND);
        mHandler.removeMessages(ConstantHandler.WHAT_LOCAITON_NOW_RESULT_SUCCESS);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    //地图===============================================================================================================
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The built-in my-location button is hidden because sdv_current_location does the same
        // job. The info window adapter is set here, before case 1092 adds any marker.
        aMap = googleMap;
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setOnMyLocationChangeListener(this);
        enableMyLocation();
        googleMapInfoWindowAdapter = new GoogleMapInfoWindowAdapter(getActivity(), "", "");
        aMap.setInfoWindowAdapter(googleMapInfoWindowAdapter);
    }

    private void enableMyLocation() {
        // Without fine-location permission the own-location layer stays off and mGoogleLatLng
        // stays null; no permission is requested here.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {

            if (aMap != null) {
                aMap.setMyLocationEnabled(true);
            }
        }
    }

    /**
     * Only the first fix moves the camera, at zoom 15. A device location reply also moves it, at
     * zoom 17, so whichever arrives later sets the view.
     */
    @Override
    public void onMyLocationChange(Location location) {

        mGoogleLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        if (isFirst) {
            isFirst = false;
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mGoogleLatLng, 15.0f));
        }
    }

    /**
     * 定义地图覆盖物
     *
     * @param position 覆盖物位置
     * @return 覆盖物配置
     */
    private MarkerOptions getMarkerOptions(LatLng position) {
        //设置覆盖物图标
        options = new MarkerOptions();
        // Builds new options with the watch icon at the given point; the caller chains title and
        // snippet onto the returned object before adding the marker.
        options.icon(BitmapDescriptorFactory
                .fromResource(R.drawable.icon_watch));
        // 设置覆盖物位置点，通过经纬度确定
        options.position(position);
        return options;
    }

    //点击地图相关===============================================================================================================
    @OnClick({R.id.rl_call, R.id.rl_trail, R.id.rl_enclosure, R.id.sdv_device_location, R.id.sdv_current_location, R.id.rl_urgent, R.id.sdv_menu})
    public void myOnclick(View v) {
        // Call, trail and enclosure check the device id read fresh from preferences, while device
        // location and urgent use deviceID from the last location() call. For the call button a
        // bound device is not enough: if the last reply had empty coordinates, phone is still ""
        // and the fill-phone-number toast appears.
        Intent intent = new Intent();
        String currentDeviceId = (String) SPUtils.get(getActivity(), "key_current_device_id", "");
        switch (v.getId()) {
            case R.id.rl_call://点击呼叫安全
                if (currentDeviceId != null && !currentDeviceId.equals("")) {
                    if (phone != null && !phone.equals("")) {
                        intent.putExtra("phone", phone);
                        intent.setClass(getActivity(), CallDialog.class);
                        startActivity(intent);
                    } else {
                        Util.showToast(getActivity(), getString(R.string.tv_fill_phone_number));
                    }
                } else {
                    Util.showToast(getActivity(), getString(R.string.please_bind_device));
                }
                break;
            case R.id.rl_trail://点击运动记录
                if (currentDeviceId != null && !currentDeviceId.equals("")) {
                    intent.setClass(getActivity(), TrailActivityEn.class);
                    startActivity(intent);
                } else {
                    Util.showToast(getActivity(), getString(R.string.please_bind_device));
                }
                break;
            case R.id.rl_enclosure://点击电子围栏
                if (currentDeviceId != null && !currentDeviceId.equals("")) {
                    intent.setClass(getActivity(), EnclosureActivity.class);
                    startActivity(intent);
                } else {
                    Util.showToast(getActivity(), getString(R.string.please_bind_device));
                }
                break;
            case R.id.sdv_current_location://定位当前位置
                if (null != mGoogleLatLng) {
                    // Pans to the phone's own fix and keeps the current zoom.
                    aMap.animateCamera(CameraUpdateFactory.newLatLng(mGoogleLatLng));
                }
                break;
            case R.id.sdv_device_location://设备定位
                if (!deviceID.equals("")) {
                    // Only sends the locate command; the server's reply arrives as
                    // WHAT_LOCAITON_NOW_SUCCESS, which starts polling. The toast below appears
                    // whether or not the send later succeeds.
                    HttpParameterUtil.getInstance().requestLocationNow(getActivity(), deviceID, mHandler);
                    Util.showToast(getActivity(), getString(R.string.location_request_was_sent));
                } else {
                    Util.showToast(getActivity(), getString(R.string.please_bind_device));
                }
                break;
            case R.id.sdv_menu://点击三个点弹出所有选项
                if (!isShow) {
                    menuLL.setVisibility(View.VISIBLE);
                    isShow = true;
                } else {
                    menuLL.setVisibility(View.GONE);
                    isShow = false;
                }
                break;
            case R.id.rl_urgent://紧急呼叫
                // No bound-device check here; deviceID is passed as it stands and may be empty.
                Intent urgentIntent = new Intent(getActivity(), UrgentCallDialog.class);
                urgentIntent.putExtra("deviceID", deviceID);
                startActivity(urgentIntent);
                break;
            default:
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(EventMsg event) {
        // Runs on the main thread by its subscribe mode; switching to the monitor view cancels any
        // running locate poll.
        switch (event.what) {
            case EventConstants.EVENT_SWITCH_TO_MONITOR:    //停止定位

                stopLocation();
                break;
            default:
                break;
        }
    }

    private void repeatSend() {
        // Schedules one result poll 5000 ms from now; that poll's reply either ends the loop or
        // comes back here for the next one.
        mHandler.sendEmptyMessageDelayed(MSG_REPEAT_SEND, MSG_LOCATION_INTERVAL);
    }
    private boolean isPollThreadStop = true;

      private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            while (!isPollThreadStop) {
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                location();
            }
        }
    };




    private class MyHandler extends Handler {
        WeakReference<Activity> mWeakReference;

        public MyHandler(Activity activity) {
            mWeakReference = new WeakReference<Activity>(activity);
        }

        /**
         * Every message runs on the looper of the thread that created the fragment, since the
         * Handler takes no explicit Looper. Cases 1, 0, 1092 and the ConstantHandler codes come
         * from requests, while MSG_STOP_SEND and MSG_REPEAT_SEND come from this fragment, so all
         * these codes must stay distinct.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //发送设备定位指令回调
                case 1:
                    // Expects data to hold at least one entry when result is "1"; only entry 0 is
                    // read.
                    LocationResponse locationResponse = (LocationResponse) msg.obj;
                    if (locationResponse.getResult().equals("1")) {
                        String Lat = locationResponse.getData().get(0).getLat();
                        String Lng = locationResponse.getData().get(0).getLng();

                        if (null != aMap) {
                            // Old markers are cleared before the coordinates are checked, so a
                            // reply with empty Lat or Lng leaves the map with no device marker.
                            aMap.clear();
                        }
                        Log.d("handleMessage--myLat", "-----" + Lat);
                        Log.d("handleMessage--myLng", "-----" + Lng);
                        // The phone number is saved even when the coordinates are empty.
                        SPUtils.put(getActivity(), "key_current_device_phone", locationResponse.getData().get(0).getPhone());
                        if (Lat != null && !Lat.equals("") && Lng != null && !Lng.equals("")) {
                            SPUtils.put(getActivity(), "key_app_lat", Lat);
                            SPUtils.put(getActivity(), "key_app_lng", Lng);
                            myLat = Lat;
                            myLng = Lng;
                            //把用户相关信息放到要传递的名称信息窗口
                            name = locationResponse.getData().get(0).getTruename();
                            phone = locationResponse.getData().get(0).getPhone();
                            //定位添加时间
                            createtime = locationResponse.getData().get(0).getCreatetime();
                            // Both strings must parse as decimal degrees, for example "22.54" and
                            // "114.05"; anything else throws NumberFormatException here.
                            LatLng latlng = new LatLng(Double.parseDouble(Lat), Double.parseDouble(Lng));
                            if (null != aMap) {
                                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 17));
                            }
                            //转换成谷歌地址
                            HttpRequest.getInstance().getGoogleAddress(Lat, Lng, mHandler);
                        }
                    } else {
                        LogUtil.d("locationResponse.getMessage", locationResponse.getMessage());
                        // Only this one server message becomes the bind-device toast; other errors
                        // are only logged.
                        if (locationResponse.getMessage().equals("参数错误")) {
                            Util.showToast(getActivity(), getString(R.string.please_bind_device));
                        }
                    }
                    break;
                case 0:
                    final UserinfoResponse userinfoResponse = (UserinfoResponse) msg.obj;
                    // Saves the avatar from a successful user-info reply.
                    if (userinfoResponse.getResult().equals("1")) {
                        String avatar = userinfoResponse.getData().getAvatar();
                        SPUtils.put(getActivity(), "key_app_avatar", avatar);
                    }
                    break;
                case ConstantHandler.WHAT_LOCAITON_NOW_FAIL:
                    // Shows msg.obj's text as the reason the locate command was not sent.
                    Util.showToast(getActivity(), msg.obj.toString());
                    break;
                //查询定位结果失败后继续查询
                case ConstantHandler.WHAT_LOCAITON_NOW_RESULT_FAIL:
                    // A failed result query is retried 5 seconds later unless polling has been
                    // stopped.
                    if (IsStop) {
                        stopLocation();
                    } else {
                        repeatSend();
                    }
                    break;
                //定位指令下发后  查询定位结果回调
                case ConstantHandler.WHAT_LOCAITON_NOW_RESULT_SUCCESS:
                    ModelLocationNowResult modelLocationNowResult = (ModelLocationNowResult) msg.obj;
                    // On "1" polling stops and location() fetches the device's stored position
                    // again, leading through case 1 and 1092 to a new marker. On "2" polling stops
                    // with a failure toast. Any other value polls again unless stopped.
                    if (modelLocationNowResult.getResult().equals("1")) {
                        stopLocation();
                        location();
                    } else if (modelLocationNowResult.getResult().equals("2")) {
                        stopLocation();
                        Util.showToast(getActivity(), getString(R.string.locaiton_request_failed));
                    } else {
                        if (IsStop) {
                            stopLocation();
                        } else {
                            repeatSend();
                        }
                    }
                    break;
                //发送定位指令后  msg.obj 为服务器返回的指令编号
                case ConstantHandler.WHAT_LOCAITON_NOW_SUCCESS:
                    // commandid is kept for every poll and IsStop is cleared so pending replies
                    // keep the loop going. Each next poll is scheduled 5 s after the previous
                    // reply, so with network time fewer than 240 / 5 = 48 polls fit before
                    // MSG_STOP_SEND fires at 240 s and ends the loop with a failure toast.
                    commandid = msg.obj.toString();
                    IsStop = false;
                    mHandler.sendEmptyMessageDelayed(MSG_STOP_SEND, MSG_SEND_STOP_MEASURE);
                    repeatSend();
                    break;

                //谷歌地址解析回调
                case 1092:
                    String address = (String) msg.obj;
                    //定义所需图标样式 和位置点
                    LogUtil.d("name", "----" + name);
                    LogUtil.d("phone", "----" + phone);
                    LogUtil.d("address", "----" + address);

                    // myLat and myLng come from the same case-1 reply that requested this address,
                    // so the marker and address match. Before the map is ready there is nowhere to
                    // draw it; a later location reply does.
                    if (null == aMap) {
                        break;
                    }
                    // The title is the name label followed by name; the snippet puts phone,
                    // address and fix time on three lines, and showInfoWindow opens it at once
                    // without a tap.
                    Marker deviceMarker = aMap.addMarker(getMarkerOptions(new LatLng(Double.parseDouble(myLat), Double.parseDouble(myLng)))
                            .title(getString(R.string.tv_name)
                                    + name)
                            .snippet(getString(R.string.tv_phone) + phone + "\n"
                                    + getString(R.string.tv_address) + address+ "\n"+getString(R.string.time) + createtime));

                    deviceMarker.showInfoWindow();
                    break;
                //停止发送
                case MSG_STOP_SEND:
                    // Reached only when 240 s pass with no final result; stopLocation also removes
                    // the pending poll.
                    stopLocation();
                    Util.showToast(getActivity(), getString(R.string.locaiton_request_failed));
                    break;
                //重复发送
                case MSG_REPEAT_SEND:
                    // Asks for the result of command commandid for deviceID; the answer is handled
                    // by the RESULT_SUCCESS and RESULT_FAIL cases above.
                    HttpParameterUtil.getInstance().requestLocationNowResult(getActivity(), deviceID, commandid, mHandler);
                    break;
                default:
                    break;
            }
        }
    }
}
