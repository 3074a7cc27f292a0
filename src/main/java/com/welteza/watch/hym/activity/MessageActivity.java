/*
 * Shows the message list for one device, named by the deviceid and deviceuserid intent extras, and
 * polls the server for it every five seconds through a runnable on MyHandler. Server replies,
 * list-row taps, dialog answers and the voice download thread all come back as Messages to
 * MyHandler, which refreshes the list, marks messages read from the SQLite message-id table, and
 * shows or hides the recent-SOS banner. Holding the record button stops playback, and a finished
 * recording is uploaded and appended to the list at once. Location rows are turned into addresses
 * by reverse geocoding, and onDestroy stops the polling loop that setData starts.
 */
package com.welteza.watch.hym.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.android.huangl.myokhttp.ClientInterface;
import com.android.huangl.permission.Permission;
import com.android.huangl.permission.PermissionResult;
import com.welteza.watch.R;
import com.welteza.watch.hl.activity.set.device_function.EmergencyCallActivity;
import com.welteza.watch.hl.baseactivity.BaseActivity;
import com.welteza.watch.hl.eventbus.EventConstants;
import com.welteza.watch.hl.eventbus.EventMsg;
import com.welteza.watch.hl.eventbus.EventMsgUtils;
import com.welteza.watch.hl.okhttp.ClientInterfaceImp;
import com.welteza.watch.hl.okhttp.request.IsClickRequest;
import com.welteza.watch.hl.okhttp.response.CommonResponse;
import com.welteza.watch.hl.ui.dialog.LoadingDialog;
import com.welteza.watch.hl.utils.SPUtils;
import com.welteza.watch.hl.utils.Util;
import com.welteza.watch.hym.adapter.MessageAdapter;
import com.welteza.watch.hym.db.SqliteOpenHelper;
import com.welteza.watch.hym.dialog.CallDialog;
import com.welteza.watch.hym.dialog.SimpleDialog;
import com.welteza.watch.hym.dialog.UrgentCallDialog;
import com.welteza.watch.hym.model.ModelMessage;
import com.welteza.watch.hym.model.ModelMessageItem;
import com.welteza.watch.hym.okhttp.HttpRequest;
import com.welteza.watch.hym.okhttp.okhttp.ConstantHandler;
import com.welteza.watch.hym.okhttp.okhttp.HttpParameterUtil;
import com.welteza.watch.hym.okhttp.request.LocationRequest;
import com.welteza.watch.hym.okhttp.request.SendVoiceRequest;
import com.welteza.watch.hym.okhttp.response.LocationResponse;
import com.welteza.watch.hym.util.DateUtil;
import com.welteza.watch.hym.util.HttpDownloader;
import com.welteza.watch.hym.util.LogUtil;
import com.welteza.watch.hym.weight.AudioRecorderButton;
import com.welteza.watch.hym.weight.MediaManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息中心
 */
public class MessageActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView titleTV;
    @Bind(R.id.rl_sos_msg)
    RelativeLayout sosRL;
    @Bind(R.id.tv_who_sos)
    TextView UserSosTV;
    @Bind(R.id.listview)
    ListView listView;
    @Bind(R.id.id_recorder_button)
    AudioRecorderButton mAudioRecorderButton;
    @Bind(R.id.ll_call_null)
    LinearLayout callNullLL;
    @Bind(R.id.tv_cancel)
    TextView cancel;
    @Bind(R.id.tv_confirm)
    TextView confirm;
    /**
     * Static, so it refers to the view of the most recently created instance; many steps below
     * append progress lines to it as an on-screen log.
     */
    public static TextView tvRecord;
    /**
     * The what codes 546, 547 and 291 must stay distinct from 0, 2, 3, 5, 103 and 201
     * handled in MyHandler.
     */
    private final int WHAT_HANDLER_CLICK = 546;
    /**
     * The row last tapped for voice playback; case 0 of MyHandler marks this item as playing, so a
     * tap must set it before a download result arrives.
     */
    private ModelMessageItem item;
    /**
     * Shared with the adapter; when a poll brings a newer message both this field and
     * mAdapter.mList are reassigned to the new list together.
     */
    private LinkedList<ModelMessageItem> mList;
    private MessageAdapter mAdapter;
    /**
     * id holds the newest message id seen so far, and the list is replaced only when a poll's
     * newest id differs from it; phone comes from the location reply and is passed to CallDialog;
     * sosID names the message behind the SOS banner.
     */
    private String deviceID, deviceUserID,
            id = "-10000", phone = "", //消息列表id、告警电话
            sosID;//最新的sos消息id
    /**
     * Created with the instance so setData can hand it to the request helpers; as an inner class
     * it reads the activity's fields directly, besides holding a weak reference.
     */
    private MyHandler mHandler = new MyHandler(this);
    private final int INVISIABLE = 291;//隐藏sos提示
    private int recordSeconds;
    private final int WHAT_DIALOG_CLICK = 547;
    /**
     * Replaced for each location row, and its listener captures that row.
     */
    private GeocodeSearch geocodeSearch;


    @Override
    protected void initTitleBarView() {

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        // setData touches the bound views, so it has to follow ButterKnife.bind; it also fires the
        // first request and starts polling.
        setData();
        tvRecord = (TextView) findViewById(R.id.tvRecord);
        tvRecord.setMovementMethod(ScrollingMovementMethod.getInstance());
        EventBus.getDefault().register(this);
        // Handler messages are dispatched on the main thread only after onCreate returns, so the
        // replies that call SqliteOpenHelper.getInstance() arrive after this initialization.
        SqliteOpenHelper.initialize(this);
    }


    private void getPermission() {
        // Asks for storage and audio permissions under request code 100; both result callbacks are
        // empty, so nothing follows either outcome.
        Permission.with(this)
                .addRequestCode(100)
                .addPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO)
                .addInterface(new PermissionResult() {
                    @Override
                    public void result(int requestCode) {
                    }

                    @Override
                    public void faild(int requestCode) {

                    }
                })
                .submit();
    }

    /**
     * Hides both panels, reads the device extras, sends one message request, wires the list and
     * recorder, then posts the polling runnable and requests the device's name and phone.
     */
    private void setData() {
        callNullLL.setVisibility(View.GONE);
        sosRL.setVisibility(View.GONE);
        deviceID = getIntent().getStringExtra("deviceid");
        deviceUserID = getIntent().getStringExtra("deviceuserid");
        LogUtil.d("messageActivity-deviceID", "----" + deviceID);
        LogUtil.d("messageActivity-deviceuserid", "----" + deviceUserID);
        HttpParameterUtil.getInstance().requestMessage(deviceID, this, mHandler);

        mList = new LinkedList<>();
        mAdapter = new MessageAdapter(MessageActivity.this, mHandler, mList, WHAT_HANDLER_CLICK);
        listView.setAdapter(mAdapter);
        //获得此次运行的包
        final PackageManager pkgManager = getPackageManager();
        mAudioRecorderButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tvRecord.append("\n\r-》正在点击录音按钮");
                // The reset runs only when isMainControl passes and audio permission is granted,
                // or on systems before Android 6 where no runtime check applies; every row then
                // goes back to noplay and playback is released.
                if (Util.isMainControl(MessageActivity.this, true)) {
                    boolean hasRecordPermission = (pkgManager.checkPermission(
                            Manifest.permission.RECORD_AUDIO, getPackageName()) == PackageManager.PERMISSION_GRANTED);//有没有这个权限
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || hasRecordPermission) {
                        if (mList.size() > 0) {
                            for (int j = 0; j < mList.size(); j++) {
                                mList.get(j).setStatus("noplay");
                            }
                            mAdapter.notifyDataSetChanged();//故停止播放
                            MediaManager.release();//停止播放音乐
                        }
                    }
                }
                // Returning false leaves the touch unconsumed, so the button still handles the
                // press itself.
                return false;
            }
        });
        mAudioRecorderButton.setAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishRecorderListener() {
            @Override
            public void onFinish(float seconds, String filePath) {
                tvRecord.append("\n\r->录音已结束");
                Log.d("onFinish", "onFinish");
                // Adding 0.5 before the cast rounds to the nearest second: 2.4 s gives 2, 2.6 s
                // gives 3.
                recordSeconds = (int) (0.5f + seconds);//秒
                // The upload runs without waiting; its reply comes back as what 3, while the row
                // below appears immediately.
                sendvocie(String.valueOf(recordSeconds), filePath);
                String avatar = (String) SPUtils.get(MessageActivity.this, "key_app_avatar", "");
                // The new item has sender_type "1" and status "downloaded". Its content is the local file
                // path without "http", so tapping it takes the local-play branch.
                ModelMessageItem messageItem = new ModelMessageItem("1", "", "", "", filePath,
                        String.valueOf(recordSeconds), DateUtil.getDateTOSecond(), "downloaded", "");
                mList.add(messageItem);
                mAdapter.notifyDataSetChanged();
                // Scrolls to the new last row.
                listView.setSelection(mList.size() - 1);
                tvRecord.append("\n\r->界面已更新");
            }
        });
        mHandler.post(runnableMessage);
        location();
    }

    /**
     * Reschedules itself 5000 ms after each run, so polling continues until onDestroy removes it;
     * running on mHandler keeps the loop and the replies on the main thread.
     */
    Runnable runnableMessage = new Runnable() {
        @Override
        public void run() {
            HttpParameterUtil.getInstance().requestMessage(deviceID, MessageActivity.this, mHandler);
            mHandler.postDelayed(this, 5000);
        }
    };

    /**
     * The 2 passed here pairs with case 2 of MyHandler, where the CommonResponse reply is read.
     */
    private void isClick(String deviceUserID) {
        IsClickRequest request = new IsClickRequest(deviceUserID);
        ClientInterface client = ClientInterfaceImp.getInstance();
        client.upload(this, request, new CommonResponse(), null, null, 2, true, "设置监控", mHandler);
    }

    //获取设备姓名、手机号
    private void location() {
        // The 5 passed below pairs with case 5 of MyHandler, which takes the name and phone from
        // the reply.
        LocationRequest request = new LocationRequest(deviceID);
        ClientInterface client = ClientInterfaceImp.getInstance();
        client.upload(this, request, new LocationResponse(), null, null, 5, true, "设备定位获取姓名手机", mHandler);
    }

    //上传录音文件
    private void sendvocie(String recordtime, String recordpath) {
        tvRecord.append("\n\r->正在上传到服务器");
        SendVoiceRequest request = new SendVoiceRequest(deviceID, recordtime);
        ClientInterface client = ClientInterfaceImp.getInstance();
        // The recording is sent as a single file under the "voicefile" key; the 3 pairs with case
        // 3 of MyHandler.
        HashMap<String, File[]> filesMap = new HashMap<>();
        File file = new File(recordpath);
        File[] files = {file};
        filesMap.put("voicefile", files);
        client.upload(this, request, new CommonResponse(), filesMap, null, 3, false, "发送语音", mHandler);
    }


    @OnClick({R.id.he_le, R.id.tv_emergency_call, R.id.tv_call, R.id.tv_cancel, R.id.tv_confirm})
    public void myClick(View v) {
        // Only the tv_call and tv_confirm branches use this intent.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.he_le:
                finish();
                break;
            case R.id.tv_emergency_call:
                if (Util.isMainControl(this, true)) {
                    sosRL.setVisibility(View.GONE);
                    SqliteOpenHelper.getInstance().insertMessageID(sosID);
                    Intent urgentIntent = new Intent(this, UrgentCallDialog.class);
                    urgentIntent.putExtra("deviceID", deviceID);
                    startActivity(urgentIntent);
                }

                break;
            case R.id.tv_call:
                if (Util.isMainControl(this, true)) {
                    intent.putExtra("phone", phone);
                    intent.setClass(this, CallDialog.class);
                    startActivity(intent);
                    sosRL.setVisibility(View.GONE);
                    SqliteOpenHelper.getInstance().insertMessageID(sosID);
                }
                break;
            case R.id.tv_cancel:
                callNullLL.setVisibility(View.GONE);
                break;
            case R.id.tv_confirm:
                callNullLL.setVisibility(View.GONE);
                intent.setClass(this, EmergencyCallActivity.class);
                startActivity(intent);
                break;
        }
    }

    private class MyHandler extends Handler {
        WeakReference<MessageActivity> mWeakReference;

        public MyHandler(MessageActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Reached by the download thread, whose Message leaves what at 0; the path is read
                // from the "ket_voice_path" preference, not from msg.obj, and stored as the tapped
                // item's content.
                case 0://语音下载完成，播放
                    String path = (String) SPUtils.get(MessageActivity.this, "ket_voice_path", "");
                    for (int j = 0; j < mList.size(); j++) {
                        mList.get(j).setStatus("noplay");
                    }
                    item.setStatus("playing");
                    item.setContent(path);
                    mAdapter.notifyDataSetChanged();
                    break;
                case ConstantHandler.WHAT_MESSAGE_SUCCESS:
                    ModelMessage modelMessage = (ModelMessage) msg.obj;
                    LogUtil.d("modelMessage-total", "----" + modelMessage.getTotal());
                    // The newest message is the last element, at position; the loop marks it too.
                    // An exception stops marking the remaining messages.
                    if (Integer.parseInt(modelMessage.getTotal()) > 0) {
                        // Relies on a positive total meaning a non-empty list; size() - 1 would be
                        // -1 for an empty one.
                        int position = modelMessage.getmList().size() - 1;
                        String newestId = modelMessage.getmList().get(position).getId();
                        for (int i = 0; i <= position; i++) {
                            try {
                                // The table receives ids when a voice row is played or an SOS
                                // action is taken, so those messages come back marked hasRead.
                                if (SqliteOpenHelper.getInstance().isMessageExist(modelMessage.getmList().get(i).getId())) {
                                    modelMessage.getmList().get(i).setRead("hasRead");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                tvRecord.append("\n\r-  ConstantHandler.WHAT_MESSAGE_SUCCESS>" + e.getMessage());
                                break;
                            }
                        }
                        // If the last poll ended with id "57" and this one does too, the list and
                        // scroll position are left alone, so polling does not jump the view; the
                        // read marks computed this round are then dropped with the reply.
                        if (!newestId.equals(id)) {//与上次不相等，刷新
                            LogUtil.d("refreshMessage", "刷新消息列表");
                            id = newestId;
                            mList = modelMessage.getmList();
                            mAdapter.mList = mList;
                            mAdapter.notifyDataSetChanged();
                            listView.setSelection(mList.size() - 1);
                        }
                        // Checked on every poll, refreshed or not: a last message of type sos
                        // created under 6 minutes ago sets sosID and the banner text. Each such
                        // poll also queues another INVISIABLE for 300000 ms later, so the banner
                        // is hidden five minutes after the first poll that showed it.
                        if (DateUtil.getMinInterval(DateUtil.getDateTOSecond(), modelMessage.getmList().getLast().getCreatetime()) < 6 &&
                                modelMessage.getmList().getLast().getType().equals("sos")) {//6分钟内的sos
                            sosID = modelMessage.getmList().getLast().getId();
                            // The name comes from titleTV, which holds the device's real name once
                            // the location reply in case 5 has arrived.
                            UserSosTV.setText(getString(R.string.user) + titleTV.getText().toString() + getString(R.string.sos_help));
                            if (!SqliteOpenHelper.getInstance().isMessageExist(sosID))
                                sosRL.setVisibility(View.VISIBLE);
                            mHandler.sendEmptyMessageDelayed(INVISIABLE, 60 * 5 * 1000);
                        }
                    }
                    break;
                case WHAT_HANDLER_CLICK:
                    // arg1 holds the id of the view tapped inside the row and obj holds that row's
                    // item.
                    switch (msg.arg1) {
                        case R.id.rl_voice_other:
                            item = (ModelMessageItem) msg.obj;
                            // Storing the id here makes the next poll mark this message hasRead.
                            SqliteOpenHelper.getInstance().insertMessageID(item.getId());
                            if (item.getContent().contains("http")) {//未下载，为云地址
                                // The download runs off the main thread, and its result returns as
                                // what 0.
                                new downloadMP3Thread(item.getContent()).start();
                                tvRecord.append("\n\r-》正在播放...");
                            } else {//本地路径，置为播放中
                                for (int j = 0; j < mList.size(); j++) {
                                    mList.get(j).setStatus("noplay");
                                }
                                item.setStatus("playing");
                                mAdapter.notifyDataSetChanged();
                                tvRecord.append("\n\r-》设置为已播放...");
                            }
                            break;
                        case R.id.rl_msg_sos:
                            // This local variable hides the field, so an alarm tap leaves the
                            // remembered voice row unchanged.
                            ModelMessageItem item = (ModelMessageItem) msg.obj;
                            if (item.getType().equals("sos") || item.getType().equals("tumble") || item.getType().equals("smarttrailout")) {
                                // If the stored current device is another one, a confirm dialog is
                                // shown whose answer returns as WHAT_DIALOG_CLICK; if it is this
                                // device, the screen closes with RESULT_OK.
                                if (!SPUtils.get(MessageActivity.this, "key_current_device_id", "").equals(deviceID))//不是此设备，可点击切换设备
                                    SimpleDialog.showBaseDialog(MessageActivity.this, mHandler, WHAT_DIALOG_CLICK, getString(R.string.sure_to_switch_monitoring_devices), getString(R.string.txt_cancle), getString(R.string.txt_sure));
                                else {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case WHAT_DIALOG_CLICK:
                    // Only the "right" answer sends the switch request.
                    if (TextUtils.equals("right", (String) msg.obj))
                        isClick(deviceID);
                    break;
                case 2://设置监控设备
                    CommonResponse response = (CommonResponse) msg.obj;
                    // On "1" this device and its user become the current ones,
                    // EVENT_SWITCH_TO_MONITOR is posted and the screen closes with RESULT_OK;
                    // otherwise the server's message is shown.
                    if (response.getResult().equals("1")) {
                        SPUtils.put(MessageActivity.this, "key_current_user_info_id", deviceUserID);
                        SPUtils.put(MessageActivity.this, "key_current_device_id", deviceID);
                        EventMsgUtils.postEventMsg(new EventMsg(EventConstants.EVENT_SWITCH_TO_MONITOR));
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Util.showToast(mWeakReference.get(), response.getMessage());
                    }
                    break;
                case 3://发送语音成功
                    CommonResponse voiceResponse = (CommonResponse) msg.obj;
                    if (voiceResponse.getResult().equals("1")) {
                        // The banner is hidden without storing sosID, so a later poll inside the
                        // six-minute window can show it again.
                        sosRL.setVisibility(View.GONE);
                    }
                    break;
                case 5://设备定位获取姓名手机
                    LocationResponse locationResponse = (LocationResponse) msg.obj;
                    if (locationResponse.getResult().equals("1")) {
                        // Only the first data entry is read; its phone is what tv_call passes to
                        // CallDialog.
                        phone = locationResponse.getData().get(0).getPhone();
                        titleTV.setText(locationResponse.getData().get(0).getTruename());
                    }
                    break;

                case ConstantHandler.WHAT_LATLNG:
                    final ModelMessageItem latLngItem = (ModelMessageItem) msg.obj;
                    // Content is read as "lat,lng": "31.23,121.47" gives latitude "31.23" and
                    // longitude "121.47"; content with no comma leaves the row unchanged.
                    String[] coordinates = latLngItem.getContent().split(",");
                    if (coordinates.length > 1) {
                        String latitude = coordinates[0], longitude = coordinates[1];
                        // Chinese locales use AMap reverse geocoding, other locales the Google
                        // lookup, which answers with what 1092. Each answer fills this row.
                        if (Util.getLanguage(MessageActivity.this).contains("zh")) {
                            geocodeSearch = new GeocodeSearch(MessageActivity.this);
                            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                                @Override
                                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                                    // Only code 1000 carries an address; a failed lookup leaves the row as it is.
                                    if (i != 1000) {
                                        return;
                                    }
                                    RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                                    String formatAddress = regeocodeAddress.getFormatAddress();
                                    String address = formatAddress.substring(9);
                                    Log.d("反编译地址1", formatAddress);
                                    // The full formatted address, prefixed with the location
                                    // label, replaces the coordinates in this row.
                                    latLngItem.setContent(getString(R.string.location) + formatAddress);
                                    latLngItem.setStatus("downloaded");
                                    mAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                                }
                            });
                            // Parts that are not numbers make parseDouble throw here, before any
                            // query is sent.
                            LatLonPoint latLonPoint = new LatLonPoint(Double.parseDouble(latitude), Double.parseDouble(longitude));
                            RegeocodeQuery rQuery = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
                            geocodeSearch.getFromLocationAsyn(rQuery);
                        } else {
                            LogUtil.d("坐标值反编译", "11111111" + latLngItem.getContent());
                            // The reply handler is created on the main thread, so the row update
                            // runs there; any what other than 1092 leaves the row unchanged.
                            HttpRequest.getInstance().getGoogleAddress(latitude, longitude, new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    switch (msg.what) {
                                        case 1092:
                                            String address = (String) msg.obj;
                                            LogUtil.d("谷歌地图反编译", "-" + address);
                                            latLngItem.setContent(getString(R.string.location) + address);
                                            latLngItem.setStatus("downloaded");
                                            mAdapter.notifyDataSetChanged();
                                            break;
                                    }
                                }
                            });
                        }
                    }
                    break;
                case INVISIABLE:
                    // Queued by the SOS check above; it hides the banner even if the user never
                    // acted on it.
                    sosRL.setVisibility(View.GONE);
                    break;
            }
        }
    }


    //下载语音文件，完成后通知播放
    class downloadMP3Thread extends Thread {
        /**
         * The remote address taken from the tapped row's content.
         */
        String url;

        downloadMP3Thread(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            LogUtil.d("downloadMP3Thread", "downloadMP3Thread");
            HttpDownloader httpDownloader = new HttpDownloader();
            // A millisecond timestamp as the name keeps successive downloads from overwriting one
            // another.
            String voicename = String.valueOf(System.currentTimeMillis());
            int result = httpDownloader.downloadFiles(url, "voice", voicename + ".mp3");
            Log.d("下载结果：", "----" + result);
            if (result == 0) {
                Message msg = new Message();
                msg.arg1 = result;
                msg.obj = SPUtils.get(MessageActivity.this, "ket_voice_path", "");
                mHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacks(runnableMessage);
        MediaManager.release();//停止播放音乐
        try {
            LoadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MediaManager.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MediaManager.pause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(EventMsg message) {
        switch (message.what) {
            default:
                break;
        }
    }
}
