/*
 * Hosts the app's four main tabs and reacts to events from EventBus. onCreate binds the views,
 * registers for events, builds the tab titles, then initTabHost adds one tab per fragment class
 * and getPermission asks for runtime permissions. messageEventBus runs on the main thread and
 * opens a notice or message screen, switches to the safety tab, or shows and hides the red-dot
 * badges on tabs 2 and 3. onDestroy unregisters, clears the stored current user id and dismisses
 * any loading dialog.
 */
package com.welteza.watch.hl.activity.home;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.huangl.permission.Permission;
import com.android.huangl.permission.PermissionResult;
import com.welteza.watch.R;
import com.welteza.watch.hl.activity.inform.DetailsActivity;
import com.welteza.watch.hl.activity.inform.InformFragment;
import com.welteza.watch.hl.activity.me.MeFragment;
import com.welteza.watch.hl.baseactivity.BaseActivity;
import com.welteza.watch.hl.eventbus.EventConstants;
import com.welteza.watch.hl.eventbus.EventMsg;
import com.welteza.watch.hl.ui.dialog.LoadingDialog;
import com.welteza.watch.hl.ui.tabhost.TabFragmentHost;
import com.welteza.watch.hl.utils.SPUtils;
import com.welteza.watch.hl.utils.Util;
import com.welteza.watch.hym.activity.MessageActivity;
import com.welteza.watch.hym.activity.SafetyFragment;
import com.welteza.watch.hym.activityen.SafetyFragmentEn;
import com.welteza.watch.hym.util.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：首页框架
 */
public class HomeActivity extends BaseActivity {

    @Bind(R.id.flt)
    FrameLayout flt;
    @Bind(android.R.id.tabcontent)
    FrameLayout tabcontent;
    @Bind(android.R.id.tabhost)
    TabFragmentHost tabhost;
    /**
     * imgs, titles and classes are parallel arrays indexed by tab position, so they must keep the
     * same order and length.
     */
    private int[] imgs = {R.drawable.tab_home, R.drawable.tab_safety, R.drawable.tab_inform, R.drawable.tab_me};
    private String[] titles;
    private Class[] classes = {HomeFragment.class, SafetyFragment.class, InformFragment.class, MeFragment.class};
    /**
     * The indicator views of tabs 2 and 3 are kept so their badges can be toggled later; they are
     * null until initTabHost has run.
     */
    private View mTableView2;
    private View mTableView3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        ButterKnife.bind(this);
//Eventbus Register
        EventBus.getDefault().register(this);
        // titles must be filled before initTabHost, because both the tab specs and getIndicator
        // read them.
        titles = new String[]{getResources().getString(R.string.txt_home_menu), getResources().getString(R.string.txt_home_safety),
                getResources().getString(R.string.message_list), getResources().getString(R.string.txt_home_my)};
        initTabHost();
        getPermission();
    }

    /**
     * 描述：权限校验
     */
    private void getPermission() {
        // Asks for location, storage and audio permissions under request code 100; both callbacks
        // are empty, so the result changes nothing here.
        Permission.with(this)
                .addRequestCode(100)
                .addPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                .addInterface(new PermissionResult() {
                    @Override
                    public void result(int code) {
                    }

                    @Override
                    public void faild(int code) {
                    }
                })
                .submit();
    }

    /**
     * Left empty, so no title bar setup is done on this screen.
     */
    @Override
    protected void initTitleBarView() {
    }

    /*******       导航菜单       *****/
    private void initTabHost() {
        // Tab fragments are placed into the flt container.
        tabhost.setup(this, getSupportFragmentManager(), R.id.flt);
        //判断当前语言加载不同导航菜单
        String language = Util.getAppLanguage(this);
        Log.d("language", "---" + language);
        // Any language other than "zh" swaps only index 1 to SafetyFragmentEn; the other three
        // tabs stay the same.
        if (!language.equals("zh")) {
            classes = new Class[]{HomeFragment.class, SafetyFragmentEn.class, InformFragment.class, MeFragment.class};
        }
        for (int i = 0; i < classes.length; i++) {
            // Each tab's tag is its title text, and its indicator starts with the badge hidden.
            tabhost.addTab(tabhost.newTabSpec(titles[i]).setIndicator(getIndicator(i, false)), classes[i], null);
        }
    }

    private View getIndicator(int index, boolean isShow) {
        // A new view is inflated on every call; for index 2 or 3 only the first one is kept, which
        // with one call per tab is that tab's indicator.
        View view = LayoutInflater.from(this).inflate(R.layout.tabhost_indicator, null);
        if (index == 2) {
            mTableView2 = mTableView2 == null ? view : mTableView2;
        }
        if (index == 3) {
            mTableView3 = mTableView3 == null ? view : mTableView3;
        }

        ImageView imageView = (ImageView) view.findViewById(R.id.tab_icon);
        TextView title = (TextView) view.findViewById(R.id.tab_title);
        ImageView imageViewIcon = (ImageView) view.findViewById(R.id.icon);
        // The badge icon is shown only when isShow is true; initTabHost always passes false.
        imageViewIcon.setVisibility(isShow ? View.VISIBLE : View.GONE);
        imageView.setImageResource(imgs[index]);
        title.setText(titles[index]);
        return view;
    }

//Eventbus Data

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(EventMsg event) {
        switch (event.what) {
            case EventConstants.EVENT_NOTICE:
                {
                    // event.obj must be a JSON string; null or empty data is ignored, since
                    // TextUtils.isEmpty treats null as empty.
                    String data = (String) event.obj;
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            JSONObject object = new JSONObject(data);
                                // optString returns "" for missing keys, so a payload without
                                // fields still reaches the branch below.
                                String deviceuser = object.optString("deviceuser","");
                                String messageId = object.optString("messageid","");
                                String messagetype = object.optString("messagetype","");
                                String deviceid = object.optString("deviceid","");
                                // Only messagetype "notice" opens DetailsActivity with the message
                                // id; any other value, including a missing one, opens
                                // MessageActivity for the device and user.
                                if (messagetype.equals("notice")){
                                    Intent intent = new Intent(this, DetailsActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    intent.putExtra("first_param",messageId);
                                    startActivity(intent);
                                }else {
                                    Intent messageIntent = new Intent();
                                    messageIntent.setClass(this, MessageActivity.class);
                                    // CLEAR_TOP with SINGLE_TOP reuses a running MessageActivity
                                    // and removes the activities above it instead of stacking a
                                    // new copy.
                                    messageIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    messageIntent.putExtra("deviceuserid", deviceuser);
                                    messageIntent.putExtra("deviceid", deviceid);
                                    startActivity(messageIntent);
                                }

                        } catch (JSONException e) {
                            // Malformed JSON is only printed; no screen is opened.
                            e.printStackTrace();
                        }
                    }
                }
                break;

            // Address and safety events both switch to index 1, the safety tab.
            case EventConstants.EVENT_ADDRESS:
            case EventConstants.EVENT_SAFETY:
                tabhost.setCurrentTab(1);
                LogUtil.d("tabhost.setCurrentTab(1)", "tabhost.setCurrentTab(1)");
                break;

            case EventConstants.EVENT_2_SHOW://显示消息红点
                // Depends on initTabHost having set mTableView2 before any badge event arrives.
                mTableView2.findViewById(R.id.icon).setVisibility(View.VISIBLE);
                break;
            case EventConstants.EVENT_2_HIED://隐藏消息红点
                mTableView2.findViewById(R.id.icon).setVisibility(View.GONE);
                break;
            case EventConstants.EVENT_3_SHOW://显示“我的”红点
                mTableView3.findViewById(R.id.icon).setVisibility(View.VISIBLE);
                break;
            case EventConstants.EVENT_3_HIDE://隐藏“我的”红点
                mTableView3.findViewById(R.id.icon).setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clearing the current user id on exit makes FeedBackActivity's feedback return early
        // until the id is stored again.
        SPUtils.put(this, "key_current_user_info_id", "");
        // The static dialog field is checked directly, so nothing happens when no dialog was
        // created.
        if (LoadingDialog.loadingDialog != null) {
            LoadingDialog.loadingDialog.dismiss();
        }
    }
}
