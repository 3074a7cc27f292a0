/*
 * Refresh layout that intercepts a pull only after the finger has moved vertically from where it
 * went down by more than the system touch slop plus 60 pixels; smaller moves stay with the child,
 * such as a horizontally scrolling list.
 */
package com.welteza.watch.hl.ui.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.cjj.MaterialRefreshLayout;

public class VerticalSwipeRefreshLayout extends MaterialRefreshLayout {
    private float mPrevX;
    private float mPrevY;

    private int mTouchSlop;


    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPrevX = ev.getX();
                mPrevY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float eventX = ev.getX();
                float eventY = ev.getY();
                //仅当垂直移动距离超过阈值时才拦截事件
                float xDiff = Math.abs(eventX - mPrevX);
                float yDiff = Math.abs(eventY - mPrevY);
                // With a slop of 24 pixels the threshold is 84, so a 50-pixel vertical drag is
                // left to the child.
                if (yDiff > mTouchSlop+60) {
                    return super.onInterceptTouchEvent(ev);
                }
                else
                    return false;
            default:
                break;
        }
        // DOWN falls through to here, so the parent layout also records the start of the gesture.
        return super.onInterceptTouchEvent(ev);
    }
}
