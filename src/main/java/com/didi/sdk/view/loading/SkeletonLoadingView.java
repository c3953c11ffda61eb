/*
 * Shows a placeholder block: a background with a bitmap that sweeps endlessly from left to right
 * across it, and optionally transparent rounded corners. The constructor reads the styled
 * attributes and starts the sweep if the view is visible. After that, setVisibility and
 * onDetachedFromWindow start and stop it. startAnimation builds the ValueAnimator only once, and
 * waits through post until the view has a measured width. While animating is set, draw composites
 * the background and bitmap in an offscreen layer, then erases the chosen corners with DST_OUT
 * paths.
 */
package com.didi.sdk.view.loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.garmetro.fleetdriver.user.R;
import app.ui.skeleton.SkeletonAnimatorListener;
import app.sdk.core.ui.skeleton.SkeletonStartTask;
import common.util.CommonUtils;

public final class SkeletonLoadingView extends View {
    public final Bitmap frontBitmap;
    public final Paint paint;
    public final Path path;
    public final RectF rect;
    public final PorterDuffXfermode xfermode;
    /**
     * Milliseconds per pixel of sweep width, used only when no explicit duration is configured.
     */
    public final float durationFactor;

    /**
     * X position at which draw paints the scaled bitmap; the animator's range runs from minus the
     * bitmap width to maxWidth.
     */
    public float offsetX;
    public float offsetY;

    public boolean animating;
    public ValueAnimator animator;

    /**
     * Right end of the sweep in pixels; 0 means it is taken from the measured width on first
     * start.
     */
    public int maxWidth;
    public int duration;
    public float roundWidth;
    public float roundHeight;
    public boolean roundLeftTop;
    public boolean roundLeftBottom;
    public boolean roundRightTop;
    public boolean roundRightBottom;

    /**
     * Created lazily on the first animating draw and then reused.
     */
    public Bitmap scaledBitmap;

    public final void startAnimation() {
        // Prevents a second start while already running.
        if (this.animating) {
            return;
        }
        if (this.animator == null) {
            int frontWidth = this.frontBitmap.getWidth();
            if (this.maxWidth == 0) {
                this.maxWidth = getMeasuredWidth();
                // Still 0 means the view has not been laid out (for example, when called from the
                // constructor); animating stays false, so a later call can proceed.
                if (this.maxWidth == 0) {
                    // Not measured yet: retry later
                    post(new SkeletonStartTask(this));
                    return;
                }
            }
            // Starting at the negative bitmap width makes the bitmap begin fully off the left edge
            // and end just past maxWidth.
            ValueAnimator value = ValueAnimator.ofFloat(new float[]{(float) (-frontWidth), (float) this.maxWidth});
            value.addUpdateListener(new SkeletonAnimatorListener(value, this));
            // For example, duration 0 and maxWidth 300 give 300 × 1.54 = 462 ms per sweep.
            long animDuration = this.duration > 0 ? (long) this.duration : (long) (this.maxWidth * this.durationFactor);
            value.setDuration(animDuration);
            // -1 repeats forever and mode 1 restarts from the left on each pass, so only
            // stopAnimation or cancel ends it.
            value.setRepeatCount(-1);
            value.setRepeatMode(1);
            this.animator = value;
        }
        ValueAnimator it = this.animator;
        if (it != null) {
            this.animating = true;
            it.start();
        }
    }

    public final void stopAnimation() {
        // Clearing the flag also makes draw fall back to plain super.draw. The animator is kept,
        // so a restart reuses its range and duration.
        this.animating = false;
        ValueAnimator it = this.animator;
        if (it != null && it.isRunning()) {
            it.cancel();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (this.animating) {
            if (this.scaledBitmap == null) {
                // The bitmap is stretched to 160% of the view height and shifted up by 30% of it,
                // so it overhangs equally top and bottom. For a height of 100, scale is 60, the
                // bitmap is 160 tall and offsetY is -30.
                int scale = (int) (getMeasuredHeight() * 0.6);
                Bitmap bitmap = this.frontBitmap;
                this.scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), getMeasuredHeight() + scale, false);
                this.offsetY = -scale / 2.0f;
            }
            // An offscreen layer is needed so DST_OUT clears only this view's pixels, not whatever
            // lies beneath it.
            canvas.saveLayer(0.0f, 0.0f, (float) getMeasuredWidth(), (float) getMeasuredHeight(), null, 31);
            super.draw(canvas);
            canvas.drawBitmap(this.scaledBitmap, this.offsetX, this.offsetY, this.paint);
            // Cut the selected rounded corners out of the layer
            this.paint.setXfermode(this.xfermode);
            if (this.roundLeftTop) {
                // Each corner path outlines the sliver between the corner point and a
                // quarter-ellipse of roundWidth by roundHeight. Drawing it in DST_OUT mode makes
                // that area transparent, background included.
                this.path.reset();
                this.path.moveTo(0.0f, this.roundHeight);
                this.path.lineTo(0.0f, 0.0f);
                this.path.lineTo(this.roundWidth, 0.0f);
                this.rect.set(0.0f, 0.0f, this.roundWidth * 2.0f, this.roundHeight * 2.0f);
                this.path.arcTo(this.rect, -90.0f, -90.0f);
                this.path.close();
                canvas.drawPath(this.path, this.paint);
            }
            if (this.roundLeftBottom) {
                this.path.reset();
                this.path.moveTo(0.0f, ((float) getHeight()) - this.roundHeight);
                this.path.lineTo(0.0f, (float) getHeight());
                this.path.lineTo(this.roundWidth, (float) getHeight());
                this.rect.set(0.0f, ((float) getHeight()) - (this.roundHeight * 2.0f), this.roundWidth * 2.0f, (float) getHeight());
                this.path.arcTo(this.rect, 90.0f, 90.0f);
                this.path.close();
                canvas.drawPath(this.path, this.paint);
            }
            if (this.roundRightBottom) {
                this.path.reset();
                this.path.moveTo(((float) getWidth()) - this.roundWidth, (float) getHeight());
                this.path.lineTo((float) getWidth(), (float) getHeight());
                this.path.lineTo((float) getWidth(), ((float) getHeight()) - this.roundHeight);
                this.rect.set(((float) getWidth()) - (this.roundWidth * 2.0f), ((float) getHeight()) - (this.roundHeight * 2.0f), (float) getWidth(), (float) getHeight());
                this.path.arcTo(this.rect, 0.0f, 90.0f);
                this.path.close();
                canvas.drawPath(this.path, this.paint);
            }
            if (this.roundRightTop) {
                this.path.reset();
                this.path.moveTo((float) getWidth(), this.roundHeight);
                this.path.lineTo((float) getWidth(), 0.0f);
                this.path.lineTo(((float) getWidth()) - this.roundWidth, 0.0f);
                this.rect.set(((float) getWidth()) - (this.roundWidth * 2.0f), 0.0f, (float) getWidth(), this.roundHeight * 2.0f);
                this.path.arcTo(this.rect, -90.0f, 90.0f);
                this.path.close();
                canvas.drawPath(this.path, this.paint);
            }
            // The xfermode is reset so the next frame's bitmap draw paints normally before the
            // corners are cut again.
            this.paint.setXfermode(null);
            canvas.restore();
            return;
        }
        super.draw(canvas);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the endless animator once the view leaves the window.
        stopAnimation();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // 0 is View.VISIBLE; any other visibility stops the sweep.
        if (visibility == 0) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    public SkeletonLoadingView(Context context) {
        this(context, null, 0);
    }

    public SkeletonLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkeletonLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), R.drawable.skeleton_loading_front);
        this.frontBitmap = decodeResource;
        this.paint = new Paint();
        this.path = new Path();
        this.rect = new RectF();
        // DST_OUT keeps destination pixels only where the drawn shape is absent, which is what
        // lets the corner paths erase.
        this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        this.durationFactor = 1.54f;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SkeletonLoadingView);
        this.maxWidth = array.getDimensionPixelSize(R.styleable.SkeletonLoadingView_loading_max_width, 0);
        this.duration = array.getInt(R.styleable.SkeletonLoadingView_loading_duration, 0);
        // Both corner radii default to 12 dp when the attribute is absent.
        this.roundWidth = array.getDimension(R.styleable.SkeletonLoadingView_loading_round_width, CommonUtils.dp2px(context, 12));
        this.roundHeight = array.getDimension(R.styleable.SkeletonLoadingView_loading_round_height, CommonUtils.dp2px(context, 12));
        this.roundLeftTop = array.getBoolean(R.styleable.SkeletonLoadingView_loading_round_left_top_round, false);
        this.roundLeftBottom = array.getBoolean(R.styleable.SkeletonLoadingView_loading_round_left_down_round, false);
        this.roundRightTop = array.getBoolean(R.styleable.SkeletonLoadingView_loading_round_right_top_round, false);
        this.roundRightBottom = array.getBoolean(R.styleable.SkeletonLoadingView_loading_round_right_down_round, false);
        array.recycle();
        // A fixed colour is applied only when no background was given, so the block is visible
        // behind the sweep.
        if (getBackground() == null) {
            setBackgroundColor(Color.parseColor("#F4F6F8"));
        }
        this.paint.setAntiAlias(true);
        // Runs last, after every field it reads has been set.
        if (getVisibility() == 0) {
            startAnimation();
        }
    }
}
