/*
 * Activity base that puts a shared title bar above every content layout. setContentView(int)
 * inflates the title bar resource and the content and hands both to BaseActivity's two-view
 * overload. It then looks up the bar's parts and calls initTitleBarView, which wires clicks and
 * sets the centre text from the activity's manifest meta-data. Subclasses reach the bar's views
 * through the getters and can handle its clicks by overriding onClick.
 */
package com.welteza.watch.hl.baseactivity;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welteza.watch.R;

/**
 * 带有通用标题栏的activity
 */
public abstract class TitleBarActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Read only inside setContentView, so setTitleBarHead must run before it to take effect.
     */
    private int t_head = R.layout.title_bar;
    RelativeLayout he_layout;
    LinearLayout he_le;
    TextView he_le_text;
    LinearLayout he_ri1;
    ImageView he_ri_img1;
    LinearLayout he_ri2;
    TextView he_ri_text2;
    TextView he_ce_text;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(
                // 标题栏，设置标题栏的方法重写 setTitleBarHead
                View.inflate(this, t_head, null),
                // 内容视图，设置内容视图的方法重写 setContentView
                View.inflate(this, layoutResID, null));


        // These lookups work because the wrapping layout is now the window content. Ids missing
        // from a custom title bar leave the fields null.
        this.he_layout = (RelativeLayout) this.findViewById(R.id.he_layout);
        this.he_le = (LinearLayout) this.findViewById(R.id.he_le);
        this.he_le_text = (TextView) this.findViewById(R.id.he_le_text);
        this.he_ri1 = (LinearLayout) this.findViewById(R.id.he_ri1);
        this.he_ri_img1 = (ImageView) this.findViewById(R.id.he_ri_img1);
        this.he_ri2 = (LinearLayout) this.findViewById(R.id.he_ri2);
        this.he_ri_text2 = (TextView) this.findViewById(R.id.he_ri_text2);
        this.he_ce_text = (TextView) this.findViewById(R.id.he_ce_text);

        // 初始化标题栏
        initTitleBarView();
    }

    /**
     * 初始化标题栏视图
     */
    @Override
    protected void initTitleBarView() {
        // A title bar without he_layout skips all wiring. When it is present, the other three
        // click areas and he_ce_text are assumed to exist too.
        if (he_layout != null) {
            this.he_le.setOnClickListener(this);
            this.he_ri1.setOnClickListener(this);
            this.he_ri2.setOnClickListener(this);

            // 中间标题
            try {
                ActivityInfo ai = this.getPackageManager()
                        .getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
                // Reads the "Title" entry from this activity's meta-data in the manifest.
                String msg = ai.metaData.getString("Title");
                this.he_ce_text.setText(msg);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public void onClick(View view) {
        // Only the left area is handled, and it finishes the screen. Clicks on the two right areas
        // arrive here and do nothing unless a subclass overrides onClick.
        switch (view.getId()) {
            case R.id.he_le:
                //如果TitleBar的左侧有一个返回按钮，点击事件可以在这里统一管理

                this.finish();
                break;
        }
    }

    /**
     * 设置标题栏资源文件，可在子类覆盖
     *
     * @param headResID
     */
    protected void setTitleBarHead(int headResID) {
        this.t_head = headResID;
    }

    /**
     * These getters return null until setContentView has run.
     */
    protected RelativeLayout getTitleBarHead() {

        return he_layout;
    }

    protected LinearLayout getTitleBarLeft() {

        return he_le;
    }

    protected TextView getTitleBarLeftTextView() {
        return he_le_text;
    }

    protected LinearLayout getTitleBarRight1() {

        return he_ri1;
    }

    protected ImageView getTitleBarRightImageView1() {
        return he_ri_img1;
    }

    protected LinearLayout getTitleBarRight2() {

        return he_ri2;
    }

    protected TextView getTitleBarRightTextView2() {
        return he_ri_text2;
    }

    protected TextView getTitleBarCenterTextView() {
        return he_ce_text;
    }

}
