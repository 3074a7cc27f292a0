/*
 * Draws a semicircular gauge: a light grey half-ring along the top, an orange arc over it whose
 * sweep is progress/maxProgress of 180 degrees, and a text label built from two string resources
 * around the whole-number progress. Each onDraw sizes a square from the view width, sets the arc
 * rectangle, draws both arcs and then the text, all with one shared Paint. The setters store a new
 * progress or stroke width and request a redraw; setProgressNotInUiThread is the one to call off
 * the main thread.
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
 * 圆形仪表盘控件
 */
public class CircleBar extends View {

    private int maxProgress = 100;//最大进度

    private float progress = 30;//当前进度 默认为30

    // 画圆所在的距形区域
    private final RectF progressRectF;

    private final Paint progressPaint;// 画笔

    private int circleLineStrokeWidth = 36; // 画圆弧的线宽

    private final int txtStrokeWidth = 3; // 画字体的线宽

    private Context mContext;

    public CircleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressRectF = new RectF();
        progressPaint = new Paint();
        mContext = context;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Width minus two stroke widths, used as the side of the arc square and, halved, as the
        // text centre; e.g. width 400 with stroke 36 gives 328.
        int radius = getRadius();

        // Must run before drawProgress, which draws into progressRectF; the rectangle is inset by
        // half the stroke (integer division, so 36 gives 18) to keep the thick arc inside the
        // square.
        drawBackgroundRecf(radius);

        drawProgress(canvas);

        //draw text
        drawText(canvas, radius);

    }

    /**
     * 设置圆弧所在的矩形区域
     *
     * @param radius
     */
    private void drawBackgroundRecf(int radius) {

        // 左上角的x坐标
        progressRectF.left = circleLineStrokeWidth / 2;
        // 左上角的y坐标
        progressRectF.top = circleLineStrokeWidth / 2;
        // 右下角的x坐标
        progressRectF.right = radius - circleLineStrokeWidth / 2;
        // 右下角的y坐标
        progressRectF.bottom = radius - circleLineStrokeWidth / 2;
    }

    /**
     * 宽度减去两倍线宽
     *
     * @return
     */
    private int getRadius() {
        //  宽度减去两倍线宽
        return getWidth() - circleLineStrokeWidth * 2;
    }

    /**
     * 用于设置圆环将要展示的进度条
     *
     * @param canvas
     */
    private void drawProgress(Canvas canvas) {

        // 画背景
        canvas.drawColor(Color.TRANSPARENT);

        // These settings are applied again on every frame because drawText leaves the shared Paint
        // at stroke width 3 and FILL style.
        progressPaint.setAntiAlias(true); // 设置画笔为抗锯齿
        progressPaint.setColor(Color.rgb(233, 233, 233)); // 设置画笔颜色
        progressPaint.setStrokeWidth(circleLineStrokeWidth); // 线宽
        progressPaint.setStyle(Paint.Style.STROKE); // 空心

        // 画弧 -顺时针方向
        canvas.drawArc(progressRectF, 180, 180, false, progressPaint);

        // With progress 30 and maxProgress 100, the float division gives 0.3, so the orange arc
        // sweeps 54 degrees clockwise from the left end.
        progressPaint.setColor(Color.rgb(247, 169, 45));
        canvas.drawArc(progressRectF, 180, (progress / maxProgress) * 180, false, progressPaint);
    }


    private void drawText(Canvas canvas, int radius) {
        progressPaint.setStrokeWidth(txtStrokeWidth);

        // The cast truncates, so progress 30.7 shows as 30.
        String textShow = mContext.getResources().getString(R.string.txt_health_value)+ (int) progress + mContext.getResources().getString(R.string.txt_health_value_units);
        progressPaint.setTextSize(80);
        int txtWidth = (int) progressPaint.measureText(textShow, 0, textShow.length());
        progressPaint.setStyle(Paint.Style.FILL);
        // x centres the measured text on radius/2; with radius 328 and a 200-pixel-wide label it
        // starts at 64, and the baseline sits at 328/2.5 = 131.2.
        canvas.drawText(textShow, radius / 2 - txtWidth / 2
                , radius/2.5f, progressPaint);
    }


    /**
     * 设置当前进度
     *
     * @param progress
     */
    public void setProgress(float progress) {
        this.progress = progress;
        // 刷新画图
        invalidate();
    }

    /**
     * 设置当前进度
     *
     * @param progress
     */
    public void setProgressNotInUiThread(float progress) {
        // postInvalidate queues the redraw on the UI thread, whereas the invalidate in setProgress
        // must be called from that thread.
        this.progress = progress;
        // 在非UI线程刷新画图
        postInvalidate();
    }

    /**
     * 设置画线的宽
     *
     * @param strokeWidth
     */
    public void setCircleLineStrokeWidth(int strokeWidth) {
        // The new width takes effect in the next onDraw, which recomputes the square and the
        // rectangle from it.
        this.circleLineStrokeWidth = strokeWidth;
        // 刷新画图
        invalidate();
    }


}
