/*
 * Draws a rounded background rectangle with a drop shadow behind a RelativeLayout and clips the
 * children to that rectangle. Attributes read at construction set the shadow offset, blur, colour,
 * corner radius, background colour and a bitmask of sides that get room for the shadow, and
 * padding on those sides is reserved right away. onSizeChanged computes the content rectangle
 * inset by the same amounts. dispatchDraw needs that rectangle, so a size change must happen
 * before the first draw.
 */
package com.didi.unifylogin.utils.customview;

import com.garmetro.fleetdriver.user.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;


public class ShadowRelativeLayout extends RelativeLayout {
    public static final int FLAG_SIDE_TOP = 1;
    public static final int FLAG_SIDE_BOTTOM = 2;
    public static final int FLAG_SIDE_LEFT = 4;
    public static final int FLAG_SIDE_RIGHT = 8;
    /**
     * The sum of the four single-bit flags is 15, so it contains every side; it is the default
     * when no side attribute is given.
     */
    public static final int FLAG_SIDE_ALL = FLAG_SIDE_BOTTOM + FLAG_SIDE_TOP + FLAG_SIDE_LEFT + FLAG_SIDE_RIGHT;

    public float mCornerRadius;
    public float mShadowBlur;
    public float mDx;
    public float mDy;
    public int mShadowColor;
    public int mBgColor;
    public int mShadowSide;

    public Paint mShadowPaint;
    public RectF mContentRf;
    public Path mPath = new Path();

    public ShadowRelativeLayout(Context context) {
        this(context, null);
    }

    public ShadowRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttr(context, attrs);
        handlePadding();
    }

    /**
     * Reserves blur plus the absolute offset on each flagged side, so children sit inside the
     * rectangle that onSizeChanged builds; e.g. blur 8 and dx -4 give 12 px of padding on the left
     * and right.
     */
    private void handlePadding() {
        int left = 0;
        int right = 0;
        int top = 0;
        int botton = 0;
        if (isSideContain(FLAG_SIDE_LEFT)) {
            left = (int) (mShadowBlur + Math.abs(mDx));
        }
        if (isSideContain(FLAG_SIDE_RIGHT)) {
            right = (int) (mShadowBlur + Math.abs(mDx));
        }
        if (isSideContain(FLAG_SIDE_TOP)) {
            top = (int) (mShadowBlur + Math.abs(mDy));
        }
        if (isSideContain(FLAG_SIDE_BOTTOM)) {
            botton = (int) (mShadowBlur + Math.abs(mDy));
        }
        setPadding(left, top, right, botton);
    }

    private void initAttr(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ShadowLinearLayout);
        mDx = ta.getDimension(R.styleable.ShadowLinearLayout_shadow_dx, 0);
        mDy = ta.getDimension(R.styleable.ShadowLinearLayout_shadow_dy, 0);
        mCornerRadius = ta.getDimension(R.styleable.ShadowLinearLayout_shadow_radius, 0);
        mShadowBlur = ta.getDimension(R.styleable.ShadowLinearLayout_shadow_blur, 0);
        // An unset shadow colour defaults to opaque white, which is non-zero, so the shadow layer
        // is still applied.
        mShadowColor = ta.getColor(R.styleable.ShadowLinearLayout_shadow_color, 0xFFFFFFFF);
        mShadowSide = ta.getInt(R.styleable.ShadowLinearLayout_shadow_side, FLAG_SIDE_ALL);
        mBgColor = ta.getColor(R.styleable.ShadowLinearLayout_bg_color, 0xFFFFFFFF);

        mShadowPaint = new Paint();
        mShadowPaint.setAntiAlias(true);
        mShadowPaint.setColor(mBgColor);
        mShadowPaint.setStyle(Paint.Style.FILL);

        ta.recycle();
    }

    private boolean isSideContain(int side) {
        // True only when every bit of side is set; e.g. mShadowSide 5 (top and left) contains 1
        // and 4 but not 2.
        return (mShadowSide & side) == side;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The shadow is drawn first so the children are painted over it.
        drawShadow(canvas);

        canvas.save();
        mPath.reset();
        mPath.addRoundRect(mContentRf, mCornerRadius, mCornerRadius, Path.Direction.CCW);
        // Clipping to the rounded rectangle keeps children off the corners and out of the shadow
        // margin; save and restore limit the clip to this call.
        canvas.clipPath(mPath);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    // 绘制阴影
    private void drawShadow(Canvas canvas) {
        // A shadow colour of zero skips the shadow layer, so only the background fill is drawn.
        if (mShadowColor != 0) {
            mShadowPaint.setShadowLayer(mShadowBlur, mDx, mDy, mShadowColor);
        }

        canvas.drawRoundRect(mContentRf, mCornerRadius, mCornerRadius, mShadowPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float left = isSideContain(FLAG_SIDE_LEFT) ? mShadowBlur + Math.abs(mDx) : 0;
        float top = isSideContain(FLAG_SIDE_TOP) ? mShadowBlur + Math.abs(mDy) : 0;
        // Right and bottom edges are measured back from the full size; e.g. width 200 with blur 8
        // and dx 4 gives 188 when the right side is flagged, or 200 when it is not.
        float right = isSideContain(FLAG_SIDE_RIGHT) ? getMeasuredWidth() - mShadowBlur - Math.abs(mDx) : getMeasuredWidth();
        float bottom = isSideContain(FLAG_SIDE_BOTTOM) ? getMeasuredHeight() - mShadowBlur - Math.abs(mDy) : getMeasuredHeight();
        mContentRf = new RectF(left, top, right, bottom);
    }
}
