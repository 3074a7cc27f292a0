/*
 * Shows a clear icon at the right end of an edit text and empties the text when that icon is
 * tapped. updateClear recalculates the right compound drawable after construction and on every
 * focus or text change. onTouchEvent relies on whether that drawable is present to decide whether
 * a tap can hit it.
 */
package com.welteza.watch.hl.ui.editview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 带清除按钮的输入框：有焦点且有内容时显示，点它清空
 */
public class ClearEditText extends AppCompatEditText {
    private Drawable mClear;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The icon is sized to one line height, so it scales with the text size set at inflation.
        mClear = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        int size = getLineHeight();
        mClear.setBounds(0, 0, size, size);
        updateClear();
    }

    private void updateClear() {
        // onTextChanged can run from the superclass constructor before mClear is assigned, and
        // this guard avoids dereferencing null there.
        if (mClear == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        // Only the right drawable is replaced. The left, top and bottom drawables are passed back
        // unchanged.
        setCompoundDrawables(drawables[0], drawables[1], hasFocus() && length() > 0 ? mClear : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClear();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap counts only on release and only in the right padding area, which holds the icon.
        // setText("") then triggers onTextChanged, and with length 0 the icon is hidden again.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
