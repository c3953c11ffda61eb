/*
 * Callback interface for changes to a RangeSeekBar's values and for drags of its thumbs.
 */
package app.widget.view.seekbar;

import com.didi.drivingrecorder.user.lib.widget.view.seekbar.RangeSeekBar;

/**
 * Told of a RangeSeekBar's thumbs: each move (leftValue, rightValue; one-thumb bars report the same
 * value twice), and the start and end of a touch on the left or right thumb.
 */
public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    /**
     * isLeft tells which thumb the touch is on, and the matching stop call carries the same flag.
     */
    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
