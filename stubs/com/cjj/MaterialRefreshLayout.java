// Stand-in for MaterialRefreshLayout (com.cjj): wraps its first child; a pull down where the child is
// at its top refreshes, a pull up where it is at its bottom loads more. setIsOverLay/setWaveShow
// only choose the look of the original and change nothing here.
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class MaterialRefreshLayout extends FrameLayout {

    private final int slop;
    private final int trigger;
    /**
     * Plain ProgressBars stand in for the library's animated header and footer.
     */
    private final ProgressBar header;
    private final ProgressBar footer;
    private float startY;
    private MaterialRefreshListener listener;

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = (int) (60 * getResources().getDisplayMetrics().density);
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

    public void setIsOverLay(boolean overLay) {
    }

    public void setWaveShow(boolean waveShow) {
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    public void finishRefreshing() {
        header.setVisibility(GONE);
    }

    public void finishRefreshLoadMore() {
        footer.setVisibility(GONE);
    }

    private boolean refreshing() {
        return header.getVisibility() == VISIBLE;
    }

    private boolean loading() {
        return footer.getVisibility() == VISIBLE;
    }

    private View content() {
        return getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing() && content() != null) {
            float dy = ev.getY() - startY;
            return dy > slop && !content().canScrollVertically(-1) || dy < -slop && !loading() && !content().canScrollVertically(1);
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
                if (content() != null && !refreshing()) {
                    content().setTranslationY(Math.max(-trigger, Math.min(trigger, dy / 2)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content() != null) {
                    content().setTranslationY(0);
                }
                if (refreshing() || listener == null || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    break;
                }
                if (dy > trigger) {
                    header.setVisibility(VISIBLE);
                    listener.onRefresh(this);
                } else if (dy < -trigger && !loading()) {
                    footer.setVisibility(VISIBLE);
                    listener.onRefreshLoadMore(this);
                }
                break;
        }
        return true;
    }
}
