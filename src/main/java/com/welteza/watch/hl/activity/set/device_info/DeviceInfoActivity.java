/*
 * Shows and edits the profile and alert settings stored for the currently selected watch, then
 * saves them back to the server. onCreate binds views and builds the pickers and popups, then
 * requests the device record. MyHandler handles replies by message code, 0 for the load and 1 for
 * the save, and the load stores the record in dataBean and fills the rows. Every edit path writes
 * into dataBean, most also updating the row text: wheel and date pickers, threshold popups,
 * switches, and SetDetailActivity results handled by onActivityResult. success() sends dataBean as
 * one request; a successful save finishes the activity, and a record not marked editable makes
 * noAmend disable the rows.
 */
package com.welteza.watch.hl.activity.set.device_info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.huangl.myokhttp.ClientInterface;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lvfq.pickerview.TimePickerView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.welteza.watch.R;
import com.welteza.watch.hl.baseactivity.TitleBarActivity;
import com.welteza.watch.hl.debug.Logger;
import com.welteza.watch.hl.okhttp.ClientInterfaceImp;
import com.welteza.watch.hl.okhttp.request.DeviceinfoRequest;
import com.welteza.watch.hl.okhttp.request.EditDeviceRequest;
import com.welteza.watch.hl.okhttp.response.CommonResponse;
import com.welteza.watch.hl.okhttp.response.DeviceinfoResponse;
import com.welteza.watch.hl.ui.dialog.LoadingDialog;
import com.welteza.watch.hl.ui.image.GlideImageLoader;
import com.welteza.watch.hl.ui.picker.PickerUtil;
import com.welteza.watch.hl.ui.popupwindow.CalibrationPopupWindow;
import com.welteza.watch.hl.utils.ImageUtils;
import com.welteza.watch.hl.utils.SPUtils;
import com.welteza.watch.hl.utils.TimeUtils;
import com.welteza.watch.hl.utils.Util;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 描述:设备信息
 */

public class DeviceInfoActivity extends TitleBarActivity {
    @Bind(R.id.rlv_head)
    RelativeLayout rlvHead;
    @Bind(R.id.img_head)
    SimpleDraweeView imgHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_age)
    TextView tvAge;
    @Bind(R.id.tv_height)
    TextView tvHeight;
    @Bind(R.id.tv_abo)
    TextView tvAbo;
    @Bind(R.id.tv_moving_object)
    TextView tvMovingObject;
    @Bind(R.id.tv_diastolic)
    TextView tvDiastolic;
    @Bind(R.id.tv_systolic)
    TextView tvSystolic;
    @Bind(R.id.tv_heart_rate)
    TextView tvHeartRate;
    @Bind(R.id.rlt_name)
    RelativeLayout rltName;
    @Bind(R.id.rlt_sex)
    RelativeLayout rltSex;
    @Bind(R.id.rlt_age)
    RelativeLayout rltAge;
    @Bind(R.id.rlt_height)
    RelativeLayout rltHeight;
    @Bind(R.id.rlt_abo)
    RelativeLayout rltAbo;
    @Bind(R.id.rlt_moving_object)
    RelativeLayout rltMovingObject;
    @Bind(R.id.rlt_diastolic)
    RelativeLayout rltDiastolic;
    @Bind(R.id.rlt_systolic)
    RelativeLayout rltSystolic;
    @Bind(R.id.rlt_heart_rate)
    RelativeLayout rltHeartRate;
    @Bind(R.id.tv_medical_history)
    TextView tvMedicalHistory;
    @Bind(R.id.rlt_medical_history)
    RelativeLayout rltMedicalHistory;
    @Bind(R.id.tv_home_address)
    TextView tvHomeAddress;
    @Bind(R.id.rlt_home_address)
    RelativeLayout rltHomeAddress;
    @Bind(R.id.tv_dev_number)
    TextView tvDevNumber;
    @Bind(R.id.tv_dev_imei)
    TextView tvDevImei;
    @Bind(R.id.tv_dev_type)
    TextView tvDevType;
    @Bind(R.id.img1)
    AppCompatImageView img1;
    @Bind(R.id.img2)
    AppCompatImageView img2;
    @Bind(R.id.img3)
    AppCompatImageView img3;
    @Bind(R.id.img4)
    AppCompatImageView img4;
    @Bind(R.id.img5)
    AppCompatImageView img5;
    @Bind(R.id.img14)
    AppCompatImageView img14;
    @Bind(R.id.img6)
    AppCompatImageView img6;
    @Bind(R.id.img7)
    AppCompatImageView img7;
    @Bind(R.id.img8)
    AppCompatImageView img8;
    @Bind(R.id.img9)
    AppCompatImageView img9;
    @Bind(R.id.img10)
    AppCompatImageView img10;
    @Bind(R.id.sc_incoming_limit)
    SwitchCompat scIncomingLimit;
    @Bind(R.id.sc_fall_alarm)
    SwitchCompat scFallAlarm;
    @Bind(R.id.img12)
    AppCompatImageView img12;
    @Bind(R.id.img13)
    AppCompatImageView img13;
    @Bind(R.id.tv_weight)
    TextView tvWeight;
    @Bind(R.id.rlt_weight)
    RelativeLayout rltWeight;
    @Bind(R.id.llt_1)
    LinearLayout llt_1;
    @Bind(R.id.rl_dev_number)
    RelativeLayout devNumberRL;
    /**
     * Draft of the device record: null until the load reply arrives, then mutated in place by
     * every edit and read in full by success(). Handlers that start with a null check use it to
     * ignore input before the load.
     */
    private DeviceinfoResponse.DataBean dataBean;
    /**
     * Index order matters: position 0 is woman and 1 is man, and the sex picker stores the
     * position itself as the sex code.
     */
    private ArrayList<String> sexList = new ArrayList<>();
    /**
     * Unlike sex, the picked blood-type label string itself is stored in dataBean, not its index.
     */
    private ArrayList<String> aboList = new ArrayList<>();
    private ImagePicker imagePicker;
    /**
     * Set only after the user picks an image; success() uploads it as the avatar part only when
     * non-null.
     */
    private File headFile;
    /**
     * Request code for the image picker; onActivityResult's case 100 must stay equal to it.
     */
    private int IMAGE_PICKER = 100;
    /**
     * Diastolic and systolic share this one popup and its list; THRESHOLD_VALUE tells the shared
     * listener which row it is editing.
     */
    private CalibrationPopupWindow BloodPopupWindow;
    private ArrayList<String> BloodList = new ArrayList<>();
    private CalibrationPopupWindow HeartPopupWindow;
    private ArrayList<String> HeartList = new ArrayList<>();
    /**
     * Which range the open popup edits: 0 diastolic, 1 systolic, 2 heart rate. onViewClicked sets
     * it just before showing a popup, and OnSelect reads it when values are picked.
     */
    private int THRESHOLD_VALUE = 0;
    private MyHandler mHandler;
    /**
     * True only when the loaded record's is_edit_device is "1". It gates just the device-number
     * rows; the other rows rely on noAmend disabling them.
     */
    private boolean canEdit = false;

    /**
     * Order matters: ButterKnife.bind must fill the fields before initData attaches switch
     * listeners. initData must create mHandler before deviceinfo passes it to the request.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_info_activity);
        ButterKnife.bind(this);
        initData();
        deviceinfo();
    }

    private void initData() {
        // The handler is created here, not at field declaration, and requests sent before this
        // point would have no handler to reply to.
        mHandler = new MyHandler(DeviceInfoActivity.this);
        imagePicker = ImagePicker.getInstance();
        // Configures the shared ImagePicker instance for a single image cropped to a circle, which
        // the head row's picker screen then uses.
        imagePicker.setMultiMode(false);
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setStyle(CropImageView.Style.CIRCLE);
        sexList.add(getResources().getString(R.string.txt_woman));
        sexList.add(getResources().getString(R.string.txt_man));
        aboList.add(getResources().getString(R.string.txt_CMT1A));
        aboList.add(getResources().getString(R.string.txt_CMT1B));
        aboList.add(getResources().getString(R.string.txt_CMT1AB));
        aboList.add(getResources().getString(R.string.txt_CMT1O));
        // Builds the 135 blood-pressure entries 35 to 169. Since every value is at least 35,
        // "%02d" adds no padding; index i holds the text of 35 + i.
        for (int i = 35; i <= 169; i++) {
            BloodList.add(String.format("%02d", i));
        }
        BloodPopupWindow = new CalibrationPopupWindow(
                this, getResources().getString(R.string.txt_diastolic_threshold)
                , BloodList, getResources().getString(R.string.txt_low_pressure)
                , BloodList, getResources().getString(R.string.txt_high_pressure)
        );
        BloodPopupWindow.setOnSeclet(new OnSelect());
        // Heart-rate entries 50 to 200, 151 in all; index i holds 50 + i.
        for (int i = 50; i <= 200; i++) {
            HeartList.add(String.format("%02d", i));
        }
        HeartPopupWindow = new CalibrationPopupWindow(
                this, getResources().getString(R.string.txt_heart_rate_threshold)
                , HeartList, getResources().getString(R.string.txt_low_pressure)
                , HeartList, getResources().getString(R.string.txt_high_pressure)
        );
        HeartPopupWindow.setOnSeclet(new OnSelect());
        // The argument picks which flag the listener writes: 1 is the incoming limit, anything
        // else the fall alarm. Both write into dataBean once it has loaded.
        scIncomingLimit.setOnCheckedChangeListener(new OnCheckLis(1));
        // Listener type 2 falls into the else branch, so it drives the fall-alarm flag.
        scFallAlarm.setOnCheckedChangeListener(new OnCheckLis(2));
    }

    /**
     * Copies the loaded record into the rows, then decides editability. It reads and writes
     * dataBean directly, so it must only run after MyHandler has assigned it.
     */
    private void setDataShow() {
        DeviceinfoResponse.DataBean data = dataBean;
        tvDevNumber.setText(data.getDevice_code());
        tvDevImei.setText(data.getIem());
        tvDevType.setText(data.getDevice_class_name());

        ImageUtils.netFile(imgHead, data.getAvatar());
        tvName.setText(data.getTruename());
        // Only "1" shows as man; "0" or any other value shows as woman, matching the sex picker's
        // index order.
        tvSex.setText(data.getSex().equals("1") ? getResources().getString(R.string.txt_man) : getResources().getString(R.string.txt_woman));
        tvAge.setText(data.getBirthday());
        // The row keeps the yyyy-MM-dd text while the draft's birthday is replaced by
        // TimeUtils.getTime's result as a string. This is the same form the date picker stores, so
        // dataBean holds one birthday format whichever path set it.
        dataBean.setBirthday(TimeUtils.getTime(data.getBirthday(), "yyyy-MM-dd") + "");
        tvHeight.setText(data.getHeight());
        tvWeight.setText(data.getWeight());
        tvAbo.setText(data.getBloodtype());
        tvMovingObject.setText(data.getMoving_target() + getResources().getString(R.string.txt_step1));
        tvDiastolic.setText(data.getMin_diastole() + "~" + data.getMax_diastole() + "mmHg");
        tvSystolic.setText(data.getMin_shrink() + "~" + data.getMax_shrink() + "mmHg");
        tvHeartRate.setText(data.getMin_heart_rate() + "~" + data.getMax_heart_rate() + "bpm");
        // The switch listeners are already attached, but dataBean is set by now, so any change
        // event they fire only writes back the value just read.
        scIncomingLimit.setChecked(data.getIs_call_in().equals("1"));
        scFallAlarm.setChecked(data.getIs_fall().equals("1"));
        // noAmend runs only on the not-editable branch; nothing re-enables rows, because this runs
        // once per load.
        if (!data.getIs_edit_device().equals("1")) {
            noAmend();
            canEdit = false;
        } else {
            canEdit = true;
        }
    }

    @Override
    protected void initTitleBarView() {
        super.initTitleBarView();
        getTitleBarCenterTextView().setText(R.string.txt_device_info);
        // Makes the second right-hand title view a save button; its clicks come back to onClick
        // below.
        getTitleBarRight2().setVisibility(View.VISIBLE);
        getTitleBarRight2().setOnClickListener(this);
        getTitleBarRightTextView2().setText(R.string.txt_success);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The he_ri2 id is the title-bar save action, which submits the draft.
            case R.id.he_ri2:
                success();
                break;
        }
    }

    /**
     * Checks run in order, and the first failure shows its toast and stops: record loaded, then
     * name, height and weight non-empty. All other fields are sent as they stand in dataBean, even
     * if empty.
     */
    private void success() {
        String deviceID = (String) SPUtils.get(this, "key_current_device_id", "");
        String deviceUserID = (String) SPUtils.get(this, "key_current_user_info_id", "");
        if (dataBean != null) {
            if (!TextUtils.isEmpty(dataBean.getTruename())) {
                if (!TextUtils.isEmpty(dataBean.getHeight())) {
                    if (!TextUtils.isEmpty(dataBean.getWeight())) {
                        // The device code is taken from the row text, trimmed, rather than from
                        // dataBean. The two agree because every edit to the device code updates
                        // both.
                        EditDeviceRequest request = new EditDeviceRequest(
                                tvDevNumber.getText().toString().trim(),
                                deviceID, deviceUserID, dataBean.getTruename(),
                                dataBean.getSex(), dataBean.getBirthday(),
                                dataBean.getHeight(), dataBean.getWeight(),
                                dataBean.getBloodtype(), dataBean.getMoving_target(),
                                dataBean.getMin_diastole(), dataBean.getMax_diastole(),
                                dataBean.getMin_shrink(), dataBean.getMax_shrink(),
                                dataBean.getMin_heart_rate(), dataBean.getMax_heart_rate(),
                                dataBean.getIs_call_in(), dataBean.getIs_fall()
                        );
                        ClientInterface client = ClientInterfaceImp.getInstance();
                        // Stays null when no new avatar was picked, so the request goes out
                        // without a file part.
                        HashMap<String, File[]> mapFile = null;
                        if (headFile != null) {
                            mapFile = new HashMap<>();
                            mapFile.put("avatar", new File[]{headFile});
                        }
                        // Code 1 here pairs with MyHandler's case 1, which casts the reply to
                        // CommonResponse; the code and response type must change together.
                        client.upload(this, request,
                                new CommonResponse(), mapFile, null, 1, true,
                                "设备信息修改", mHandler);
                    } else {
                        Util.showToast(this, R.string.txt_ip_medical_weight);
                    }
                } else {
                    Util.showToast(this, R.string.txt_ip_medical_height);
                }
            } else {
                Util.showToast(this, R.string.txt_ip_name);
            }
        } else {
            Util.showToast(this, R.string.please_bind_device);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the shared loading dialog after teardown so it does not remain over the next
        // screen.
        LoadingDialog.dismiss();
    }

    /**
     * With no current device id stored, no request is sent, dataBean stays null and every edit
     * handler returns early. Code 0 pairs with MyHandler's case 0, which expects a
     * DeviceinfoResponse.
     */
    private void deviceinfo() {
        String deviceID = (String) SPUtils.get(this, "key_current_device_id", "");
        if (!TextUtils.isEmpty(deviceID)) {
            DeviceinfoRequest request = new DeviceinfoRequest(
                    deviceID
            );
            ClientInterface client = ClientInterfaceImp.getInstance();
            client.upload(this, request,
                    new DeviceinfoResponse(), null, null, 0, true,
                    "设备详情", mHandler);
        }
    }

    @OnClick({R.id.rl_dev_number, R.id.tv_dev_number, R.id.rlv_head, R.id.rlt_name, R.id.rlt_sex, R.id.rlt_age, R.id.rlt_height, R.id.rlt_weight, R.id.rlt_abo, R.id.rlt_moving_object, R.id.rlt_diastolic, R.id.rlt_systolic, R.id.rlt_heart_rate, R.id.rlt_medical_history, R.id.rlt_home_address})
    public void onViewClicked(View view) {
        // Until the device info has loaded (none with no watch bound) there is nothing to edit.
        if (dataBean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_dev_number:
            case R.id.rl_dev_number:
                // Only the device-number rows also require canEdit. The other rows are blocked
                // when not editable through noAmend's disabled state.
                if (canEdit && Util.isMainControl(this, true))
                    toActivity(R.string.txt_device_number, 6, dataBean.getDevice_code());
                break;
            // The avatar row skips the main-control check, so any user can pick a new head image
            // while the row is enabled.
            case R.id.rlv_head:
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, IMAGE_PICKER);
                break;
            case R.id.rlt_name:
                if (Util.isMainControl(this, true))
                    toActivity(R.string.txt_name, 0, dataBean.getTruename());
                break;
            case R.id.rlt_sex:
                if (Util.isMainControl(this, true))
                    PickerUtil.alertBottomWheelOption(this, sexList, new PickerUtil.OnWheelViewClick() {
                        @Override
                        public void onClick(View view, int postion) {
                            tvSex.setText(sexList.get(postion));
                            // The position becomes the sex code: picking "man" at index 1 stores
                            // "1", which setDataShow maps back to man.
                            dataBean.setSex(postion + "");
                            Logger.getLogger().d("1111111111111>" + postion);
                        }
                    });
                break;
            case R.id.rlt_age:
                if (Util.isMainControl(this, true))
                    PickerUtil.alertTimerPicker(this, TimePickerView.Type.YEAR_MONTH_DAY, "yyyy-MM-dd", new PickerUtil.TimerPickerCallBack() {
                        @Override
                        public void onTimeSelect(String date) {
                            tvAge.setText(date);
                            // The row shows the picked date text, while the draft stores the
                            // converted form expected by success().
                            dataBean.setBirthday(TimeUtils.getTime(date, "yyyy-MM-dd") + "");
                        }
                    });
                break;
            case R.id.rlt_height:
                if (Util.isMainControl(this, true))
                    toActivity(R.string.txt_height, 4, dataBean.getHeight());
                break;
            case R.id.rlt_weight:
                if (Util.isMainControl(this, true))
                    toActivity(R.string.txt_weight, 5, dataBean.getWeight());
                break;
            case R.id.rlt_abo:
                if (Util.isMainControl(this, true))
                    PickerUtil.alertBottomWheelOption(this, aboList, new PickerUtil.OnWheelViewClick() {
                        @Override
                        public void onClick(View view, int postion) {
                            tvAbo.setText(aboList.get(postion));
                            dataBean.setBloodtype(aboList.get(postion));
                        }
                    });
                break;
            case R.id.rlt_moving_object:
                if (Util.isMainControl(this, true))
                    toActivity(R.string.txt_moving_object, 1, dataBean.getMoving_target());
                break;
            case R.id.rlt_diastolic:
                if (Util.isMainControl(this, true)) {
                    // Diastolic and systolic both open BloodPopupWindow; only this value tells
                    // OnSelect which pair of fields to write.
                    THRESHOLD_VALUE = 0;
                    BloodPopupWindow.showAtLocation(llt_1, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.rlt_systolic:
                if (Util.isMainControl(this, true)) {
                    THRESHOLD_VALUE = 1;
                    BloodPopupWindow.showAtLocation(llt_1, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.rlt_heart_rate:
                if (Util.isMainControl(this, true)) {
                    THRESHOLD_VALUE = 2;
                    // The heart-rate popup drops down under its row, while the blood popup is
                    // shown at the bottom of llt_1.
                    HeartPopupWindow.showAsDropDown(rltHeartRate, 0, 0);
                }
                break;
            // Like the avatar row, these two open without the main-control check. When editing
            // is off, noAmend() has disabled their rows.
            case R.id.rlt_medical_history:
                toActivity(R.string.txt_medical_history, 3, dataBean.getMedical_history());
                break;
            case R.id.rlt_home_address:
                toActivity(R.string.txt_home_address, 2, dataBean.getAddress());
                break;
        }
    }

    /**
     * Opens SetDetailActivity with a title, a field code and the current value; the same code is
     * the request code, so onActivityResult's switch on requestCode picks the field to update.
     */
    private void toActivity(int title, int requestCode, String content) {
        Intent intent = new Intent(this, SetDetailActivity.class);
        intent.putExtra("first_param", getResources().getString(title));
        intent.putExtra(" second_param", requestCode);
        intent.putExtra("thrid_param", content);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ImagePicker returns its own result code instead of RESULT_OK, so both are accepted here;
        // cancelled or other results leave the draft unchanged.
        if (resultCode == RESULT_OK || resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            String name;
            switch (requestCode) {
                case 0:
                    name = data.getStringExtra("first_param");
                    tvName.setText(name);
                    dataBean.setTruename(name);
                    break;
                case 1:
                    name = data.getStringExtra("first_param");
                    tvMovingObject.setText(name);
                    dataBean.setMoving_target(name);
                    break;
                // Address and medical history update only dataBean; neither has row text updated
                // here or in setDataShow.
                case 2:
                    name = data.getStringExtra("first_param");
                    dataBean.setAddress(name);
                    break;
                case 3:
                    name = data.getStringExtra("first_param");
                    dataBean.setMedical_history(name);
                    break;
                case 4:
                    name = data.getStringExtra("first_param");
                    tvHeight.setText(name);
                    dataBean.setHeight(name);
                    break;
                case 5:
                    name = data.getStringExtra("first_param");
                    tvWeight.setText(name);
                    dataBean.setWeight(name);
                    break;
                case 6:
                    name = data.getStringExtra("first_param");
                    tvDevNumber.setText(name);
                    dataBean.setDevice_code(name);
                    break;
                // The image picker returns a list of ImageItem; in single mode only the first
                // entry is used. It is shown in imgHead and kept as headFile for the next save.
                case 100:
                    if (data != null && requestCode == IMAGE_PICKER) {
                        //获取选择器返回的数据
                        ArrayList<ImageItem> list = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                        ImageUtils.loadFile(imgHead, list.get(0).path, 120, 100);
                        headFile = new File(list.get(0).path);
                    } else {
                        Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    /**
     * type selects the flag: 1 writes is_call_in, any other value writes is_fall. Both store "1"
     * or "0", the same codes setDataShow compares against.
     */
    private class OnCheckLis implements CompoundButton.OnCheckedChangeListener {
        private int type;

        public OnCheckLis(int type) {
            this.type = type;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (dataBean == null) {
                return;
            }
            if (type == 1) {
                dataBean.setIs_call_in(isChecked ? "1" : "0");
            } else {
                dataBean.setIs_fall(isChecked ? "1" : "0");
            }
        }
    }

    /**
     * num1 and num2 are indices into the list the popup was built with, so values come from the
     * list, not the indices. Example: blood indices 45 and 85 give "80~120mmHg" and store "80" and
     * "120"; heart indices 10 and 60 give "60~110bpm".
     */
    private class OnSelect implements CalibrationPopupWindow.OnSelectListener {
        @Override
        public void onValuesPicked(int num1, int num2) {
            switch (THRESHOLD_VALUE) {
                case 0:
                    tvDiastolic.setText(BloodList.get(num1) + "~" + BloodList.get(num2) + "mmHg");
                    dataBean.setMin_diastole(BloodList.get(num1));
                    dataBean.setMax_diastole(BloodList.get(num2));
                    break;
                case 1:
                    tvSystolic.setText(BloodList.get(num1) + "~" + BloodList.get(num2) + "mmHg");
                    dataBean.setMin_shrink(BloodList.get(num1));
                    dataBean.setMax_shrink(BloodList.get(num2));
                    break;
                case 2:
                    tvHeartRate.setText(HeartList.get(num1) + "~" + HeartList.get(num2) + "bpm");
                    dataBean.setMin_heart_rate(HeartList.get(num1));
                    dataBean.setMax_heart_rate(HeartList.get(num2));
                    break;
            }
        }
    }

    /**
     * Disables every editable row and both switches and hides each row's arrow icon with
     * INVISIBLE, which keeps the layout spacing. The device-number rows are not disabled here;
     * canEdit blocks them instead.
     */
    private void noAmend() {
        rlvHead.setEnabled(false);
        img1.setVisibility(View.INVISIBLE);
        rltName.setEnabled(false);
        img2.setVisibility(View.INVISIBLE);
        rltSex.setEnabled(false);
        img3.setVisibility(View.INVISIBLE);
        rltAge.setEnabled(false);
        img4.setVisibility(View.INVISIBLE);
        rltHeight.setEnabled(false);
        img5.setVisibility(View.INVISIBLE);
        rltWeight.setEnabled(false);
        img14.setVisibility(View.INVISIBLE);
        rltAbo.setEnabled(false);
        img6.setVisibility(View.INVISIBLE);
        rltMovingObject.setEnabled(false);
        img7.setVisibility(View.INVISIBLE);
        rltDiastolic.setEnabled(false);
        img8.setVisibility(View.INVISIBLE);
        rltSystolic.setEnabled(false);
        img9.setVisibility(View.INVISIBLE);
        rltHeartRate.setEnabled(false);
        img10.setVisibility(View.INVISIBLE);
        scIncomingLimit.setEnabled(false);
        scFallAlarm.setEnabled(false);
        rltMedicalHistory.setEnabled(false);
        img12.setVisibility(View.INVISIBLE);
        rltHomeAddress.setEnabled(false);
        img13.setVisibility(View.INVISIBLE);
    }


    /**
     * A non-static inner class, so it reads and writes the activity's dataBean and calls
     * setDataShow directly. The weak reference is used only as the context for toasts.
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
                    DeviceinfoResponse deviceinfoResponse = (DeviceinfoResponse) msg.obj;
                    // A result of "1" means success; otherwise the server message is toasted and
                    // dataBean stays null.
                    if (deviceinfoResponse.getResult().equals("1")) {
                        dataBean = deviceinfoResponse.getData();
                        setDataShow();
                    } else {
                        Util.showToast(mWeakReference.get(), deviceinfoResponse.getMessage());
                    }
                    break;
                case 1:
                    CommonResponse saveResponse = (CommonResponse) msg.obj;
                    if (saveResponse.getResult().equals("1")) {
                        // A successful save closes the screen without reloading, so the draft is
                        // discarded.
                        finish();
                    } else {
                        Util.showToast(mWeakReference.get(), saveResponse.getMessage());
                    }
                    break;
            }
        }
    }
}
