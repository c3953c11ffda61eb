/*
 * A text view that appears by fading from transparent to opaque over 200 ms.
 */
package com.didi.unifylogin.utils.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

/**
 * A tip over the clause checkbox ("please accept the clause first").
 */
public class LoginTipView extends TextView {

    public LoginTipView(Context context) {
        super(context);
    }

    public LoginTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showWithAnim() {
        // Visibility is set first; the alpha animation only affects drawing, and the view stays
        // visible after the animation ends.
        setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(200);
        startAnimation(animation);
    }
}
