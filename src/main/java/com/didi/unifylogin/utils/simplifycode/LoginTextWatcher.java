/*
 * A TextWatcher with empty methods, so anonymous subclasses such as CodeInputView's box watchers
 * override only the callback they need.
 */
package com.didi.unifylogin.utils.simplifycode;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher with empty methods, for subclasses that need only some of them.
 */
public class LoginTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
