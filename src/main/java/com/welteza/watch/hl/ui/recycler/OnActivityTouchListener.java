/*
 * Callback through which a touch MotionEvent is passed to an implementer.
 */
package com.welteza.watch.hl.ui.recycler;

import android.view.MotionEvent;

/**
 * 用于处理触屏事件
 */
public interface OnActivityTouchListener {
    public void getTouchCoordinates(MotionEvent ev);
}
