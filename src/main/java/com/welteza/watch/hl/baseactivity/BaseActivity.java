/*
 * Base for the app's activities. Each one registers itself in an activity list held by the
 * application object on create and leaves it on finish, which lets outActivity and clearActivity
 * finish other screens. It also wraps content in a LinearLayout (optionally under a title bar),
 * swaps fragments inside a container by tag, closes on the back key, and reports permission
 * results to the permission library as a whole-request pass or fail.
 */
package com.welteza.watch.hl.baseactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.android.huangl.permission.Permission;
import com.welteza.watch.hl.DemoApplication;
import com.welteza.watch.hl.debug.Logger;

import java.util.ArrayList;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Tag of the fragment last shown by showFragment, hidden when the next one is shown; null
     * until the first call.
     */
    private String currentContentFragmentTag;
    public LinearLayout layout;
    public LinearLayout.LayoutParams layoutParams;
    public Context mContext;

    protected abstract void initTitleBarView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addActivity(this);

        // layout and layoutParams must exist before a subclass calls setContentView from its own
        // onCreate, since both overloads add views to them.
        layout = new LinearLayout(this);
        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        mContext = this;
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // 无标题
        View v_content = View.inflate(this, layoutResID, null);
        layout.addView(v_content, layoutParams);
        super.setContentView(layoutResID);
    }

    public void setContentView(View v_titleBar, View v_content) {
        // 有标题
        layout.setOrientation(LinearLayout.VERTICAL);

        titleBarParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The title bar takes only its own height; the content fills the rest of the vertical
        // layout.
        layout.addView(v_titleBar, titleBarParams);
        layout.addView(v_content, layoutParams);
        super.setContentView(layout);
    }

    private LinearLayout.LayoutParams titleBarParams;

    /**
     * 添加一个activity堆栈
     *
     * @param activity
     */
    @SuppressWarnings({"unchecked", "static-access"})
    protected void addActivity(Activity activity) {
        try {
            ((DemoApplication) getApplicationContext()).getActivitys().add(activity);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getLogger().e("添加activity栈失败", e);
        }
    }

    /**
     * Finishes only the first listed activity whose class equals cls exactly; subclasses do not
     * match. The break also stops the loop right after finish(), which for a BaseActivity removes
     * that entry from the list being iterated.
     */
    protected void outActivity(Class<?> cls) {
        for (Activity activity : ((DemoApplication) getApplicationContext()).getActivitys()) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
                break;
            }
        }
    }

    /**
     * 删除一个activity
     *
     * @param activity
     */
    @SuppressWarnings({"unchecked", "static-access"})
    protected void removeActivity(Activity activity) {
        try {
            ((DemoApplication) getApplicationContext()).getActivitys().remove(activity);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getLogger().e("删除activity栈失败", e);
        }
    }

    /**
     * 清空所有activity
     */
    public void clearActivity() {
        try {
            // 模拟退出操作
            if (((DemoApplication) getApplicationContext()).getActivitys() != null) {
                // finish() removes the activity from the list, so walk it from the end
                for (int i = ((DemoApplication) getApplicationContext()).getActivitys().size() - 1; i >= 0; i--) {
                    ((DemoApplication) getApplicationContext()).getActivitys().get(i).finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getLogger().e("清空activity出错了", e);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Removing the activity here keeps the application's list in step with open screens, which
        // clearActivity and outActivity rely on.
        removeActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
            getSupportFragmentManager().getFragments().clear();
        }
    }

    /**
     * 跳转到指定activity
     *
     * @param cls
     */
    protected void toActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Only the first press of back finishes the screen and consumes the event; repeats from a
        // held key and all other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }


    /**
     * Hides the fragment shown last, then shows the one for tag, adding it into framLayoutId on
     * first use. Example: showing A as "a" and then B as "b" hides a and adds b. A later call with
     * a new A and "a" hides b, finds the existing "a" fragment and shows it, and the new instance
     * is ignored.
     */
    public void showFragment(Fragment fragment, String tag, int framLayoutId) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tr = fm.beginTransaction();

        if (currentContentFragmentTag != null) {
            Fragment fr = fm.findFragmentByTag(currentContentFragmentTag);
            if (fr != null) {
                tr.hide(fr);
            }
        }
        // 此处保证添加了一次，后台stop activity 回来 or resume activity 也只有一次
        Fragment fr = fm.findFragmentByTag(tag);
        if (fr != null)
            fragment = fr;

        if (fragment != null && fragment.isAdded()) {
            tr.show(fragment);
        } else {
            tr.add(framLayoutId, fragment, tag);
        }
        // Allowing state loss lets the switch commit even after the activity has saved its state,
        // where a plain commit would throw.
        tr.commitAllowingStateLoss();

        // Stored even when the same tag is shown twice; in that case the fragment is hidden and
        // shown again in one transaction.
        currentContentFragmentTag = tag;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ArrayList<String> deniedPermissions = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permissions[i]);
            }
        }
        // One denied permission fails the whole request code. An empty result array counts as all
        // granted and goes to the success callback.
        if (deniedPermissions.size() > 0) {
            Permission.onFaildRPermissionsResult(requestCode);
        } else {
            Permission.onRequestPermissionsResult(requestCode);
        }

    }
}
