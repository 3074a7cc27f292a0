/*
 * Lays out a list row whose first child fills the row's width and whose later children form a menu
 * to its right. Scrolling the row shows the menu, clamped to the menu's total width. The nested
 * listener, added to a RecyclerView, acts on touch events. On a down touch it may close the one
 * open row. It takes over horizontal drags to scroll the touched row, and on release it snaps that
 * row open or closed at half the menu width.
 */
package com.welteza.watch.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 侧滑菜单行：the first child is the content and fills the width; the other children are the
 * menu, laid out to its right and uncovered by swiping left.
 */
public class SwipeItemLayout extends ViewGroup {

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        for (int i = 1; i < getChildCount(); i++) {
            // Menu children get an unspecified width, so they keep their own width, and exactly
            // the content's height, so the menu matches the row.
            measureChild(getChildAt(i), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The content gets the row's full width, so the menu starts past the visible edge;
            // e.g. a 1080-wide row with two 200-wide items puts them at 1080–1280 and 1280–1480.
            int width = i == 0 ? getMeasuredWidth() : child.getMeasuredWidth();
            child.layout(left, 0, left + width, getMeasuredHeight());
            left += width;
        }
    }

    private int menuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            // Sums laid-out widths, so this is 0 before the first layout and open then has no
            // effect.
            width += getChildAt(i).getWidth();
        }
        return width;
    }

    private void scrollMenu(int x) {
        // Clamps to [0, menu width]; with a 400-wide menu, x = -30 gives 0 and x = 500 gives 400.
        scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
    }

    public void open() {
        scrollMenu(menuWidth());
    }

    public void close() {
        scrollMenu(0);
    }

    /**
     * 列表的触摸处理：只允许一行打开，在别处按下先关闭它
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final int touchSlop;
        /**
         * openItem is the single row left open; touchItem is the row under the latest down touch,
         * or null when that view is not a SwipeItemLayout.
         */
        private SwipeItemLayout openItem, touchItem;
        private float downX, downY;
        private int startScroll;
        private boolean dragging, closing;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = e.getX();
                    downY = e.getY();
                    dragging = false;
                    View child = rv.findChildViewUnder(downX, downY);
                    touchItem = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    // a touch on another row (or on the open row's content) only closes the open row
                    closing = openItem != null && (openItem != touchItem || downX < openItem.getRight() - openItem.getScrollX());
                    if (closing) {
                        openItem.close();
                        openItem = null;
                        // Intercepting takes the whole gesture, and onTouchEvent ignores it while
                        // closing, so this touch does nothing but close the row.
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = e.getX() - downX;
                    // Only a move past the slop that is more horizontal than vertical is taken
                    // over; other moves stay with the RecyclerView.
                    if (touchItem != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                        dragging = true;
                        // Starting from the row's current scroll lets a drag on an open row
                        // continue from where it is.
                        startScroll = touchItem.getScrollX();
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_UP:
                    // a tap on the open row's menu reaches the menu view, then the row closes
                    if (openItem != null && openItem == touchItem) {
                        final SwipeItemLayout item = openItem;
                        openItem = null;
                        // Posting the close lets the tapped menu view handle its click before the
                        // row scrolls shut.
                        item.post(new Runnable() {
                            @Override
                            public void run() {
                                item.close();
                            }
                        });
                    }
                    return false;
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (closing || !dragging) {
                return;
            }
            // A finger moving left scrolls the row right; e.g. startScroll 0 and a move of -150 px
            // give scroll 150, clamped by scrollMenu.
            touchItem.scrollMenu((int) (startScroll - (e.getX() - downX)));
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                dragging = false;
                // With a 400-wide menu, scroll 210 snaps open and 200 snaps closed.
                if (touchItem.getScrollX() > touchItem.menuWidth() / 2) {
                    touchItem.open();
                    openItem = touchItem;
                } else {
                    touchItem.close();
                    openItem = null;
                }
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
