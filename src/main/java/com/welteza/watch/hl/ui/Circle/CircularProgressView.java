/*
 * Draws a ring whose arc length follows progress over maxProgress, with text centred inside. Each
 * setter stores its value and calls invalidate, so onDraw recomputes all geometry from the current
 * view size on every pass.
 */
package com.welteza.watch.hl.ui.Circle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.welteza.watch.R;

/**
 * 圆环进度，中间显示文字
 */
public class CircularProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int maxProgress = 100;
    private int progress;
    private String text = "";

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The smaller side keeps the ring inside the view. For example, 240x300 gives size 240,
        // stroke 20 and radius (240 - 20) / 2 = 110, so the stroke's outer edge lands exactly at
        // 120, half of 240.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12;
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = (size - stroke) / 2;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.rgb(233, 233, 233));
        canvas.drawCircle(cx, cy, r, paint);
        // A maxProgress of 0 or less skips the arc, which avoids dividing by zero. Progress above
        // the maximum is capped, so 150 of 100 draws a full circle. The start angle of -90 begins
        // the arc at the top.
        if (maxProgress > 0) {
            paint.setColor(getResources().getColor(R.color.v00B466));
            canvas.drawArc(oval, -90, 360f * Math.min(progress, maxProgress) / maxProgress, false, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size / 5);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(getResources().getColor(R.color.v333333));
        // Because ascent is negative, subtracting half of descent plus ascent moves the baseline
        // down so the glyphs are centred vertically on cy.
        canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
