/*
 * Circular progress view: a light grey full ring with an orange arc drawn over it.
 */
package com.didi.drivingrecorder.user.lib.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring whose arc shows a progress of 0 to 100.
 */
public class ArcProgress extends View {
    /**
     * Stored exactly as given by setProgress, which then redraws the view.
     */
    public float progress;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 6dp converted to pixels, for example 18px at density 3.
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by half the stroke width on every side, so the stroke drawn on its
        // centre line stays inside the view's bounds and is not clipped.
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(0xFFDDDDDD);
        canvas.drawArc(bounds, 0, 360, false, paint);
        paint.setColor(0xFFFC9153);
        // The arc starts at -90 degrees (the top) and sweeps clockwise by 3.6 degrees per progress
        // unit; for example, progress 25 gives 90 degrees, a quarter ring ending at the right
        // side.
        canvas.drawArc(bounds, -90, 360 * progress / 100f, false, paint);
    }
}
