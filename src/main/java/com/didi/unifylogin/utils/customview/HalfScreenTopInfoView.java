/*
 * Supplies the half-screen variant of the login header view. Its three constructors chain down to
 * the superclass, and its initView inflates its own layout into this view, binds the logo, title
 * and subtitle views, and applies the stored logo resource, texts and visibility flags to them.
 */
package com.didi.unifylogin.utils.customview;

import com.garmetro.fleetdriver.user.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;


public final class HalfScreenTopInfoView extends LoginTopInfoView {

    public HalfScreenTopInfoView(Context context) {
        this(context, null);
    }

    public HalfScreenTopInfoView(Context context, AttributeSet attrs) {
        this(context, attrs ,0);
    }

    public HalfScreenTopInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView(Context context) {
        // Passing this as the root attaches the inflated layout as children of this view, so the
        // lookups below find views inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.login_unify_half_screen_top_layout, this);
        mLogoImage = view.findViewById(R.id.top_image);
        mTitleText = view.findViewById(R.id.top_title);
        mSubTitleText = view.findViewById(R.id.top_subtitle);

        mLogoImage.setImageResource(logoImageId);
        setTitle(titleTextStr);
        setSubTitle(subTitleTextStr);
        setTitleShow(showTitle);
        setSubTitleShow(showSubTitle);
        // The logo is always shown here, unlike the title and subtitle, which follow their stored
        // flags.
        setLogoShow(true);
    }
}
