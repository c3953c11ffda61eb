/*
 * Draws a horizontal step indicator: a plain track line, a highlighted line up to the current
 * step, and an icon at each of stepCount + 1 evenly spaced positions. Icons before currentStep
 * show ok or fail according to doneSteps, the icon at currentStep shows green or orange according
 * to currentStepOk, and later icons show a plain marker. init loads colours, stroke widths and the
 * five bitmaps once. The setters only change fields, and the next draw reads them.
 */
package com.didi.drivingrecorder.user.lib.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.garmetro.fleetdriver.user.R;

public class BlackBoxProgressBar extends View {
    public Paint paint;
    /**
     * Half the orange icon's width. The lines are inset by it so that they start and end at icon
     * centres, and twice this value is the minimum height.
     */
    public int iconRadius;
    public int normalStrokeWidth;
    public int normalColor;
    public int selectedStrokeWidth;
    public int selectedColor;
    /**
     * Number of segments; icons sit at stepCount + 1 positions. draw indexes doneSteps up to
     * stepCount, so stepCount must not exceed 3 while the array holds 4 entries.
     */
    public int stepCount = 3;

    public static final int okSmallIcon = R.drawable.heihe_ico_ok_smoll;
    public static final int failIcon = R.drawable.heihe_ico_fail_pb;
    public static final int okSmallNormalIcon = R.drawable.heihe_ico_ok_smoll_normal;
    public static final int currentGreenIcon = R.drawable.heihe_ico_dangqian_green;
    public static final int currentOrangeIcon = R.drawable.heihe_ico_dangqian_orange;

    public Bitmap okBitmap, failBitmap, normalBitmap, greenBitmap, orangeBitmap;

    /**
     * Outcome of each finished step: true draws the ok icon and false draws the fail icon.
     */
    public boolean[] doneSteps = new boolean[4];
    public int currentStep = 0;
    public boolean currentStepOk = true;

    /**
     * Content size inside the padding, computed on the first draw that finds either value zero; a
     * later change in view size is not picked up.
     */
    public int contentWidth;
    public int contentHeight;

    public BlackBoxProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public BlackBoxProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BlackBoxProgressBar);
            // The starting step comes from the blackbox_progress attribute and defaults to 0.
            currentStep = typedArray.getInt(R.styleable.BlackBoxProgressBar_blackbox_progress, 0);
            typedArray.recycle();
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        iconRadius = context.getResources().getDrawable(currentOrangeIcon).getIntrinsicWidth() / 2;
        setMinimumHeight(iconRadius * 2);

        selectedColor = context.getResources().getColor(R.color.black_box_progress_selected);
        normalColor = context.getResources().getColor(R.color.black_box_progress_normal);

        selectedStrokeWidth = context.getResources().getDimensionPixelSize(R.dimen.black_box_progress_selected);
        normalStrokeWidth = context.getResources().getDimensionPixelSize(R.dimen.black_box_progress_normal);

        okBitmap = BitmapFactory.decodeResource(context.getResources(), okSmallIcon);
        failBitmap = BitmapFactory.decodeResource(context.getResources(), failIcon);
        normalBitmap = BitmapFactory.decodeResource(context.getResources(), okSmallNormalIcon);
        greenBitmap = BitmapFactory.decodeResource(context.getResources(), currentGreenIcon);
        orangeBitmap = BitmapFactory.decodeResource(context.getResources(), currentOrangeIcon);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (contentWidth == 0 || contentHeight == 0) {
            contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        }

        paint.setColor(normalColor);
        paint.setStrokeWidth(normalStrokeWidth);
        canvas.drawLine(getPaddingLeft() + iconRadius, contentHeight / 2,
                getPaddingLeft() + contentWidth - iconRadius, contentHeight / 2, paint);

        paint.setColor(selectedColor);
        paint.setStrokeWidth(selectedStrokeWidth);
        // The highlighted line covers currentStep whole segments. For example, contentWidth 300
        // and iconRadius 20 give (300 - 40) / 3 = 86 per segment with integer division;
        // currentStep 2 then ends the line at paddingLeft + 20 + 172.
        canvas.drawLine(getPaddingLeft() + iconRadius, contentHeight / 2,
                getPaddingLeft() + iconRadius + currentStep * ((contentWidth - iconRadius * 2) / stepCount),
                contentHeight / 2, paint);

        // A negative currentStep draws no icons.
        if (currentStep >= 0) {
            int localDrawableWidth = (contentWidth - iconRadius * 2) / stepCount;

            for (int i = 0; i <= stepCount; i++) {
                // Left edge of icon i. For an icon 2 * iconRadius wide, its centre lands on
                // paddingLeft + iconRadius + i * segment, the same x used by the lines.
                int bitmapStarX = i * localDrawableWidth + getPaddingLeft();

                if (i < currentStep) {//已经完成的
                    Bitmap paintBitmap = doneSteps[i] ? okBitmap : failBitmap;
                    // Centres the bitmap vertically in the content: a height of 60 with a 40-pixel
                    // icon gives a top of 10.
                    canvas.drawBitmap(paintBitmap, bitmapStarX, (contentHeight - paintBitmap.getHeight()) / 2, null);
                } else if (i == currentStep) {
                    if (currentStepOk) {
                        canvas.drawBitmap(greenBitmap, bitmapStarX, (contentHeight - greenBitmap.getHeight()) / 2, null);
                    } else {
                        canvas.drawBitmap(orangeBitmap, bitmapStarX, (contentHeight - orangeBitmap.getHeight()) / 2, null);
                    }
                } else {
                    canvas.drawBitmap(normalBitmap, bitmapStarX, (contentHeight - normalBitmap.getHeight()) / 2, null);
                }
            }
        }
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
        invalidate();
    }

    public void setCurrentStepOk(boolean currentStepOk) {
        this.currentStepOk = currentStepOk;
        invalidate();
    }

    /**
     * Copies values in order from index 0. Values past the fourth are ignored, entries not given
     * keep their old values, and no invalidate is called, so the change shows on the next redraw,
     * such as one triggered by setCurrentStep.
     */
    public void setDoneStepState(boolean... doneStepState) {
        for (int i = 0; i < doneStepState.length && i < doneSteps.length; i++) {
            doneSteps[i] = doneStepState[i];
        }
    }
}
