/*
 * Circular connection progress indicator that strokes a full background ring and, over it, an arc
 * painted with a two-color sweep gradient growing clockwise from the top. onMeasure derives the
 * center, radius, gradient and arc bounds from the measured width whenever that width changes, and
 * onDraw paints nothing until this has happened. setProgress clamps values to 0..100 and requests
 * a redraw; all geometry comes from the width, so the height is expected to match it.
 */
package com.didi.drivingrecorder.user.lib.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.garmetro.fleetdriver.user.R;

/**
 * 链接WIFI进度条，支持圆环渐变。
 * 设置宽高为相同的值，此View的宽和高相等，为正圆。
 */
public class ConnectingWifiProgress extends View {

    public Paint backgroundPaint;  // 背景画笔
    public Paint progressPaint;  // 进度画笔
    public float progress;
    public int viewWidth;
    public int strokeWidth;  // 进度圆弧的宽度
    public float centerX;
    public float centerY;
    public float radius;
    public RectF arcRect;  // 圆弧范围
    public SweepGradient sweepGradient;  // 扫描渐变

    public ConnectingWifiProgress(Context context) {
        this(context, null);
    }

    public ConnectingWifiProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConnectingWifiProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both paints share this stroke width, read once from a dimension resource.
        strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.dru_connecting_progress_stroke_width);
        // 初始化Paint
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setColor(Color.parseColor("#495269"));
        // 初始化进度圆环Paint
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // viewWidth stays 0 until the first measure, so nothing is drawn before the geometry
        // exists.
        if (viewWidth <= 0) {
            return;
        }

        // 绘制背景
        canvas.drawCircle(centerX, centerY, radius, backgroundPaint);
        // Example: progress 25 gives 25 * 360 / 100 = 90 degrees, a quarter ring starting at -90,
        // the top.
        float sweepAngle = progress * 360f / 100f;

        // 绘制圆弧
        if (arcRect != null) {
            canvas.drawArc(arcRect, -90f, sweepAngle, false, progressPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Geometry is rebuilt only when the width changes, so repeated measures at the same size
        // reuse the gradient and rectangle.
        if (viewWidth != getMeasuredWidth()) {
            viewWidth = getMeasuredWidth();
            // centerY also uses the width, so a taller view draws the circle in its top square;
            // the radius pulls in half a stroke, so width 100 with stroke 10 gives radius 45.
            centerY = centerX = viewWidth / 2f;
            radius = viewWidth / 2f - strokeWidth / 2f;
            // SweepGradient创建一个围绕中心点绘制颜色的着色器。
            sweepGradient = new SweepGradient(centerX, centerY, Color.parseColor("#FFA566"), Color.parseColor("#FF7749"));
            Matrix matrix = new Matrix();
            // A SweepGradient starts its sweep at three o'clock; rotating it by -90 around the
            // center moves the color seam to the top, where the arc begins.
            matrix.setRotate(-90, centerX, centerY);  // 旋转-90度
            sweepGradient.setLocalMatrix(matrix);
            progressPaint.setShader(sweepGradient);
            // Insetting by half the stroke keeps the stroked arc inside the view and on the same
            // circle as the background.
            arcRect = new RectF(strokeWidth / 2f, strokeWidth / 2f, viewWidth - strokeWidth / 2f, viewWidth - strokeWidth / 2f);
            new RectF(viewWidth / 2f - strokeWidth / 2f,  // x坐标为正中心往左走半个strokeWidth宽度
                    0,
                    viewWidth / 2f + strokeWidth / 2f,  // x坐标为正中心往右走半个strokeWidth宽度
                    strokeWidth);
        }
    }

    /**
     * 设置进度
     *
     * @param progress 值范围是0到100
     */
    public void setProgress(float progress) {
        // Values above 100 become 100 and values below 0 become 0, so 150 draws a full ring and -5
        // draws none.
        if (progress > 100) {
            progress = 100;
        }
        this.progress = progress < 0 ? 0 : progress;
        invalidate();
    }
}
