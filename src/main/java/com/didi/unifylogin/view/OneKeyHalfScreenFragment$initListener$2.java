package com.didi.unifylogin.view;

import android.view.View;

/**
 * Stateless no-op listener shared as a single instance. Attaching it only makes a view consume
 * clicks.
 */
public final class OneKeyHalfScreenFragment$initListener$2 implements View.OnClickListener {
    public static final OneKeyHalfScreenFragment$initListener$2 INSTANCE = new OneKeyHalfScreenFragment$initListener$2();

    @Override
    public final void onClick(View it) {
    }
}
