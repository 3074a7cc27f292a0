/*
 * Shows the accounts attached to the current device, lets the user unbind one, and opens a screen
 * to add another. Requests go through HttpParameterUtil with the device id stored under
 * "key_current_device_id", and results return as Handler messages. A success swaps the adapter's
 * list and refreshes it. A delete tap in a row comes back as WHAT_HANDLER_CLICK, sends an unbind
 * request, and a successful unbind fetches the list again.
 */
package com.welteza.watch.hl.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welteza.watch.R;
import com.welteza.watch.hl.adapter.AttachmentNumberSettingAdapter;
import com.welteza.watch.hl.utils.SPUtils;
import com.welteza.watch.hl.utils.Util;
import com.welteza.watch.hym.model.ModelOtherUser;
import com.welteza.watch.hym.okhttp.okhttp.ConstantHandler;
import com.welteza.watch.hym.okhttp.okhttp.HttpParameterUtil;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

/**
 * 帐号管理
 * */
public class AttachmentNumberSettingActivity extends Activity {
    @Bind(R.id.listview)
    ListView mListview;

    private MyHandler mHandler;
    private LinkedList<ModelOtherUser> mList;
    private AttachmentNumberSettingAdapter mAdapter;
    /**
     * The adapter posts row clicks with this what value, so it must differ from the
     * ConstantHandler codes handled in the same switch.
     */
    private final int WHAT_HANDLER_CLICK = 0x222;

    public AttachmentNumberSettingActivity() {
        // The handler is created here so that it exists before initData passes it to the adapter.
        mHandler = new MyHandler(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attachment_number_setting);
        // Binding needs the views from setContentView, and initData uses mListview, so the three
        // calls must stay in this order.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched on every resume, so returning from the add screen shows newly added
        // accounts.
        HttpParameterUtil.getInstance().requestOtherUser(this, (String) SPUtils.get(this, "key_current_device_id", ""), mHandler);
    }

    private void initData() {
        mList = new LinkedList<>();
        mAdapter = new AttachmentNumberSettingAdapter(this, mHandler, mList, WHAT_HANDLER_CLICK);
        mListview.setAdapter(mAdapter);
    }

    @OnClick({R.id.he_le, R.id.he_ri2})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.he_le://返回
                finish();
                break;
            case R.id.he_ri2://增加
                startActivity(new Intent(this, AddAttachmentNumberActivity.class));
                break;
        }
    }

    private class MyHandler extends Handler {
        WeakReference<Activity> mWeakReference;

        public MyHandler(Activity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ConstantHandler.WHAT_OTHER_USER_FAIL://错误
                case ConstantHandler.WHAT_UNBIND_OTHER_USER_FAIL://错误
                    // Both failures put their text in msg.obj and only show it as a toast.
                    Util.showToast(AttachmentNumberSettingActivity.this, msg.obj.toString());
                    break;
                case ConstantHandler.WHAT_UNBIND_OTHER_USER_SUCCESS://成功
                    // The list is fetched again so that the unbound account drops out of the list.
                    HttpParameterUtil.getInstance().requestOtherUser(AttachmentNumberSettingActivity.this,
                            (String) SPUtils.get(AttachmentNumberSettingActivity.this, "key_current_device_id", ""), mHandler);
                    break;
                case ConstantHandler.WHAT_OTHER_USER_SUCCESS://成功msg
                    mList = (LinkedList<ModelOtherUser>) msg.obj;
                    // The whole list is replaced, and the adapter's field is repointed before
                    // notifyDataSetChanged so it draws the new data.
                    mAdapter.mList = mList;
                    mAdapter.notifyDataSetChanged();
                    break;
                case WHAT_HANDLER_CLICK://适配器的点击事件处理
                    // arg1 carries the id of the view tapped inside a row, and only the delete
                    // view is acted on.
                    switch (msg.arg1) {
                        case R.id.fl_delete://删除
                            ModelOtherUser adapterBean = (ModelOtherUser) msg.obj;
                            // The unbind request names the row's account by its device id and
                            // name.
                            HttpParameterUtil.getInstance().requestUnBindOtherUser(adapterBean.getDeviceid(), adapterBean.getName(), AttachmentNumberSettingActivity.this,
                                    mHandler);
                            break;
                    }
                    break;
            }
        }
    }
}
