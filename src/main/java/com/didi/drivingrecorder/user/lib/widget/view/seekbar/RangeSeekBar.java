/*
 * Horizontal range slider. Values map to pixels through toX and back through toValue, which clamp
 * to [minProgress, maxProgress] over a track shortened by one thumb width. In two-thumb mode
 * leftValue and rightValue mark the range; in one-thumb mode both hold the single value. A touch
 * picks the nearer thumb on ACTION_DOWN, and every event calls move(), which keeps the thumbs
 * minInterval apart and reports onRangeChanged, so a listener sees start, changes and stop in that
 * order.
 */
package com.didi.drivingrecorder.user.lib.widget.view.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.widget.view.seekbar.OnRangeChangedListener;

/**
 * A seek bar over [min, max] with two thumbs (setValue(left, right): a range at least minInterval
 * wide) or one (setValue(value)). A touch drags the nearer thumb and reports to the listener.
 * Optional ticks spread evenly over the range; the TickMatcher picks the ones drawn as current.
 */
public class RangeSeekBar extends View {

    /** Says whether tick index matches the thumb's value. */
    public interface TickMatcher {
        /**
         * onDraw calls this for every tick with leftValue, which in one-thumb mode is the thumb's
         * value.
         */
        boolean matches(int index, float value);
    }

    public float minProgress = 0;
    public float maxProgress = 100;
    public float minInterval = 0;
    /**
     * In one-thumb mode leftValue and rightValue always hold the same value.
     */
    public float leftValue = 0;
    public float rightValue = 100;
    public boolean twoThumbs = true;
    public int tickCount;
    public TickMatcher tickMatcher;
    public OnRangeChangedListener listener;

    public int thumbSize;
    /**
     * Chosen on ACTION_DOWN and kept until the gesture ends, so a drag never switches thumbs.
     */
    public boolean touchingLeft;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int trackColor = 0xFFDDDDDD;
    public int selectedColor = 0xFFFF7A1A;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The thumb is 24dp in pixels. It sets the thumb diameter, the track inset, the stroke
        // width and the tick sizes.
        thumbSize = (int) (24 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /** The range and the least distance kept between the two thumbs. */
    public void setRange(float min, float max, float minInterval) {
        this.minProgress = min;
        this.maxProgress = max;
        this.minInterval = minInterval;
        // Re-applies the current values so they are clamped to the new range and spaced by the new
        // interval.
        if (twoThumbs) {
            setValue(leftValue, rightValue);
        } else {
            setValue(leftValue);
        }
    }

    /** Two thumbs at left and right (clamped to the range). */
    public void setValue(float left, float right) {
        twoThumbs = true;
        // The smaller input becomes the left thumb. The right thumb is then pushed to at least
        // minInterval past it before clamping. Example with range 0–100 and interval 10:
        // setValue(60, 40) gives 40 and 60, setValue(40, 45) gives 40 and 50, and setValue(98, 99)
        // gives 98 and 100, because the clamp at the maximum wins over the interval.
        leftValue = clamp(Math.min(left, right));
        rightValue = clamp(Math.max(right, leftValue + minInterval));
        invalidate();
    }

    /** One thumb at value (clamped to the range). */
    public void setValue(float value) {
        twoThumbs = false;
        leftValue = rightValue = clamp(value);
        invalidate();
    }

    public void setTicks(int count, TickMatcher matcher) {
        tickCount = count;
        tickMatcher = matcher;
        invalidate();
    }

    public float getMinInterval() {
        return minInterval;
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public int getMaxThumbWidth() {
        return thumbSize;
    }

    public int getMinThumbWidth() {
        return thumbSize;
    }

    /** The track's length in pixels. */
    public int getProgressWidth() {
        // The width minus the horizontal padding and one full thumb, so a thumb centred at either
        // end fits exactly. It is never negative before layout.
        return Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight() - thumbSize);
    }

    public float clamp(float value) {
        return Math.max(minProgress, Math.min(maxProgress, value));
    }

    public float toX(float value) {
        float span = maxProgress - minProgress;
        // Example: a 300px view with no padding and a 24px thumb has a 276px track, so value 50 of
        // 0–100 maps to 12 + 138 = 150. An empty or inverted range puts every value at the track
        // start.
        return getPaddingLeft() + thumbSize / 2f + (span <= 0 ? 0 : (value - minProgress) / span * getProgressWidth());
    }

    public float toValue(float x) {
        int width = getProgressWidth();
        // The inverse of toX. With zero track width every x maps to minProgress, and positions
        // past either end clamp to the range.
        float fraction = width <= 0 ? 0 : (x - getPaddingLeft() - thumbSize / 2f) / width;
        return clamp(minProgress + fraction * (maxProgress - minProgress));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height wraps one thumb plus the vertical padding unless the parent's spec fixes it.
        // The width follows the spec.
        int height = resolveSize(thumbSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float start = toX(minProgress);
        float end = toX(maxProgress);
        // In one-thumb mode the highlighted segment runs from the track start to the thumb.
        float from = twoThumbs ? toX(leftValue) : start;
        float to = toX(twoThumbs ? rightValue : leftValue);
        paint.setStrokeWidth(thumbSize / 6f);
        paint.setColor(isEnabled() ? trackColor : 0xFFEEEEEE);
        canvas.drawLine(start, y, end, y, paint);
        paint.setColor(isEnabled() ? selectedColor : trackColor);
        canvas.drawLine(from, y, to, y, paint);
        for (int i = 0; i < tickCount; i++) {
            // Ticks split the range into count - 1 equal steps; for example, 5 ticks on 0–100 sit
            // at 0, 25, 50, 75 and 100. A single tick sits at the minimum, which avoids dividing
            // by zero.
            float value = tickCount == 1 ? minProgress : minProgress + i * (maxProgress - minProgress) / (tickCount - 1);
            boolean current = tickMatcher != null && tickMatcher.matches(i, leftValue);
            paint.setColor(current && isEnabled() ? selectedColor : trackColor);
            // Current ticks use radius thumb/5 and the others thumb/7, so the current one stands
            // out. The thumbs are drawn after the ticks and cover any tick under them.
            canvas.drawCircle(toX(value), y, thumbSize / (current ? 5f : 7f), paint);
        }
        paint.setColor(isEnabled() ? selectedColor : trackColor);
        canvas.drawCircle(toX(leftValue), y, thumbSize / 2f, paint);
        if (twoThumbs) {
            canvas.drawCircle(toX(rightValue), y, thumbSize / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled bar returns false, so the touch goes on to other views and the values
            // stay as they are.
            return false;
        }
        float value = toValue(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The thumb nearer the touch is chosen, and a tie goes to the left one. In
                // one-thumb mode the left thumb is always the one moved.
                touchingLeft = !twoThumbs || Math.abs(value - leftValue) <= Math.abs(value - rightValue);
                // This stops a scrolling parent from taking over the horizontal drag once it
                // starts.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, touchingLeft);
                }
                move(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                move(value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel also move the thumb to the last position before reporting the
                // stop.
                move(value);
                if (listener != null) {
                    listener.onStopTrackingTouch(this, touchingLeft);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public void move(float value) {
        if (!twoThumbs) {
            leftValue = rightValue = value;
        } else if (touchingLeft) {
            // A dragged left thumb stops minInterval short of the right one, and a dragged right
            // thumb stops minInterval past the left one. Example with interval 10 and right at 60:
            // dragging left to 55 leaves it at 50. The touch value itself is already clamped by
            // toValue.
            leftValue = Math.min(value, rightValue - minInterval);
        } else {
            rightValue = Math.max(value, leftValue + minInterval);
        }
        invalidate();
        if (listener != null) {
            // The last argument is always true here, because this path runs only for touch
            // gestures.
            listener.onRangeChanged(this, leftValue, rightValue, true);
        }
    }
}
