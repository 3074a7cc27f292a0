/*
 * Screen for entering a watch wearer's profile (name, sex, birth date, height, weight, blood type
 * and an optional avatar) for a device identified by the IMEI passed in the intent. onCreate binds
 * views, attaches watchers, then reads intent extras and prefills and locks any values already
 * known. Taps open pickers that write into the text views, and every text change rechecks whether
 * all six fields are filled to enable the submit button. Submitting uploads the fields and avatar
 * file; the result comes back through MyHandler, which on success opens BindDeviceActivity, posts
 * an add-device event and finishes this screen.
 */
package com.welteza.watch.hl.activity.home.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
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
import com.welteza.watch.hl.eventbus.EventConstants;
import com.welteza.watch.hl.eventbus.EventMsg;
import com.welteza.watch.hl.eventbus.EventMsgUtils;
import com.welteza.watch.hl.okhttp.ClientInterfaceImp;
import com.welteza.watch.hl.okhttp.request.BIndRequest;
import com.welteza.watch.hl.okhttp.response.CommonResponse;
import com.welteza.watch.hl.okhttp.response.IsBindResponse;
import com.welteza.watch.hl.ui.image.GlideImageLoader;
import com.welteza.watch.hl.ui.picker.PickerUtil;
import com.welteza.watch.hl.utils.ImageUtils;
import com.welteza.watch.hl.utils.Util;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class InfoDeviceActivity extends TitleBarActivity {

    @Bind(R.id.img)
    SimpleDraweeView img;
    @Bind(R.id.tv_mei)
    TextView tvMei;
    @Bind(R.id.edit_name)
    AppCompatEditText editName;
    @Bind(R.id.edit_height)
    AppCompatEditText editHeight;
    @Bind(R.id.edit_weight)
    AppCompatEditText editWeight;
    @Bind(R.id.btn_success)
    AppCompatButton btnSuccess;
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.rlt_sex)
    RelativeLayout rltSex;
    @Bind(R.id.tv3)
    TextView tv3;
    @Bind(R.id.tv_age)
    TextView tvAge;
    @Bind(R.id.rlt_age)
    RelativeLayout rltAge;
    @Bind(R.id.tv4)
    TextView tv4;
    @Bind(R.id.tv5)
    TextView tv5;
    @Bind(R.id.tv6)
    TextView tv6;
    @Bind(R.id.tv_abo)
    TextView tvAbo;
    @Bind(R.id.rlt_abo)
    RelativeLayout rltAbo;
    @Bind(R.id.img_sex_more)
    ImageView imgSexMore;
    @Bind(R.id.img_age_more)
    ImageView imgAgeMore;
    @Bind(R.id.img_abo_more)
    ImageView imgAboMore;

    /**
     * Filled in initData with the man string at index 0 and the woman string at index 1; success
     * maps the chosen text back to "1" or "0" by comparing with the man string.
     */
    ArrayList<String> sexList = new ArrayList<>();
    ArrayList<String> aboList = new ArrayList<>();
    private String IMEI;

    /**
     * Stays null until an image is picked in onActivityResult; while null the upload sends no
     * avatar part.
     */
    private File file = null;

    //handler
    private MyHandler mHandler;

    /**
     * Request code for the image picker; onActivityResult only handles a result carrying this
     * code.
     */
    private int IMAGE_PICKER = 100;

    private ImagePicker imagePicker;


    /**
     * Existing profile values for the device; may be null, in which case nothing is prefilled and
     * every field stays editable.
     */
    private IsBindResponse.DataBean dataBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_device_activity);
        ButterKnife.bind(this);
        setTitle(R.string.txt_device_info);
        // Watchers are attached before initData prefills the fields, so the setText calls there
        // already run the all-fields-filled check and can enable the submit button for a fully
        // known profile.
        initView();
        initData();

    }

    private void initView() {
        editName.addTextChangedListener(new TextChangedLis());
        tvSex.addTextChangedListener(new TextChangedLis());
        tvAge.addTextChangedListener(new TextChangedLis());
        editWeight.addTextChangedListener(new TextChangedLis());
        editHeight.addTextChangedListener(new TextChangedLis());
        tvAbo.addTextChangedListener(new TextChangedLis());
    }

    private void initData() {
        IMEI = getIntent().getStringExtra("first_param");
        // Read as a Serializable extra and cast; an absent extra leaves dataBean null.
        dataBean = (IsBindResponse.DataBean) getIntent().getSerializableExtra(" second_param");
        tvMei.setText("IMEI:" + IMEI);
        sexList.add(getResources().getString(R.string.txt_man));
        sexList.add(getResources().getString(R.string.txt_woman));
        aboList.add(getResources().getString(R.string.txt_CMT1A));
        aboList.add(getResources().getString(R.string.txt_CMT1B));
        aboList.add(getResources().getString(R.string.txt_CMT1AB));
        aboList.add(getResources().getString(R.string.txt_CMT1O));

        mHandler = new MyHandler(this);

        // ImagePicker is a shared instance, so these settings (single selection, circular crop,
        // Glide loading) apply to the ImageGridActivity started from onViewClicked.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(false);
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setStyle(CropImageView.Style.CIRCLE);

        // Fields already known for this device are shown and locked
        if (dataBean != null) {
            if (!TextUtils.isEmpty(dataBean.getTruename())) {
                editName.setText(dataBean.getTruename());
                editName.setEnabled(false);
            }
            if (!TextUtils.isEmpty(dataBean.getSex())) {
                // A stored sex of "1" shows the man string and any other non-empty value shows the
                // woman string, matching how success encodes it.
                tvSex.setText("1".equals(dataBean.getSex()) ? getResources().getString(R.string.txt_man) : getResources().getString(R.string.txt_woman));
                rltSex.setEnabled(false);
            }
            if (!TextUtils.isEmpty(dataBean.getBirthday())) {
                tvAge.setText(dataBean.getBirthday());
                rltAge.setEnabled(false);
            }
            if (!TextUtils.isEmpty(dataBean.getHeight())) {
                editHeight.setText(dataBean.getHeight());
                editHeight.setEnabled(false);
            }
            if (!TextUtils.isEmpty(dataBean.getWeight())) {
                editWeight.setText(dataBean.getWeight());
                editWeight.setEnabled(false);
            }
            if (!TextUtils.isEmpty(dataBean.getBloodtype())) {
                tvAbo.setText(dataBean.getBloodtype());
                rltAbo.setEnabled(false);
            }
        }
    }

    @OnClick({R.id.img, R.id.rlt_sex, R.id.rlt_age, R.id.rlt_abo, R.id.btn_success})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img:
                Intent intent = new Intent(InfoDeviceActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, IMAGE_PICKER);
                break;
            case R.id.rlt_sex:

                PickerUtil.alertBottomWheelOption(InfoDeviceActivity.this, sexList, new PickerUtil.OnWheelViewClick() {

                    @Override
                    public void onClick(View view, int postion) {
                        // postion is the wheel index, used directly into sexList, so the wheel
                        // shows the list in the same order.
                        tvSex.setText(sexList.get(postion));
                    }
                });
                break;
            case R.id.rlt_age:
                // The picker returns the date formatted with this pattern, e.g. "1990-05-01", and
                // that string is sent unchanged as the age field.
                PickerUtil.alertTimerPicker(InfoDeviceActivity.this, TimePickerView.Type.YEAR_MONTH_DAY, "yyyy-MM-dd", new PickerUtil.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String date) {
                        tvAge.setText(date);
                    }
                });
                break;
            case R.id.rlt_abo:
                PickerUtil.alertBottomWheelOption(InfoDeviceActivity.this, aboList, new PickerUtil.OnWheelViewClick() {

                    @Override
                    public void onClick(View view, int postion) {
                        tvAbo.setText(aboList.get(postion));
                    }
                });
                break;
            case R.id.btn_success:
                success();
                break;

        }
    }

    /**
     * Collects the trimmed field values into a bind request and uploads it with the optional
     * avatar; the response is not returned here but arrives later in mHandler.
     */
    private void success() {
        String name = editName.getText().toString().trim();
        String sex;
        // Exact text match: "Man" text gives "1", anything else, including the woman string, gives
        // "0".
        if (tvSex.getText().toString().trim().equals(getResources().getString(R.string.txt_man))) {
            sex = "1";
        } else {
            sex = "0";
        }
        String age = tvAge.getText().toString().trim();
        String height = editHeight.getText().toString().trim();
        String weight = editWeight.getText().toString().trim();
        String abo = tvAbo.getText().toString().trim();
        BIndRequest request = new BIndRequest(name, sex, age, height, weight, abo, IMEI);
        ClientInterface client = ClientInterfaceImp.getInstance();
        // Left null when no image was chosen; otherwise holds one file under the "avatar" key as a
        // single-element array.
        HashMap<String, File[]> mapFile = null;
        if (file != null) {
            mapFile = new HashMap<>();
            File[] files = new File[1];
            files[0] = file;
            mapFile.put("avatar", files);
        }
        // mHandler receives the parsed CommonResponse; the toast and finish logic live in
        // MyHandler.handleMessage.
        client.upload(this, request, new CommonResponse(), mapFile, null, 0, true, "绑定", mHandler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's item result is handled; any other result code, such as a cancelled
        // pick, is ignored without a message.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == IMAGE_PICKER) {
                // The picker is in single mode, so the first item is the chosen image; its path
                // both drives the 300x300 preview and becomes the file uploaded by success.
                ArrayList<ImageItem> list = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                //加载图片显示
                ImageUtils.loadFile(img, list.get(0).path, 300, 300);
                file = new File(list.get(0).path);
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shared by all six input views; each change to any of them re-evaluates every field, not only
     * the one that changed.
     */
    private class TextChangedLis implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Enables the button only when name, sex, birth date, weight, height and blood type
            // are all non-empty; e.g. clearing the weight after filling everything else falls to
            // the inner else and disables it again.
            if (!TextUtils.isEmpty(editName.getText().toString())) {
                if (!TextUtils.isEmpty(tvSex.getText().toString())) {
                    if (!TextUtils.isEmpty(tvAge.getText().toString())) {
                        if (!TextUtils.isEmpty(editWeight.getText().toString())) {
                            if (!TextUtils.isEmpty(editHeight.getText().toString())) {
                                if (!TextUtils.isEmpty(tvAbo.getText().toString())) {
                                    btnSuccess.setEnabled(true);
                                } else {
                                    btnSuccess.setEnabled(false);
                                }
                            } else {
                                btnSuccess.setEnabled(false);
                            }
                        } else {
                            btnSuccess.setEnabled(false);
                        }
                    } else {
                        btnSuccess.setEnabled(false);
                    }
                } else {
                    btnSuccess.setEnabled(false);
                }
            } else {
                btnSuccess.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Receives the upload result on the main thread. The activity is held only weakly for the
     * error toast, while the success path calls the enclosing activity's outActivity and finish.
     */
    private class MyHandler extends Handler {
        MyHandler(Activity activity) {
            mWeakReference = new WeakReference<Activity>(activity);
        }

        WeakReference<Activity> mWeakReference;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Only what 0 is handled; other message codes are ignored.
                case 0:
                    CommonResponse response = (CommonResponse) msg.obj;
                    // A result of "1" counts as success; the add-device event lets other screens
                    // refresh before this one closes.
                    if (response.getResult().equals("1")) {
                        outActivity(BindDeviceActivity.class);
                        EventMsgUtils.postEventMsg(new EventMsg(EventConstants.EVENT_ADD_DEVICE));
                        finish();
                    } else {
                        // On failure the server's message is shown and the screen stays open with
                        // the entered values, so the user can edit and submit again.
                        Util.showToast(mWeakReference.get(), response.getMessage());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Puts the whole form into read-only mode: disables the avatar, text fields and picker rows
     * and hides the three row arrows.
     */
    private void noAmend() {
        img.setEnabled(false);
        editName.setEnabled(false);
        rltSex.setEnabled(false);
        imgSexMore.setVisibility(View.INVISIBLE);
        rltAge.setEnabled(false);
        imgAgeMore.setVisibility(View.INVISIBLE);
        editHeight.setEnabled(false);
        editWeight.setEnabled(false);
        rltAbo.setEnabled(false);
        imgAboMore.setVisibility(View.INVISIBLE);
    }
}
