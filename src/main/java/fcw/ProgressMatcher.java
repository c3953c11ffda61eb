package fcw;

import com.didi.drivingrecorder.user.lib.widget.view.seekbar.RangeSeekBar;

public class ProgressMatcher implements RangeSeekBar.TickMatcher {

    // Tick index 0 corresponds to a value of 0.3, each further tick adds 0.1
    @Override
    public boolean matches(int index, float value) {
        // Rounding absorbs float error: value 0.7 gives about 4.0, which matches index 4.
        return Math.round((value * 10) - 3) == index;
    }
}
