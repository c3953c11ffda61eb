/*
 * Replaces its text with the loading string and takes no clicks between showLoading and
 * hideLoading, then restores the text it had before.
 */
package com.didi.unifylogin.utils.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.garmetro.fleetdriver.user.R;

/**
 * The screens' main button; while loading it shows the loading text and takes no click.
 */
public class LoginCustomButton extends Button {
    private CharSequence btnText;
    private boolean loading;

    public LoginCustomButton(Context context) {
        super(context);
    }

    public LoginCustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBtnText(String text) {
        // While loading, the new text is only saved, so hideLoading shows it instead of the older
        // text.
        btnText = text;
        if (!loading) {
            setText(text);
        }
    }

    public void showLoading() {
        // This guard keeps a second showLoading call from saving the loading string as the text to
        // restore.
        if (!loading) {
            loading = true;
            btnText = getText();
            setText(R.string.login_unify_loading);
            setClickable(false);
        }
    }

    public void hideLoading() {
        if (loading) {
            loading = false;
            setText(btnText);
            setClickable(true);
        }
    }
}
