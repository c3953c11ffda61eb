/*
 * Watches a phone field and enables the given button once normalizing the text leaves at least one
 * digit.
 */
package com.didi.unifylogin.utils.phone;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Enables the next button while the field holds any digit.
 */
public class LoginPhoneTextWatcher implements TextWatcher {
    private final View nextButton;

    public LoginPhoneTextWatcher(View nextButton) {
        this.nextButton = nextButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (nextButton != null) {
            // Non-digits count for nothing: "abc" becomes "" and disables the button, while "+8"
            // becomes "8" and enables it. A null button is ignored.
            nextButton.setEnabled(PhoneUtils.toNormalPhone(s.toString()).length() > 0);
        }
    }
}
