/*
 * Lets the user enter a health-examination report title and text, attach up to nine images in a
 * three-column grid, and submit the report. Each picked image is uploaded at once, and the server
 * path from the reply is appended to listImg, which runs parallel to the displayed list of
 * ImageItems. Deleting an image first asks the server and only then removes the image from both
 * lists. All three network calls deliver their replies to MyHandler, which tells them apart by the
 * request code passed to upload. A successful save posts EVENT_ADD_EXAMINATION on the event bus
 * and closes the screen.
 */
package com.welteza.watch.hl.activity.me.examination;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.huangl.myokhttp.ClientInterface;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.welteza.watch.R;
import com.welteza.watch.hl.adapter.AddExaminationAdapter;
import com.welteza.watch.hl.baseactivity.TitleBarActivity;
import com.welteza.watch.hl.eventbus.EventConstants;
import com.welteza.watch.hl.eventbus.EventMsg;
import com.welteza.watch.hl.eventbus.EventMsgUtils;
import com.welteza.watch.hl.okhttp.ClientInterfaceImp;
import com.welteza.watch.hl.okhttp.request.HealthreportSaveRequest;
import com.welteza.watch.hl.okhttp.request.HealthreportimgDelRequest;
import com.welteza.watch.hl.okhttp.request.HealthreportimgUploadRequest;
import com.welteza.watch.hl.okhttp.response.CommonResponse;
import com.welteza.watch.hl.okhttp.response.HealthreportimgUploadResponse;
import com.welteza.watch.hl.ui.dialog.LoadingDialog;
import com.welteza.watch.hl.ui.image.GlideImageLoader;
import com.welteza.watch.hl.utils.SPUtils;
import com.welteza.watch.hl.utils.Util;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class AddExaminationActivity extends TitleBarActivity implements View.OnClickListener {


    @Bind(R.id.edit_title)
    AppCompatEditText editTitle;
    @Bind(R.id.edit_content)
    AppCompatEditText editContent;
    @Bind(R.id.rlv)
    RecyclerView rlv;
    private ImagePicker imagePicker;
    private AddExaminationAdapter adapter;
    /**
     * Picked images shown by the grid; once an upload succeeds, index i here lines up with index i
     * of listImg.
     */
    private ArrayList<ImageItem> list = new ArrayList<>();
    /**
     * Server image paths in upload order; they are joined with commas when the report is saved.
     */
    private ArrayList<String> listImg = new ArrayList<>();
    /**
     * Current user id, read once in initData; it is empty when none is stored, and an empty id
     * blocks saving.
     */
    private String id;
    private MyHandler mHandler;
    /**
     * Index of the image whose delete request is in flight; MyHandler case 1 reads it when the
     * reply arrives.
     */
    private int POSITION;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_examination_activity);
        ButterKnife.bind(this);
        initData();

    }

    @Override
    protected void initTitleBarView() {
        super.initTitleBarView();
        getTitleBarCenterTextView().setText(R.string.txt_add_examination);
        getTitleBarRight2().setVisibility(View.VISIBLE);
        getTitleBarRight2().setOnClickListener(this);
        getTitleBarRightTextView2().setText(R.string.txt_submit);
    }

    private void initData() {
        imagePicker = ImagePicker.getInstance();
        // Single-pick mode, so each picker result holds one image; this is why onActivityResult
        // uploads only item 0.
        imagePicker.setMultiMode(false);
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        rlv.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter is given list itself, so items added or removed here show up after
        // notifyDataSetChanged.
        adapter = new AddExaminationAdapter(this, imagePicker, list, R.layout.add_examination_item);
        adapter.setOnClick(new Onclick());
        rlv.setAdapter(adapter);
        mHandler = new MyHandler(this);
        // initData runs after ButterKnife.bind because it uses rlv.
        id = (String) SPUtils.get(this, "key_current_user_info_id", "");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The title bar's right button, made visible with the Submit text in initTitleBarView.
            case R.id.he_ri2:
                if (!TextUtils.isEmpty(id)) {
                    healthreportsave();
                } else {
                    Util.showToast(this, R.string.please_bind_device);

                }
                break;
        }
    }

    private void healthreportsave() {
        String title = editTitle.getText().toString().trim();
        if (!TextUtils.isEmpty(title)) {
            String content = editContent.getText().toString().trim();
            // Example: listImg ["a","b","c"] gives "a,b,c", and with no images the string is
            // empty. Content may also be empty; only the trimmed title is required.
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < listImg.size(); i++) {
                sb.append(listImg.get(i));
                if (i != listImg.size() - 1) {
                    sb.append(",");
                }
            }
            HealthreportSaveRequest request = new HealthreportSaveRequest(id, title, content, sb.toString());
            ClientInterface client = ClientInterfaceImp.getInstance();
            // Request code 2 sends the reply to case 2 of MyHandler, which reads it as a
            // CommonResponse.
            client.upload(this, request, new CommonResponse(), null, null, 2, true, "保存体检报告", mHandler);
        } else {
            Util.showToast(this, R.string.txt_ip_title);
        }
    }


    private void healthreportimgdel(int position) {
        // Sends the server path stored at the same position, so the delete targets the uploaded
        // copy of the tapped image.
        HealthreportimgDelRequest request = new HealthreportimgDelRequest(id, listImg.get(position));
        ClientInterface client = ClientInterfaceImp.getInstance();
        // Code 1 sends the reply to case 1 of MyHandler, which removes the entry at POSITION.
        client.upload(this, request, new CommonResponse(), null, null, 1, true, "体检报告图片删除", mHandler);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any loading dialog still showing from an unfinished request so that it does not
        // outlive the screen.
        LoadingDialog.dismiss();
    }

    private void healthreportimgupload(String path) {
        HealthreportimgUploadRequest request = new HealthreportimgUploadRequest(id);
        ClientInterface client = ClientInterfaceImp.getInstance();
        File file = new File(path);
        // The map carries a one-element File array under the key "img"; code 0 sends the reply to
        // MyHandler case 0.
        HashMap<String, File[]> mapFile = null;
        File[] files;
        if (file != null) {
            mapFile = new HashMap<>();
            files = new File[1];
            files[0] = file;
            mapFile.put("img", files);
        }
        client.upload(this, request, new HealthreportimgUploadResponse(), mapFile, null, 0, true, "体检报告图片上传", mHandler);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only image-picker results are handled; any other result code is ignored without a
        // message.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == IMAGE_PICKER) {
                ArrayList<ImageItem> imgList = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Example: with 9 images already listed, the toast appears and nothing is added;
                // with 8, the new image is added and uploaded. The image is shown before the
                // server accepts it, and a failed upload removes it again in MyHandler.
                if (list.size() < MAX_IMAGE && imgList != null) {
                    list.addAll(imgList);
                    adapter.notifyDataSetChanged();
                    healthreportimgupload(imgList.get(0).path);
                } else {
                    Util.showToast(this, "最多选择" + MAX_IMAGE + "张图片");
                }
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Request code used to start ImageGridActivity and checked again in onActivityResult.
     */
    private int IMAGE_PICKER = 100;
    /**
     * Upper bound on listed images, checked before each add.
     */
    private int MAX_IMAGE = 9;

    /**
     * Handles taps on grid cells; the position comes from the view tag stored under
     * R.string.recyclerview_position.
     */
    private class Onclick implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            int position = (int) v.getTag(R.string.recyclerview_position);
            switch (v.getId()) {
                case R.id.img:
                    // Only the cell one past the last image (index list.size()) opens the picker;
                    // taps on existing images do nothing here.
                    if (position == list.size()) {
                        Intent intent = new Intent(AddExaminationActivity.this, ImageGridActivity.class);
                        startActivityForResult(intent, IMAGE_PICKER);
                    }
                    break;
                case R.id.img_delete:
                    // Stored before the request is sent so the reply handler knows which entry to
                    // drop.
                    POSITION = position;
                    healthreportimgdel(position);
                    break;
            }

        }
    }

    /**
     * Created in initData on the main thread, so replies are handled on the UI thread. The weak
     * reference is used only for toasts, while list and adapter updates go through the outer
     * instance.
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
                    HealthreportimgUploadResponse imgResponse = (HealthreportimgUploadResponse) msg.obj;
                    // On success the server path is appended, keeping listImg in step with list.
                    // On failure the last image, the one just added in onActivityResult, is
                    // dropped from the grid.
                    if (imgResponse.getResult().equals("1")) {
                        listImg.add(imgResponse.getData().getImgpath());
                    } else {
                        list.remove(list.size() - 1);
                        adapter.notifyDataSetChanged();
                        Util.showToast(mWeakReference.get(), imgResponse.getMessage());

                    }
                    break;
                case 1:
                    CommonResponse deleteResponse = (CommonResponse) msg.obj;
                    if (deleteResponse.getResult().equals("1")) {
                        // Both lists lose the same index, and a fresh adapter with a new click
                        // handler is set on rlv instead of notifying the old one.
                        listImg.remove(POSITION);
                        list.remove(POSITION);
                        adapter = new AddExaminationAdapter(mWeakReference.get(), imagePicker, list, R.layout.add_examination_item);
                        adapter.setOnClick(new Onclick());
                        rlv.setAdapter(adapter);
                    } else {
                        Util.showToast(mWeakReference.get(), deleteResponse.getMessage());

                    }
                    break;
                case 2:
                    CommonResponse saveResponse = (CommonResponse) msg.obj;
                    // The event tells ExaminationActivity to reload the current month before this
                    // screen closes.
                    if (saveResponse.getResult().equals("1")) {
                        EventMsgUtils.postEventMsg(new EventMsg(EventConstants.EVENT_ADD_EXAMINATION));
                        finish();
                    } else {
                        Util.showToast(mWeakReference.get(), saveResponse.getMessage());
                    }
                    break;
            }
        }
    }
}
