// Stand-in for SmartRefreshLayout 1.0: wraps one content view; a pull down where the content is at
// its top refreshes, a pull up where it is at its bottom loads more (auto load-more: any pull up).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final int slop;
    private final int trigger = DensityUtil.dp2px(60);
    private final ProgressBar header;
    private final ProgressBar footer;
    private float startY;
    /**
     * Starts false in this stub, unlike the library, where automatic load-more is on by default;
     * here, once enabled, any pull up past the slop loads more.
     */
    private boolean autoLoadmore;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = indicator(context, Gravity.TOP);
        footer = indicator(context, Gravity.BOTTOM);
    }

    private ProgressBar indicator(Context context, int gravity) {
        ProgressBar bar = new ProgressBar(context);
        bar.setVisibility(GONE);
        bar.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity | Gravity.CENTER_HORIZONTAL));
        return bar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(header);
        addView(footer);
    }

    public void setEnableAutoLoadmore(boolean enable) {
        autoLoadmore = enable;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    @Override
    public void finishRefresh() {
        // This stub hides its spinner at once, unlike the library, where finishRefresh animates
        // the refresh header back out of view.
        header.setVisibility(GONE);
    }

    @Override
    public void finishLoadmore() {
        footer.setVisibility(GONE);
    }

    private boolean busy() {
        return header.getVisibility() == VISIBLE || footer.getVisibility() == VISIBLE;
    }

    private View content() {
        return getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !busy() && content() != null) {
            float dy = ev.getY() - startY;
            return dy > slop && !content().canScrollVertically(-1) || dy < -slop && !content().canScrollVertically(1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - startY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (content() != null && !busy()) {
                    content().setTranslationY(Math.max(-trigger, Math.min(trigger, dy / 2)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content() != null) {
                    content().setTranslationY(0);
                }
                if (busy() || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    break;
                }
                if (dy > trigger && refreshListener != null) {
                    header.setVisibility(VISIBLE);
                    refreshListener.onRefresh(this);
                } else if ((dy < -trigger || autoLoadmore && dy < -slop) && loadmoreListener != null) {
                    footer.setVisibility(VISIBLE);
                    loadmoreListener.onLoadmore(this);
                }
                break;
        }
        return true;
    }
}
