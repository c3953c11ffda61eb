/*
 * A seek bar that acts as a three-position switch: when the user lets go, it snaps the thumb to 0,
 * 50 or 100 and then tells the OnSwitchListener. onProgressChanged tracks the latest value during
 * the drag, and onStopTrackingTouch rounds it.
 */
package com.didi.drivingrecorder.user.lib.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

public class ThirdSwitchSeekBar extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {

    /**
     * Latest value reported by onProgressChanged, including changes made by setProgress.
     */
    public int progress = 0;
    public OnSwitchListener switchListener;

    /**
     * Each constructor registers the bar as its own change listener, and setting another
     * OnSeekBarChangeListener replaces it and stops the snapping.
     */
    public ThirdSwitchSeekBar(Context context) {
        super(context);
        setOnSeekBarChangeListener(this);
    }

    public ThirdSwitchSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(this);
    }

    public ThirdSwitchSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        progress = i;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Thresholds at 25 and 75 pick the nearest stop, so 20 snaps to 0, 60 to 50 and 80 to 100.
        // The listener is told in all three cases, even when the value did not move.
        if (progress < 25) {
            progress = 0;
            setProgress(progress);
            if (switchListener != null) {
                switchListener.onSwitchChanged(seekBar);
            }
        } else if (progress >= 75) {
            progress = 100;
            setProgress(progress);
            if (switchListener != null) {
                switchListener.onSwitchChanged(seekBar);
            }
        } else {
            progress = 50;
            setProgress(progress);
            if (switchListener != null) {
                switchListener.onSwitchChanged(seekBar);
            }
        }
    }

    public void setSeekTouchListener(OnSwitchListener listener) {
        switchListener = listener;
    }

    public interface OnSwitchListener {
        void onSwitchChanged(SeekBar seekBar);
    }
}
