/*
 * Shows a watch device and the phone on a map, and drives a one-tap request that asks the device
 * to report its position. Each server call goes out with a numeric what code, and its reply comes
 * back as a message to MyHandler, which dispatches on msg.what. Code 1 moves the camera to the
 * device and starts a reverse geocode whose callback places the single device marker. The one-tap
 * locate codes run a query loop every 5 seconds, bounded by a 4-minute timeout and ended by
 * stopLocation. The phone's own fix flows from the location client through activate and
 * onLocationChanged into the map's listener, and the orientation sensor turns that dot.
 */
package com.welteza.watch.hym.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.android.huangl.myokhttp.BaseRequest;
import com.android.huangl.myokhttp.ClientInterface;
import com.welteza.watch.R;
import com.welteza.watch.hl.baseactivity.BaseFragment;
import com.welteza.watch.hl.eventbus.EventConstants;
import com.welteza.watch.hl.eventbus.EventMsg;
import com.welteza.watch.hl.okhttp.ClientInterfaceImp;
import com.welteza.watch.hl.okhttp.request.GetHomePhoneRequest;
import com.welteza.watch.hl.okhttp.response.GetHomePhoneResponse;
import com.welteza.watch.hl.okhttp.response.UserinfoResponse;
import com.welteza.watch.hl.ui.dialog.LoadingDialog;
import com.welteza.watch.hl.utils.SPUtils;
import com.welteza.watch.hl.utils.Util;
import com.welteza.watch.hym.activityen.TrailActivityEn;
import com.welteza.watch.hym.adapter.GaoDeMapInfoWindowAdapter;
import com.welteza.watch.hym.dialog.CallDialog;
import com.welteza.watch.hym.dialog.UrgentCallDialog;
import com.welteza.watch.hym.model.ModelLocationNowResult;
import com.welteza.watch.hym.okhttp.okhttp.ConstantHandler;
import com.welteza.watch.hym.okhttp.okhttp.HttpParameterUtil;
import com.welteza.watch.hym.okhttp.request.LocationRequest;
import com.welteza.watch.hym.okhttp.response.LocationResponse;
import com.welteza.watch.hym.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The map, geocoder, location and sensor callbacks are all implemented here, so one instance owns
 * the marker, fix and device state they share.
 */
public class SafetyFragment extends BaseFragment implements
        GeocodeSearch.OnGeocodeSearchListener,
        LocationSource,
        AMapLocationListener,
        SensorEventListener,
        AMap.OnInfoWindowClickListener,
        AMap.OnMarkerClickListener {
    @Bind(R.id.map_gao_de)
    MapView GaoDeMap;
    private AMap aMap;
    private GeocodeSearch geocodeSearch;
    /**
     * Replaced on each getMarkerOptions call and holds the last marker description built.
     */
    private MarkerOptions options;
    /**
     * The one device marker on the map. onRegeocodeSearched removes the old one before adding a
     * new one, and onMarkerClick compares clicked markers against it.
     */
    private Marker deviceMarker;
    // 判断是否显示菜单
    private boolean isShow = false;

    /**
     * name, phone and createtime are filled from the latest successful device location reply and
     * shown in the marker title and snippet. phone also gates the call button in myOnclick.
     */
    private String name = "";
    private String phone = "";
    private String createtime = "";
    /**
     * Matched in onRequestPermissionsResult for the dial permission that checkReadPermission
     * requests.
     */
    public final static int REQUEST_CALL_PERMISSION = 10111;

    /**
     * 方向传感器，用于实时更新定位蓝点的方向
     **/
    SensorManager mSensorManager;
    /**
     * Set by activate and cleared by deactivate, so every re-push of mLocation checks it for null
     * first.
     */
    private OnLocationChangedListener mListener;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * The phone's last good fix. It is null until the first successful fix, and camera moves that
     * use it are skipped until then.
     */
    private LatLng myLatLng = null;
    @Bind(R.id.ll_menu)
    LinearLayout menuLL;
    private GaoDeMapInfoWindowAdapter gaoDeMapInfoWindowAdapter;
    private String formatAddress;
    /**
     * The device position from the last reply with non-empty coordinates. It stays null until such
     * a reply arrives, which the failure branch of case 1 checks.
     */
    private LatLng deviceLatLng;
    /**
     * Refreshed from storage by each location() call. The locate button and the urgent screen use
     * this copy, not a fresh read.
     */
    private String deviceID;
    private String language;
    private String commandid;//命令id 用来请求一键定位
    private int MSG_LOCATION_INTERVAL = 5000;//发送间隔ms(轮询检测命令发送结果，无结果的时候，默认间隔5秒继续发送)
    private int MSG_SEND_STOP_MEASURE = 4 * 60 * 1000;//停止查询结果时间ms(4分钟没有数据后，停止轮询检测)

    /**
     * What codes for the locate query loop, distinct from 0, 1 and 545 used by the other requests
     * in this class.
     */
    private final int MSG_STOP_SEND = 1536;            //发送停止
    private final int MSG_REPEAT_SEND = 1537;          //发送重复
    /**
     * Set by stopLocation and cleared when a locate command is accepted. An unfinished query
     * result continues the loop only while this is false.
     */
    boolean IsStop = false;                             //是否停止
    /**
     * The emergency number from the last home-phone reply, or empty. showUrgentDialog reads it for
     * both the prompt text and the tel: URI.
     */
    public String callPhoneStr = "";
    private MyHandler mHandler = new MyHandler(getActivity());

    /**
     * Bound to the looper of the thread that creates the fragment. It is the single sink for every
     * server reply and for the loop's delayed messages.
     */
    private class MyHandler extends Handler {
        WeakReference<Activity> mWeakReference;

        public MyHandler(Activity activity) {
            mWeakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            // Each case matches the what code passed with a request, or one of the delayed loop
            // messages.
            switch (msg.what) {
                case 0:
                    UserinfoResponse userinfoResponse = (UserinfoResponse) msg.obj;
                    // A result of "1" marks success, and only then is the avatar stored.
                    if (userinfoResponse.getResult().equals("1")) {
                        String avatar = userinfoResponse.getData().getAvatar();//获取用户头像
                        SPUtils.put(getActivity(), "key_app_avatar", avatar);//获取头像后存进SP
                    }
                    break;
                case 1:
                    LocationResponse locationResponse = (LocationResponse) msg.obj;
                    if (locationResponse.getResult().equals("1")) {// 成功
                        // Only the first data entry is read.
                        String lat = locationResponse.getData().get(0).getLat();
                        String lng = locationResponse.getData().get(0).getLng();
                        // clear() removes every overlay, including the device marker. The last
                        // phone fix is then pushed to the location listener again to show the
                        // phone's position.
                        aMap.clear();
                        if (mLocation != null && mListener != null) {
                            mListener.onLocationChanged(mLocation);
                        }
                        Log.d("handleMessage--lat", "-----" + lat);
                        Log.d("handleMessage--lng", "-----" + lng);
                        // These are stored before the coordinate check, so name and phone update
                        // even when the coordinates are empty.
                        SPUtils.put(getActivity(), "key_current_device_phone", locationResponse.getData().get(0).getPhone());// 被监护人电话
                        name = locationResponse.getData().get(0).getTruename();// 被监护人姓名
                        phone = locationResponse.getData().get(0).getPhone();// 被监护人电话
                        createtime = locationResponse.getData().get(0).getCreatetime();
                        // Null or empty coordinates skip the map update, and the stored
                        // coordinates and deviceLatLng keep their previous values.
                        if (lat != null && !lat.equals("") &&
                                lng != null && !lng.equals("")) {
                            SPUtils.put(getActivity(), "key_app_lat", lat);
                            SPUtils.put(getActivity(), "key_app_lng", lng);
                            // deviceLatLng must be set before the geocode request, because
                            // onRegeocodeSearched places the marker at it.
                            deviceLatLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                            //逆地理查询label
                            RegeocodeQuery rQuery = new RegeocodeQuery(
                                    new LatLonPoint(deviceLatLng.latitude, deviceLatLng.longitude), 200, GeocodeSearch.AMAP);
                            // Reverse-geocodes the device point within a 200 metre radius using
                            // AMap coordinates. The result arrives asynchronously in
                            // onRegeocodeSearched, which adds the marker after the clear below has
                            // run.
                            geocodeSearch.getFromLocationAsyn(rQuery);
                            // Zooms to level 12 first and then centres on the device, so the
                            // device lands in view at that scale.
                            aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
                            aMap.moveCamera(CameraUpdateFactory.changeLatLng(deviceLatLng));
                            // The map is cleared a second time before the marker callback runs,
                            // and the phone dot is restored again.
                            aMap.clear();
                            if (mLocation != null && mListener != null) {
                                mListener.onLocationChanged(mLocation);
                            }
                        }
                    } else {// 失败
                        LogUtil.d("locationResponse.getMessage", locationResponse.getMessage());
                        // Only this exact failure text leads to the bind-device prompt. Any other
                        // failure is only logged.
                        if (locationResponse.getMessage().equals("参数错误")) {
                            if (mLocation != null && mListener != null) {
                                mListener.onLocationChanged(mLocation);
                            }
                            // With no device position known yet, the camera falls back to the
                            // phone's position, if there is one.
                            if (deviceLatLng == null) {
                                if (myLatLng != null) {
                                    aMap.animateCamera(CameraUpdateFactory.newLatLng(myLatLng));
                                }
                            }
                            Util.showToast(getActivity(), getString(R.string.please_bind_device));
                        }
                    }
                    break;
                case 545:
                    GetHomePhoneResponse homePhoneResponse = (GetHomePhoneResponse) msg.obj;
                    // All three branches open the urgent-call screen with deviceID. They differ
                    // only in callPhoneStr, which is left empty when the request fails or the
                    // server returns the literal "[]".
                    if (homePhoneResponse.getResult().equals("1")) {
                        if (!homePhoneResponse.getData().getEmergency_phone().equals("[]")) {
                            callPhoneStr = homePhoneResponse.getData().getEmergency_phone();
                            Intent urgentIntent = new Intent(getActivity(), UrgentCallDialog.class);
                            urgentIntent.putExtra("deviceID", deviceID);
                            startActivity(urgentIntent);
                        } else {
                            callPhoneStr = "";
                            Intent urgentIntent = new Intent(getActivity(), UrgentCallDialog.class);
                            urgentIntent.putExtra("deviceID", deviceID);
                            startActivity(urgentIntent);
                        }
                    } else {
                        callPhoneStr = "";
                        Intent urgentIntent = new Intent(getActivity(), UrgentCallDialog.class);
                        urgentIntent.putExtra("deviceID", deviceID);
                        startActivity(urgentIntent);
                    }
                    break;
                // Stores the command id that every later result query sends. It then clears IsStop,
                // arms the overall timeout and schedules the first query.
                case ConstantHandler.WHAT_LOCAITON_NOW_SUCCESS://一键定位命令已发送
                    commandid = msg.obj.toString();
                    IsStop = false;
                    // The timeout is 4 × 60 × 1000 = 240000 ms. With queries spaced 5000 ms apart,
                    // at most about 48 are scheduled before MSG_STOP_SEND ends the loop.
                    mHandler.sendEmptyMessageDelayed(MSG_STOP_SEND, MSG_SEND_STOP_MEASURE);
                    repeatSend();
                    break;
                // Result "1" means the device reported a fix, so the loop stops and location()
                // fetches the new position. Result "2" means the device failed. Any other value
                // means not ready yet, so another query is scheduled unless the loop was already
                // stopped.
                case ConstantHandler.WHAT_LOCAITON_NOW_RESULT_SUCCESS://查询结果
                    ModelLocationNowResult modelLocationNowResult = (ModelLocationNowResult) msg.obj;
                    if (modelLocationNowResult.getResult().equals("1")) {//打点成功
                        stopLocation();
                        location();
                    } else if (modelLocationNowResult.getResult().equals("2")) {//打点失败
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
                case MSG_REPEAT_SEND:
                    // Asks for the outcome of the command stored in commandid, passing mHandler to
                    // receive the reply.
                    HttpParameterUtil.getInstance().requestLocationNowResult(getActivity(), deviceID, commandid, mHandler);
                    break;
                // A failed query is retried the same way as an unfinished result.
                case ConstantHandler.WHAT_LOCAITON_NOW_RESULT_FAIL://查询报错
                    if (IsStop) {
                        stopLocation();
                    } else {
                        repeatSend();
                    }
                    break;
                // The locate command itself was rejected, so no loop starts. msg.obj carries the
                // text that is shown.
                case ConstantHandler.WHAT_LOCAITON_NOW_FAIL:
                    Util.showToast(getActivity(), msg.obj.toString());
                    break;
                // Reached only if 240000 ms pass without stopLocation removing this message.
                case MSG_STOP_SEND:
                    stopLocation();
                    Util.showToast(getActivity(), getString(R.string.locaiton_request_failed));
                    break;
            }
        }
    }


    /**
     * Schedules one result query 5000 ms from now. Each reply then decides whether to call this
     * again.
     */
    private void repeatSend() {
        mHandler.sendEmptyMessageDelayed(MSG_REPEAT_SEND, MSG_LOCATION_INTERVAL);
    }

    /**
     * Ends the locate loop by setting IsStop and dropping any queued query, timeout or result
     * message. A query already in flight still replies. An unfinished result then stops instead of
     * re-polling, while a "1" result still calls location().
     */
    public void stopLocation() {
        IsStop = true;
        mHandler.removeMessages(MSG_STOP_SEND);
        mHandler.removeMessages(MSG_REPEAT_SEND);
        mHandler.removeMessages(ConstantHandler.WHAT_LOCAITON_NOW_RESULT_SUCCESS);
    }

    /**
     * The layout is set up in onCreate through setContentView instead.
     */
    @Override
    protected void onCreateView() {

    }

    /**
     * The order matters. The layout must be set and bound before GaoDeMap is touched,
     * GaoDeMap.onCreate must run before initData calls getMap, and the EventBus registration pairs
     * with the unregister in onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.safety);
        ButterKnife.bind(this, v_content);
        GaoDeMap.onCreate(savedInstanceState);
        initData();
        EventBus.getDefault().register(this);//注册订阅者
    }

    /**
     * Requests the emergency number for the stored device with what code 545. With no stored
     * device id it only shows the bind prompt.
     */
    private void getHomePhone() {
        String ID = (String) SPUtils.get(getActivity(), "key_current_device_id", "");
        if (!TextUtils.isEmpty(ID)) {
            GetHomePhoneRequest request = new GetHomePhoneRequest(ID);
            ClientInterface clientInterface = ClientInterfaceImp.getInstance();
            clientInterface.upload(getActivity(), request, new GetHomePhoneResponse(),
                    null, null, 545, true, "获取紧急电话", mHandler);
        } else {
            Util.showToast(getActivity(), R.string.please_bind_device);
        }
    }

    /**
     * Returns true only when the permission is already granted. Otherwise it starts the system
     * request and returns false, so the caller's action is skipped and the user has to try again
     * after granting.
     */
    public boolean checkReadPermission(String permission, int requestCode) {
        boolean flag = false;
        if (ContextCompat.checkSelfPermission(getActivity(), permission) ==
                PackageManager.PERMISSION_GRANTED) {
            flag = true;
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, requestCode);
        }
        return flag;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALL_PERMISSION: {
                // permissions is empty when the request was interrupted, and the length check
                // keeps grantResults[0] from being read out of range in that case.
                if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), "请允许拨号权限后再试", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    /**
     * 个人信息请求
     */
    private void userinfo() {
        BaseRequest request = new BaseRequest("http://api.example/api.php/app/v1.0/appuser/userinfo");
        ClientInterface clientInterface = ClientInterfaceImp.getInstance();
        // The reply reaches MyHandler as what code 0.
        clientInterface.upload(getActivity(), request, new UserinfoResponse(), null, null, 0, true, "获取APP使用者个人信息", mHandler);
    }

    /**
     * 设备定位请求
     */
    private void location() {
        // Rereads the device id on every call, so a device switched elsewhere is picked up. An
        // empty id is still sent, and the reply arrives as what code 1.
        deviceID = (String) SPUtils.get(getActivity(), "key_current_device_id", "");
        Log.d("location--设备id", "--- " + deviceID);
        LocationRequest request = new LocationRequest(deviceID);
        ClientInterface clientInterface = ClientInterfaceImp.getInstance();
        clientInterface.upload(getActivity(), request, new LocationResponse(), null, null, 1, true, "设备定位", mHandler);
    }

    /**
     * 初始化组件
     */
    protected void initData() {
        // language decides between the two trail screens in myOnclick.
        language = Util.getAppLanguage(getActivity());
        // Both requests go out before the map is set up. Their replies come through mHandler,
        // whose case 1 uses the aMap and geocodeSearch assigned below.
        userinfo();//个人信息请求
        location();//设备定位请求
        //初始化地图
        aMap = GaoDeMap.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        //自定义系统定位小蓝点
        UiSettings settings = aMap.getUiSettings();
        settings.setMyLocationButtonEnabled(false);//不显示默认的定位按钮
        // 设置定位监听
        aMap.setLocationSource(this);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));//地图缩放级别

        MyLocationStyle myLocationStyle = new MyLocationStyle();// 自定义定位蓝点
        // The dot is refreshed every 2000 ms.
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(6);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        aMap.setOnMarkerClickListener(this);// 设置点击marker事件监听器
        aMap.setOnInfoWindowClickListener(this);// 设置点击infoWindow事件监听器
        gaoDeMapInfoWindowAdapter = new GaoDeMapInfoWindowAdapter(getActivity(), "", "");
        aMap.setInfoWindowAdapter(gaoDeMapInfoWindowAdapter);// 设置自定义InfoWindow样式
        geocodeSearch = new GeocodeSearch(getActivity());
        geocodeSearch.setOnGeocodeSearchListener(this);

        // Only fetched here. The orientation listener is registered in onResume and removed in
        // onPause.
        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @OnClick({R.id.rl_trail, R.id.rl_enclosure, R.id.sdv_menu, R.id.sdv_current_location, R.id.rl_call, R.id.sdv_device_location, R.id.rl_urgent})
    public void myOnclick(View v) {
        Intent intent = new Intent();
        // currentDeviceId is read fresh from storage for the call, trail and fence checks. The
        // locate and urgent cases use the deviceID field saved by location() instead.
        String currentDeviceId = (String) SPUtils.get(getActivity(), "key_current_device_id", "");
        switch (v.getId()) {
            case R.id.rl_call://号码拨打
                if (currentDeviceId != null && !currentDeviceId.equals("")) {
                    // phone comes from the last successful device location reply, so the call
                    // button shows a prompt until one has arrived.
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
            case R.id.rl_trail:// 轨迹页面
                if (currentDeviceId != null && !currentDeviceId.equals("")) {
                    intent = new Intent();
                    // This is an exact match on "zh", and any other language opens the English
                    // trail screen.
                    if (language.equals("zh")) {
                        intent.setClass(getActivity(), TrailActivity.class);
                    } else {
                        intent.setClass(getActivity(), TrailActivityEn.class);
                    }
                    startActivity(intent);
                } else {
                    Util.showToast(getActivity(), getString(R.string.please_bind_device));
                }
                break;
            case R.id.rl_enclosure:// 电子围栏
                if (currentDeviceId != null && !currentDeviceId.equals("")) {
                    intent = new Intent();
                    intent.setClass(getActivity(), EnclosureActivity.class);
                    startActivity(intent);
                } else {
                    Util.showToast(getActivity(), getString(R.string.please_bind_device));
                }
                break;
            case R.id.sdv_menu:
                // isShow mirrors the menu's visibility, so each tap flips between VISIBLE and
                // GONE.
                if (!isShow) {
                    menuLL.setVisibility(View.VISIBLE);
                    isShow = true;
                } else {
                    menuLL.setVisibility(View.GONE);
                    isShow = false;
                }
                break;
            case R.id.sdv_current_location:// 手机定位
                // Skipped until the phone has a good fix.
                if (myLatLng != null) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLng(myLatLng));//将地图移动到手机当前位置
                }
                break;
            case R.id.sdv_device_location:// 设置设备定位
                // deviceID is set by location(), which initData calls before any tap can arrive.
                if (!deviceID.equals("")) {
                    // A success reply carries the command id that starts the query loop in
                    // MyHandler.
                    HttpParameterUtil.getInstance().requestLocationNow(getActivity(), deviceID, mHandler);
                    Util.showToast(getActivity(), getString(R.string.location_request_was_sent));
                } else {
                    Util.showToast(getActivity(), getString(R.string.please_bind_device));
                }
                break;
            case R.id.rl_urgent://紧急呼叫
                // Opens without a device check, and the screen receives whatever deviceID holds,
                // possibly empty.
                Intent urgentIntent = new Intent(getActivity(), UrgentCallDialog.class);
                urgentIntent.putExtra("deviceID", deviceID);
                startActivity(urgentIntent);
                break;
            default:
                break;
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible again, the phone dot is restored and the device position refreshed.
        // Hiding does nothing extra.
        if (!hidden) {
            if (mLocation != null && mListener != null) {
                mListener.onLocationChanged(mLocation);
            }
            location();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the loop in mRunnable exit after its current sleep.
        isPollThreadStop = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view's lifecycle calls follow the fragment's: onResume here, onPause and
        // onDestroy below.
        GaoDeMap.onResume();
        // 方向传感器
        Sensor orientationSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // Registered on every resume and removed in onPause.
        mSensorManager.registerListener(this, orientationSensor, SensorManager.SENSOR_DELAY_GAME);

        // Each resume refreshes the device position.
        location();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GaoDeMap.onDestroy();
        // mLocationClient is created in activate, which the map calls once my-location is enabled
        // in initData.
        mLocationClient.stopLocation();//停止定位
        mLocationClient.onDestroy();//销毁定位客户端。
        mSensorManager.unregisterListener(this);//取消监听器
        EventBus.getDefault().unregister(this);//解除注册订阅者
        // A pending locate poll or its timeout would otherwise run on the detached fragment.
        stopLocation();
        LoadingDialog.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        GaoDeMap.onPause();
        mSensorManager.unregisterListener(this);
    }

    /**
     * Builds the device marker from the current name, phone, formatAddress and createtime, so
     * those fields must be updated before this runs. The title and the snippet each hold two lines
     * split by a newline.
     */
    private MarkerOptions getMarkerOptions(LatLng latLng) {
        options = new MarkerOptions();// 定义一个Marker
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_watch_gaode));
        options.position(latLng);
        options.title(getString(R.string.tv_name) + name + "\n" + getString(R.string.tv_phone) + phone);
        options.snippet(getString(R.string.tv_address) + formatAddress + "\n" + getString(R.string.time) + createtime);
        options.visible(true);
        options.period(60);
        return options;
    }


    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // A failed lookup (no result) leaves the address empty; the marker is still placed.
        RegeocodeAddress regeocodeAddress = regeocodeResult == null ? null : regeocodeResult.getRegeocodeAddress();
        formatAddress = regeocodeAddress == null ? "" : regeocodeAddress.getFormatAddress();
        // Removing the previous marker keeps at most one device marker from this method on the
        // map.
        if (deviceMarker != null) {
            deviceMarker.remove();
        }
        // deviceLatLng is read now, not when the query was sent, so a newer location reply
        // arriving in between moves the marker to the newer point.
        deviceMarker = aMap.addMarker(getMarkerOptions(deviceLatLng));
        Log.e(SafetyFragment.class.getSimpleName(), "deviceLatLng: " + deviceLatLng);
    }


    /**
     * No forward geocode request is made in this class, so this stays empty.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 means a valid fix. Failed fixes are ignored and keep the previous mLocation
        // and myLatLng.
        if (aMapLocation != null
                && aMapLocation.getErrorCode() == 0) {
            // Kept so the dot can be redrawn after clear() and when the fragment becomes visible.
            mLocation = aMapLocation;
            if (mListener != null) {
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
            }
            double lat = aMapLocation.getLatitude();
            double lng = aMapLocation.getLongitude();

            myLatLng = new LatLng(lat, lng);
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        // The map hands over its listener here, and a new client is created on each activation.
        mListener = listener;
        mLocationClient = new AMapLocationClient(getActivity().getApplicationContext());
        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度
        //单次定位，取最近的定位结果
        mLocationOption.setOnceLocation(true);
        // In single-shot mode each activation yields one fix, so myLatLng is not updated again
        // until the map activates the source again.
        mLocationOption.setOnceLocationLatest(true);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //允许模拟位置
        mLocationOption.setMockEnable(true);
        mLocationOption.setHttpTimeOut(20000);//设置网络请求超时时间
        //开启缓存机制
        mLocationOption.setLocationCacheEnable(true);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    @Override
    public void deactivate() {
        // Only drops the listener. The client is stopped and destroyed in onDestroy.
        mListener = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Turns the dot by the device heading plus the map's bearing, wrapping sums above 360. A
        // heading of 300 with a bearing of 90 gives 390, which is set as 30.
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            // 获取绕Z轴旋转的角度
            float azimuth = event.values[0];
            //获取当前地图的旋转角度
            float bearing = aMap.getCameraPosition().bearing;
            if (azimuth + bearing > 360.0F) {
                aMap.setMyLocationRotateAngle(azimuth + bearing - 360.0F);
            } else {
                aMap.setMyLocationRotateAngle(azimuth + bearing);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Tapping an open info window closes it.
        marker.hideInfoWindow();// 隐藏infowindow
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true consumes the click, so a tap on any other marker only hides its info
        // window. The device marker returns false and gets the map's default click handling.
        if (!marker.equals(deviceMarker)) {
            marker.hideInfoWindow();
            return true;
        }
        return false;
    }

    /**
     * The last good phone fix, null until onLocationChanged receives one.
     */
    private AMapLocation mLocation;
    private Runnable mRunnable;
    /**
     * Starts true, so the body of the loop in mRunnable does not run unless the flag is cleared
     * first.
     */
    private boolean isPollThreadStop = true;

    {
        // 每5秒轮询一次设备定位
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // Each pass sleeps 5 seconds and then requests the device location. An interrupt
                // is only printed, and the loop carries on.
                while (!isPollThreadStop) {
                    try {
                        Thread.sleep(5 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    location();
                }
            }
        };
    }

    /**
     * 事件总线通知
     *
     * @param eventMsg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(EventMsg eventMsg) {
        // Delivered on the main thread. Switching to the monitor view stops any running locate
        // loop.
        switch (eventMsg.what) {
            case EventConstants.EVENT_SWITCH_TO_MONITOR:
                stopLocation();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a dialog showing callPhoneStr. Confirm places the call only if the call permission is
     * already granted and dismisses in every case, so after a first-time grant the user has to
     * open it again.
     */
    public void showUrgentDialog() {
        final Dialog urgentDialog = new Dialog(getActivity(), R.style.Dialog_Fullscreen2);
        urgentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉Dialog标题
        @SuppressLint("InflateParams") View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_mine_setsex, null);
        urgentDialog.setContentView(view);
        urgentDialog.setCanceledOnTouchOutside(true);
        Window window = urgentDialog.getWindow();
        TextView tvContext = (TextView) window.findViewById(R.id.tvContext);
        // With an empty callPhoneStr the prompt text is shown alone.
        tvContext.setText(getResources().getString(R.string.pickerview_tocall) + callPhoneStr);
        window.findViewById(R.id.btnCancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        urgentDialog.dismiss();
                    }
                });
        window.findViewById(R.id.btnConfirm).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (checkReadPermission(Manifest.permission.CALL_PHONE, REQUEST_CALL_PERMISSION)) {
                            // ACTION_CALL starts the call directly, which is why the permission
                            // check comes first.
                            Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + callPhoneStr));
                            startActivity(dialIntent);
                        }
                        urgentDialog.dismiss();
                    }
                });
        // 设置显示位置
        window.setGravity(Gravity.BOTTOM);
        // 设置宽度为屏幕宽度的0.8
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager windowManager = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);

        // The width is 80% of the screen, so a 1080 px wide screen gives 864.
        lp.width = (int) (outMetrics.widthPixels * 0.8);
        // This gravity replaces the BOTTOM set above, because setGravity writes to the same
        // attributes object returned by getAttributes.
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        urgentDialog.show();
    }

    /**
     * Removes each marker currently on screen, including the device marker, whose deviceMarker
     * reference is kept.
     */
    private void clearMarkers() {
        List<Marker> mapScreenMarkers = aMap.getMapScreenMarkers();
        for (int i = 0; i < mapScreenMarkers.size(); i++) {
            Marker marker = mapScreenMarkers.get(i);
            marker.remove();
        }
    }
}
