/*
 * Screen for editing a profile passed in through the intent: avatar, nickname, sex, birth date,
 * WeChat, email, region and street address. onCreate fills the views from a
 * UserinfoResponse.DataBean and requests the city tree. Taps on the avatar, sex, age and region
 * rows open an image picker or wheel dialogs, and each choice is written back into the views; the
 * region chain also sets addressID. Saving reads the views and sends them with any newly picked
 * avatar file. MyHandler receives both server replies, told apart by the 0 or 1 each request
 * passes.
 */
package com.welteza.watch.hl.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.huangl.myokhttp.BaseRequest;
import com.android.huangl.myokhttp.ClientInterface;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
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
import com.welteza.watch.hl.okhttp.request.SaveuserinfoRequest;
import com.welteza.watch.hl.okhttp.response.CitysResponse;
import com.welteza.watch.hl.okhttp.response.CommonResponse;
import com.welteza.watch.hl.okhttp.response.UserinfoResponse;
import com.welteza.watch.hl.ui.dialog.LoadingDialog;
import com.welteza.watch.hl.ui.image.GlideImageLoader;
import com.welteza.watch.hl.ui.picker.PickerUtil;
import com.welteza.watch.hl.utils.ImageUtils;
import com.welteza.watch.hl.utils.Util;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Describe:编辑个人资料
 */
public class EditPersonalActivity extends TitleBarActivity {

    @Bind(R.id.img)
    SimpleDraweeView img;//头像
    @Bind(R.id.tv_phone)
    TextView tvPhone;//手机号码
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.edit_nick_name)
    AppCompatEditText editNickName;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.tv_sex)
    TextView tvSex;//性别：男，女
    @Bind(R.id.img_sex_more)
    ImageView imgSexMore;
    @Bind(R.id.rlt_sex)
    RelativeLayout rltSex;
    @Bind(R.id.tv3)
    TextView tv3;
    @Bind(R.id.tv_age)
    TextView tvAge;//年龄
    @Bind(R.id.img_age_more)
    ImageView imgAgeMore;
    @Bind(R.id.rlt_age)
    RelativeLayout rltAge;
    @Bind(R.id.tv4)
    TextView tv4;
    @Bind(R.id.edit_wechart)
    AppCompatEditText editWechart;
    @Bind(R.id.tv5)
    TextView tv5;
    @Bind(R.id.edit_email)
    AppCompatEditText editEmail;
    @Bind(R.id.tv6)
    TextView tv6;
    @Bind(R.id.tv_region)
    TextView tvRegion;//地区
    @Bind(R.id.img_abo_more)
    ImageView imgAboMore;
    @Bind(R.id.rlt_region)
    RelativeLayout rltRegion;
    @Bind(R.id.edit_detail_address)
    AppCompatEditText editDetailAddress;//详细地址
    /**
     * Index 0 holds the man label and index 1 the woman label. The sex wheel's position indexes
     * straight into this list, and saveuserinfo maps the label back to "1" or "0".
     */
    private ArrayList<String> sexList = new ArrayList<>();
    private ImagePicker imagePicker;
    private MyHandler mHandler;
    /**
     * Request code for the avatar picker. onActivityResult only accepts picked images that come
     * back with this code.
     */
    private int IMAGE_PICKER = 100;
    /**
     * Profile passed in as the extra "first_param". When it is null, the views keep the layout's
     * initial texts and addressID stays "".
     */
    private UserinfoResponse.DataBean dataBean = null;
    /**
     * Avatar chosen on this screen. It stays null until a picture is picked, and while it is null
     * no file is sent on save.
     */
    private File file = null;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_personal_activity);
        // Must come after setContentView, because binding looks up views in the inflated layout;
        // initData then writes into those bound fields.
        ButterKnife.bind(this);
        getTitleBarCenterTextView().setText(R.string.txt_personal_data);
        initData();
    }

    private void initData() {
        dataBean = (UserinfoResponse.DataBean) getIntent().getSerializableExtra("first_param");
        // Runs before sexList, imagePicker and mHandler are set up, which works because
        // setInitData touches only the views and dataBean.
        setInitData();
        sexList.add(getResources().getString(R.string.txt_man));
        sexList.add(getResources().getString(R.string.txt_woman));
        // ImagePicker is a shared instance, so single-image mode and the circular crop stay set
        // for any picker launched later.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(false);
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setStyle(CropImageView.Style.CIRCLE); //设置裁剪框的形状
        // The handler must exist before getRegion runs, because getRegion passes it to the client
        // for the reply.
        mHandler = new MyHandler(this);
        getRegion();
    }

    private void setInitData() {
        if (dataBean != null) {
            Uri avatarUri = Uri.parse(dataBean.getAvatar());
            img.setImageURI(avatarUri);
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(avatarUri)
                    .setTapToRetryEnabled(false)
                    .setOldController(img.getController())
                    .build();
            img.setController(controller);
            tvPhone.setText(dataBean.getUsername());
            editNickName.setText(dataBean.getNickname());
            // A server sex code of "1" shows the man label; any other value shows the woman label.
            tvSex.setText((dataBean.getSex().equals("1") ? getResources().getString(R.string.txt_man) : getResources().getString(R.string.txt_woman)));
            tvAge.setText(dataBean.getBirthday());
            editWechart.setText(dataBean.getWechat());
            editEmail.setText(dataBean.getEmail());
            tvRegion.setText(dataBean.getCity());
            editDetailAddress.setText(dataBean.getAddress());
            // Keeps the stored city id, so saving without touching the region row resends the same
            // value.
            addressID = dataBean.getCityid();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the he_le view is handled here; the bound rows go through onViewClicked instead.
        switch (v.getId()) {
            case R.id.he_le:
                saveuserinfo();
                break;
        }
    }

    private void saveuserinfo() {
        String nickname = editNickName.getText().toString().trim();
        // Reverses setInitData's mapping: an exact man label gives "1", and anything else,
        // including empty text, gives "0".
        String sex = (tvSex.getText().toString().trim().equals(getResources().getString(R.string.txt_man)) ? "1" : "0");
        String age = tvAge.getText().toString().trim();
        String wechat = editWechart.getText().toString().trim();
        // Sends the id chosen through the region wheels or loaded from the profile, not the region
        // text on screen.
        String city = addressID;
        String address = editDetailAddress.getText().toString().trim();
        String email = editEmail.getText().toString().trim();
        SaveuserinfoRequest request = new SaveuserinfoRequest(nickname,sex,age,wechat,city,address,email);
        ClientInterface client = ClientInterfaceImp.getInstance();
        // Stays null when no new avatar was picked, so the request carries only the text fields.
        // Otherwise the single file goes under the "avatar" key.
        HashMap<String, File[]> mapFile = null;
        if (file != null) {
            mapFile = new HashMap<>();
            File[] files = new File[1];
            files[0] = file;
            mapFile.put("avatar", files);
        }
        // The 0 passed here pairs with case 0 in MyHandler, which handles the save reply.
        client.upload(this,request,new CommonResponse(),mapFile,null, 0 ,true,"保存个人信息",mHandler);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the loading dialog, so one still showing for a pending request does not outlast
        // the screen.
        LoadingDialog.dismiss();
    }

    @OnClick({R.id.img, R.id.rlt_sex, R.id.rlt_age, R.id.rlt_region})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the image grid for a result, and the choice comes back through
            // onActivityResult with request code IMAGE_PICKER.
            case R.id.img:
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, IMAGE_PICKER);
                break;
            case R.id.rlt_sex:
                PickerUtil.alertBottomWheelOption(this, sexList, new PickerUtil.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        // postion is the wheel index into sexList, so 0 shows the man label and 1
                        // shows the woman label.
                        tvSex.setText(sexList.get(postion));
                    }
                });
                break;
            case R.id.rlt_age:
                // The yyyy-MM-dd pattern decides the text stored in tvAge, which saveuserinfo
                // sends unchanged as the age field.
                PickerUtil.alertTimerPicker(this, TimePickerView.Type.YEAR_MONTH_DAY, "yyyy-MM-dd", new PickerUtil.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String date) {
                        tvAge.setText(date);
                    }
                });
                break;
            case R.id.rlt_region:
                // An empty list means the city tree has not arrived or its reply failed. In that
                // case the tap requests it again instead of opening an empty wheel, and the user
                // has to tap once more after it loads.
                if (countryList.size() > 0) {
                    setPicker();
                } else {
                    getRegion();
                }
                break;
        }
    }

    private void getRegion() {
        BaseRequest request = new BaseRequest("https://api.example/api.php/app/v1.0/appuser/citys");
        ClientInterface client = ClientInterfaceImp.getInstance();
        // The 1 passed here pairs with case 1 in MyHandler, which stores the response and builds
        // countryList.
        client.upload(this,request,new CitysResponse(),null,null, 1 ,true,"获得城市列表",mHandler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes, such as a cancelled picker, are ignored without any message.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) { //等于ImagePicker的图片选择回调
            if (data != null && requestCode == IMAGE_PICKER) {
                ArrayList<ImageItem> list = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Multi mode is off, so only the first item is used. The preview is loaded at 300
                // by 300, while the full-size path is kept for upload.
                ImageUtils.loadFile(img, list.get(0).path, 300, 300);
                file = new File(list.get(0).path);
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Uses the looper of the thread that created it, which is the main thread because initData
     * builds it from onCreate, so its cases may touch views directly.
     */
    private class MyHandler extends Handler {
        /**
         * Used only as the context for toasts; finishing the screen and posting the event go
         * through the enclosing activity.
         */
        WeakReference<Activity> mWeakReference;

        public MyHandler(Activity activity) {
            mWeakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://保存个人信息
                    CommonResponse response = (CommonResponse) msg.obj;
                    // A result of "1" means success: the screen closes and EVENT_SAVE_USERINFO is
                    // posted for subscribers. Any other result shows the server message and keeps
                    // the screen open.
                    if (response.getResult().equals("1")) {
                        EditPersonalActivity.this.finish();
                        EventMsgUtils.postEventMsg(new EventMsg(EventConstants.EVENT_SAVE_USERINFO));
                    } else {
                        Util.showToast(mWeakReference.get(), response.getMessage());
                    }
                    break;
                case 1://获得城市列表
                    // Kept in a field because setCitysData reads the tree from citysResponse
                    // rather than from a parameter.
                    citysResponse = (CitysResponse) msg.obj;
                    if (citysResponse.getResult().equals("1")) {
                        setCitysData();
                    } else {
                        Util.showToast(mWeakReference.get(), citysResponse.getMessage());
                    }
                    break;
            }
        }
    }

    /**
     * Region tree state. The four string lists feed the wheel dialogs, and each bean list holds
     * the same level's entries in the same order, so one wheel position indexes both.
     */
    private CitysResponse citysResponse;
    private ArrayList<String> countryList = new ArrayList<>();
    private ArrayList<String> provinceList = new ArrayList<>();
    private ArrayList<String> cityList = new ArrayList<>();
    private ArrayList<String> districtList = new ArrayList<>();
    private List<CitysResponse.DataBean> countryBeans = new ArrayList<>();
    private List<CitysResponse.DataBean.ChildrenBeanXX> provinceBeans = new ArrayList<>();
    private List<CitysResponse.DataBean.ChildrenBeanXX.ChildrenBeanX> cityBeans = new ArrayList<>();
    private List<CitysResponse.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> districtBeans = new ArrayList<>();
    /**
     * Region text built up with one title per level and no separator, restarted when a country is
     * picked.
     */
    private String address;
    /**
     * Id of the deepest region picked, sent as the city field on save.
     */
    private String addressID = "";

    /**
     * Only the top level is built here. Lower levels are rebuilt from countryBeans on every pick.
     */
    private void setCitysData() {
        // Clearing first stops a repeated load from appending a second copy of each country.
        countryList.clear();
        address = "";
        countryBeans = citysResponse.getData();
        for (CitysResponse.DataBean db : countryBeans) {
            countryList.add(db.getTitle());
        }
    }

    /**
     * Each wheel's callback opens the next level when the chosen entry has children. Otherwise the
     * chain ends there: tvRegion gets the joined titles and addressID gets the id of the last
     * entry picked. For example, picking country A, then province B, then city C that has no
     * districts shows "ABC" and stores C's id.
     */
    private void setPicker() {
        if (countryList.size() > 0) {
            PickerUtil.alertBottomWheelOption(this, countryList, new PickerUtil.OnWheelViewClick() {
                @Override
                public void onClick(View view, int postion) {
                    // Assigning instead of appending restarts the text, so a second run does not
                    // add onto the previous region.
                    address = countryList.get(postion);
                    provinceBeans.clear();
                    provinceList.clear();
                    // The province list and its titles are refilled from the chosen country, so
                    // the inner callbacks index the current set and not an earlier one.
                    provinceBeans.addAll(countryBeans.get(postion).getChildren());
                    for (CitysResponse.DataBean.ChildrenBeanXX cbxx : provinceBeans) {
                        provinceList.add(cbxx.getTitle());
                    }

                    if (provinceList.size() > 0) {
                        PickerUtil.alertBottomWheelOption(EditPersonalActivity.this, provinceList, new PickerUtil.OnWheelViewClick() {
                            @Override
                            public void onClick(View view, int postion) {
                                address += provinceList.get(postion);
                                cityBeans.clear();
                                cityList.clear();
                                cityBeans.addAll(provinceBeans.get(postion).getChildren());
                                for (CitysResponse.DataBean.ChildrenBeanXX.ChildrenBeanX cbx : cityBeans) {
                                    cityList.add(cbx.getTitle());
                                }
                                if (cityList.size() > 0) {
                                    PickerUtil.alertBottomWheelOption(EditPersonalActivity.this, cityList, new PickerUtil.OnWheelViewClick() {
                                        @Override
                                        public void onClick(View view, int postion) {
                                            address += cityList.get(postion);
                                            districtBeans.clear();
                                            districtList.clear();
                                            districtBeans.addAll(cityBeans.get(postion).getChildren());
                                            for (CitysResponse.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean cb : districtBeans) {
                                                districtList.add(cb.getTitle());
                                            }
                                            if (districtList.size() > 0) {
                                                PickerUtil.alertBottomWheelOption(EditPersonalActivity.this, districtList, new PickerUtil.OnWheelViewClick() {
                                                    @Override
                                                    public void onClick(View view, int postion) {
                                                        address += districtList.get(postion);
                                                        // The deepest level was reached, so the district's
                                                        // id replaces any id kept earlier.
                                                        addressID = districtBeans.get(postion).getId();
                                                        tvRegion.setText(address);
                                                    }
                                                });
                                            } else {
                                                tvRegion.setText(address);
                                                // postion here is the index from the city wheel, so
                                                // the chosen city's id is stored when that city has
                                                // no districts.
                                                addressID = cityBeans.get(postion).getId();
                                            }
                                        }
                                    });
                                } else {
                                    tvRegion.setText(address);
                                    // postion here is the province index, so a province without
                                    // cities becomes the result.
                                    addressID = provinceBeans.get(postion).getId();
                                }
                            }
                        });
                    } else {
                        tvRegion.setText(address);
                        // A country with no provinces is itself the result, and its title alone is
                        // shown.
                        addressID = countryBeans.get(postion).getId();
                    }
                }
            });
        }
    }
}
