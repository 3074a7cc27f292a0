// Stand-in for SwipeMenuListView's SwipeMenuItem: one titled button of a row's menu.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * Unlike the library's item, this one takes no icon, so rows show only a title and a background.
 */
public class SwipeMenuItem {

    private final Context context;
    String title;
    Drawable background;
    int width;
    int titleSize;
    int titleColor;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(int resId) {
        background = ContextCompat.getDrawable(context, resId);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /** In sp. */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}
