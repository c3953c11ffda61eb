package com.didi.sdk.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Stand-in for the maker's UI SDK switch (outside SDK, not served): an on/off switch whose listener
 * hears the user's taps; setChecked from code tells no one.
 */
public class SwitchBar extends SwitchCompat {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchBar switchBar, boolean isChecked);
    }

    public OnCheckedChangeListener changedListener;

    public SwitchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnChangedListener(OnCheckedChangeListener listener) {
        changedListener = listener;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (changedListener != null) {
            changedListener.onCheckedChanged(this, isChecked());
        }
        return handled;
    }
}
