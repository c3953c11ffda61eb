/*
 * Circular progress view that paints a filled disc in the unreached color, an optional outline
 * ring, and a pie wedge in the reached color growing clockwise from the top. Radius, colors, ring
 * width, progress and max are read from styled attributes at construction, saved to a Bundle and
 * restored on recreation, and initPaints copies those fields into the three paints. onMeasure
 * sizes the view from the radius and computes the center and the arc bounds that onDraw then uses,
 * so drawing relies on a measure pass having run first.
 */
package com.didi.drivingrecorder.user.lib.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.garmetro.fleetdriver.user.R;

/**
 * 圆形进度条
 */
public class CircleProgressbar extends View {

    public int max = 100;        // 整体默认最大100
    public int progress = 0;     // 当前进度
    public float ringWidth = 0;  // 圆环宽度

    public float circleRadius;      // 圆的半径
    public int reachedBarColor;     // 进度条已经达到的颜色
    public int unreachedBarColor;   // 进度条未达到的颜色
    public int ringColor;           // 圆环的颜色

    // 各部分绘制工具
    public Paint backgroundPaint;
    public Paint progressPaint;
    public Paint ringPaint;

    // 颜色定义
    public final int defaultReachedColor = Color.rgb(66, 145, 241); // 进度已经达到的颜色
    public final int defaultUnreachedColor = Color.rgb(204, 204, 204); // 进度未达到的颜色
    public final int defaultRingColor = Color.rgb(66, 145, 241); // 圆环的颜色

    public float centerX = 0;
    public float centerY = 0;

    public RectF arcRect = new RectF(0, 0, 0, 0); // 圆弧范围
    /**
     * Field initializers run after View's constructor has returned, so getResources works here; at
     * density 2 this gives 40.5 * 2 + 0.5 = 81.5 px.
     */
    public final float defaultRadius = dpToPx(40.5f);

    public CircleProgressbar(Context context) {
        this(context, null);
    }

    public CircleProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.circleProgressBarStyle);
    }

    public CircleProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The two-argument constructor passes circleProgressBarStyle as the default style
        // attribute; every attribute read below falls back to the field defaults when absent.
        final TypedArray attributes = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.CircleProgressBar,
                defStyleAttr, 0
        );
        try {
            circleRadius = attributes.getDimension(R.styleable.CircleProgressBar_progress_circle_radius, defaultRadius);
            ringColor = attributes.getColor(R.styleable.CircleProgressBar_progress_ring_color, defaultRingColor);
            ringWidth = attributes.getDimension(R.styleable.CircleProgressBar_ring_width, 0);
            reachedBarColor = attributes.getColor(R.styleable.CircleProgressBar_progress_reached_color, defaultReachedColor);
            unreachedBarColor = attributes.getColor(R.styleable.CircleProgressBar_progress_unreached_color, defaultUnreachedColor);
            // setProgress runs before setMax, so the XML progress is checked against the default
            // max of 100: a value outside 0..100 is dropped and progress stays 0 even if the XML
            // max is larger.
            setProgress(attributes.getInt(R.styleable.CircleProgressBar_progress, 0));
            setMax(attributes.getInt(R.styleable.CircleProgressBar_max, 100));
        } finally {
            // Recycling in finally releases the TypedArray even when reading an attribute throws.
            attributes.recycle();
        }
        // Paints are built only after all colors and the ring width are read, because initPaints
        // copies those fields into them.
        initPaints();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle made by onSaveInstanceState is unpacked; any other state object goes
        // straight to View.
        if (state instanceof Bundle) {
            final Bundle bundle = (Bundle) state;
            circleRadius = bundle.getFloat("circle_radius");
            reachedBarColor = bundle.getInt("reached_bar_color");
            unreachedBarColor = bundle.getInt("unreached_bar_color");
            ringColor = bundle.getInt("ring_color");
            ringWidth = bundle.getFloat("ring_width");
            // initPaints must follow the field restore, or the paints would keep the colors and
            // ring width from construction.
            initPaints();
            // Max is restored before progress so the saved progress is validated against the saved
            // max rather than the current one.
            setMax(bundle.getInt("max"));
            setProgress(bundle.getInt("progress"));
            super.onRestoreInstanceState(bundle.getParcelable("saved_instance"));
            return;
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // View's own state is nested under "saved_instance" beside this view's fields; every key
        // here must match the one read in onRestoreInstanceState.
        final Bundle bundle = new Bundle();
        bundle.putParcelable("saved_instance", super.onSaveInstanceState());
        bundle.putFloat("circle_radius", getCircleRadius());
        bundle.putInt("reached_bar_color", getReachedBarColor());
        bundle.putInt("unreached_bar_color", getUnreachedBarColor());
        bundle.putInt("max", getMax());
        bundle.putInt("progress", getProgress());
        bundle.putInt("ring_color", ringColor);
        bundle.putFloat("ring_width", ringWidth);
        return bundle;
    }

    @Override
    public int getSuggestedMinimumHeight() {
        // The cast binds to circleRadius before the multiply, so a radius of 81.5 gives 81 * 2 =
        // 162; measureDimension uses this minimum for both width and height.
        return (int) circleRadius * 2;
    }

    /**
     * Get measure spec
     *
     * @param measureSpec View measure spec
     * @param isWidth     If the measure is width
     * @return dimension
     */
    public final int measureDimension(int measureSpec, boolean isWidth) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int padding = isWidth ? getPaddingLeft() + getPaddingRight()
                : getPaddingTop() + getPaddingBottom();
        // EXACTLY takes the parent's size as is; otherwise the diameter plus padding on that axis
        // is used, capped by the parent's size under AT_MOST. Example: radius 81.5, padding 10 and
        // AT_MOST 100 give min(172, 100) = 100, while UNSPECIFIED gives 172.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = getSuggestedMinimumHeight() + padding;
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = measureDimension(widthMeasureSpec, true);
        int measuredHeight = measureDimension(heightMeasureSpec, false);
        // After the size is set, the center goes in the middle of the padded content box: width
        // 200 with left padding 10 and right padding 30 gives centerX = (200 - 40) / 2 + 10 = 90.
        setMeasuredDimension(measuredWidth, measuredHeight);

        // 其他参数初始化
        centerX = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / 2f + getPaddingLeft();
        centerY = (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / 2f + getPaddingTop();
        // 初始化圆弧的外接矩形区域
        arcRect.left = centerX - circleRadius;
        // The arc bounds form a square of side 2 * circleRadius around the center, so the wedge
        // spans the full circle including the ring area.
        arcRect.top = centerY - circleRadius;
        arcRect.right = centerX + circleRadius;
        arcRect.bottom = centerY + circleRadius;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The wedge starts at 270 degrees, the top, and sweeps 360 * progress / max in integer
        // math, so progress 33 of 100 gives 11880 / 100 = 118 degrees; useCenter true closes it
        // into a pie slice.
        super.onDraw(canvas);
        backgroundPaint.setStyle(Paint.Style.FILL);
        progressPaint.setStyle(Paint.Style.FILL);
        // With a ring, the background shrinks by ringWidth and the ring is stroked at the full
        // radius; a stroke is centered on its path, so half of ringWidth lies beyond circleRadius.
        if (ringWidth > 0) {
            // 绘制背景
            canvas.drawCircle(centerX, centerY, circleRadius - ringWidth, backgroundPaint);
            // 绘制圆环
            canvas.drawCircle(centerX, centerY, circleRadius, ringPaint);
        } else {
            // 绘制背景
            canvas.drawCircle(centerX, centerY, circleRadius, backgroundPaint);
        }
        // 绘制饼图
        canvas.drawArc(arcRect, 270, 360 * getProgress() / getMax(), true, progressPaint);
    }

    /**
     * Setups Paint objects.
     */
    public final void initPaints() {
        // Background takes the unreached color and progress the reached color, both filled; only
        // ringPaint is a stroke, with width ringWidth.
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(unreachedBarColor);
        backgroundPaint.setStyle(Paint.Style.FILL);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setColor(reachedBarColor);

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStrokeWidth(ringWidth);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(ringColor);
    }

    public int getMax() {
        return max;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public int getProgress() {
        return progress;
    }

    public int getReachedBarColor() {
        return reachedBarColor;
    }

    public int getUnreachedBarColor() {
        return unreachedBarColor;
    }

    public void setCircleRadius(float radius) {
        // Only the field changes: arcRect keeps the old radius until the next onMeasure, and no
        // redraw is requested here.
        circleRadius = radius;
    }

    /**
     * 设置进度最大值
     *
     * @param max 进度最大值
     */
    public void setMax(int max) {
        // Non-positive values are ignored, so max stays at least 1 and the division in onDraw
        // never divides by zero; the current progress is not rechecked against a lowered max.
        if (max > 0) {
            this.max = max;
            invalidate();

        }
    }

    /**
     * 设置当前进度
     *
     * @param progress 当前进度
     */
    public void setProgress(int progress) {
        // Values outside 0..max are ignored rather than clamped, leaving the previous progress;
        // with max 100, setProgress(150) changes nothing.
        if (progress <= getMax() && progress >= 0) {
            this.progress = progress;
            invalidate();  // 重绘
        }
    }

    /**
     * 把Dp转换为Px
     */
    public float dpToPx(float dp) {
        // The 0.5 is added after scaling and the result stays a float, so no rounding takes place
        // here.
        return (dp * getResources().getDisplayMetrics().density) + 0.5f;
    }
}
