/*
 * Form for one whitelist contact, used both to add and to edit: when started with a White_list
 * extra under first_param it prefills the name and phone fields. The title-bar save button runs
 * save, which hands both trimmed values back to WhiteListActivity through the result intent and
 * closes the screen.
 */
package com.welteza.watch.hl.activity.set.device_function.white_list;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welteza.watch.R;
import com.welteza.watch.hl.baseactivity.TitleBarActivity;
import com.welteza.watch.hl.okhttp.response.White_list;
import com.welteza.watch.hl.utils.Util;

/**
 *  白名单添加界面
 */
public class WhiteListAddActivity extends TitleBarActivity {
    @Bind(R.id.edit_name)
    AppCompatEditText editName;
    @Bind(R.id.edit_phone)
    AppCompatEditText editPhone;
    private White_list whiteList;   //传递过来的数据

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.white_list_add_activity);
        ButterKnife.bind(this);
        // Null when opened from the add button, since no extra is passed then.
        whiteList = (White_list) getIntent().getSerializableExtra("first_param");    //获取传递过来的数据，修改的时候才有
        if (whiteList != null) {
            editName.setText(whiteList.getContacts());   //设置数据
            editPhone.setText(whiteList.getPhone());
        }
    }

    @Override
    protected void initTitleBarView() {
        super.initTitleBarView();
        getTitleBarCenterTextView().setText(R.string.txt_white_list);
        getTitleBarRight2().setVisibility(View.VISIBLE);
        getTitleBarRight2().setOnClickListener(this);
        // The second right-hand title-bar slot becomes the save button, handled in onClick under
        // he_ri2.
        getTitleBarRightTextView2().setText(R.string.txt_save);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.he_ri2:   //保存并返回到上一级
                save();
                break;
        }
    }

    /**
     * 保存并返回到上一级
     */
    private void save() {
        String content = editName.getText().toString().trim();  //获取联系人名子
        String phone = editPhone.getText().toString().trim();      //获取电话号码
        // The name is checked before the phone, so with both empty only the name prompt shows and
        // nothing is returned.
        if (!TextUtils.isEmpty(content)) {
            if (!TextUtils.isEmpty(phone)) {
                Intent intent = new Intent();
                intent.putExtra("first_param", content);
                // The key keeps its leading space; the caller reads exactly this key.
                intent.putExtra(" second_param", phone);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                Util.showToast(this, R.string.txt_ip_linkman_phone);
            }
        } else {
            Util.showToast(this, R.string.txt_ip_linkman_name);
        }
    }
}
