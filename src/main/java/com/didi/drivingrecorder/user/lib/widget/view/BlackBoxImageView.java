/*
 * Shows a status indicator for a check: a background drawable behind a centre image, both swapped
 * by setState among five states whose resource ids come from XML attributes. init reads those ids,
 * inflates the child layout into this view, looks up the centre ImageView and puts the view in the
 * normal state. The loading state spins the centre image with a rotation animation loaded on first
 * use, and every other state cancels it. onMeasure sizes any wrap_content side to the intrinsic
 * size of the normal background.
 */
package com.didi.drivingrecorder.user.lib.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garmetro.fleetdriver.user.R;

public class BlackBoxImageView extends RelativeLayout {
    /**
     * 正常状态，后续其他状态都基于此
     */
    public int normalBg;
    /**
     * 检测错误
     */
    public int failBg;
    /**
     * Centre image ids, one per state; each stays 0 when its attribute is absent, and setImage
     * then leaves whatever image is already shown.
     */
    public int centerNormalImage;
    public int centerLoadingImage;
    public int centerSuccessImage;
    public int centerFailImage;
    public int centerTimeoutImage;

    /**
     * State codes matched by setState; a value outside 1 to 5 matches no case and changes nothing.
     */
    private static final int NORMAL = 1;
    private static final int LOADING = 2;
    private static final int SUCCESS = 3;
    private static final int FAIL = 4;
    private static final int TIMEOUT = 5;

    /**
     * Created on the first LOADING state and reused afterwards; stopRotation cancels it.
     */
    public Animation rotateAnimation;

    public ImageView image;

    /**
     * Intrinsic size of normalBg, filled during the first measure pass and zero until then.
     */
    public int intrinsicWidth;
    public int intrinsicHeight;

    public BlackBoxImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public BlackBoxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * With a null attribute set every resource id stays 0, so setBg and setImage skip their work
     * and the view keeps its default look. The TypedArray is recycled as soon as the ids are read.
     */
    public final void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BlackBoxImageView);
            normalBg = typedArray.getResourceId(R.styleable.BlackBoxImageView_bg_normal, 0);
            failBg = typedArray.getResourceId(R.styleable.BlackBoxImageView_bg_fail, 0);
            centerNormalImage = typedArray.getResourceId(R.styleable.BlackBoxImageView_image_center_normal, 0);
            centerLoadingImage = typedArray.getResourceId(R.styleable.BlackBoxImageView_image_center_loading, 0);
            centerSuccessImage = typedArray.getResourceId(R.styleable.BlackBoxImageView_image_center_success, 0);
            centerFailImage = typedArray.getResourceId(R.styleable.BlackBoxImageView_image_center_fail, 0);
            centerTimeoutImage = typedArray.getResourceId(R.styleable.BlackBoxImageView_image_center_timeout, 0);
            typedArray.recycle();
        }

        // attachToRoot is true, so the inflated children become direct children of this
        // RelativeLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.view_black_box_image, this, true);

        // In the layout editor preview the lookup is skipped and image stays null.
        if (!isInEditMode()) {
            image = findViewById(R.id.image_black_box);
        }
        // Applies the normal background and centre image right away.
        setState(NORMAL);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (normalBg != 0 && intrinsicWidth == 0 && intrinsicHeight == 0) {
            // Runs only while both cached sizes are zero, so the drawable is loaded once instead
            // of on every measure pass.
            Drawable drawable = getContext().getResources().getDrawable(normalBg);
            intrinsicWidth = drawable.getIntrinsicWidth();
            intrinsicHeight = drawable.getIntrinsicHeight();
        }

        // A drawable with no intrinsic size reports -1, which fails this test and leaves the
        // measurement from super unchanged.
        if (intrinsicWidth > 0 && intrinsicHeight > 0) {
            MeasureSpec.getMode(widthMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);

            MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);

            // Only wrap_content sides take the drawable's size. For example, width wrap_content
            // and height fixed at 48dp gives the intrinsic width with the 48dp spec height. If
            // neither side is wrap_content, no branch matches and the size from super stands.
            if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT
                    && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                setMeasuredDimension(intrinsicWidth, intrinsicHeight);
            } else if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                setMeasuredDimension(intrinsicWidth, heightSize);
            } else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                setMeasuredDimension(widthSize, intrinsicHeight);
            }
        }
    }

    public void setState(int state) {
        switch (state) {
            case NORMAL:
                setBg(normalBg);
                setImage(centerNormalImage);
                stopRotation();
                break;

            case LOADING:
                setBg(normalBg);
                setImage(centerLoadingImage);

                // The animation is loaded once; the linear interpolator keeps the turning speed
                // even instead of easing in and out.
                if (rotateAnimation == null) {
                    rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);
                    rotateAnimation.setInterpolator(new LinearInterpolator());
                }

                image.startAnimation(rotateAnimation);
                break;

            case SUCCESS:
                setBg(normalBg);
                setImage(centerSuccessImage);
                stopRotation();
                break;

            case FAIL:
                setBg(failBg);
                setImage(centerFailImage);
                stopRotation();
                break;

            case TIMEOUT:
                setBg(failBg);
                setImage(centerTimeoutImage);
                stopRotation();
                break;
        }
    }

    /**
     * 0 means no background was configured; skipping keeps the previous one.
     */
    private void setBg(int bgResId) {
        if (bgResId != 0) {
            setBackgroundResource(bgResId);
        }
    }

    private void setImage(int imageResId) {
        if (imageResId != 0) {
            image.setImageResource(imageResId);
        }
    }

    /**
     * Does nothing if LOADING was never entered, because the animation is only created there.
     */
    public final void stopRotation() {
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
    }
}
