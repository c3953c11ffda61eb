/*
 * Supplies grid span sizes for the emergency activity's grid by asking its current mediaAdapter,
 * and falls back to one span while no adapter is set.
 */
package medialist.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import com.didi.drivingrecorder.user.lib.ui.activity.media.EmergencyActivity;

import medialist.adapter.MediaListAdapter;

public  class MediaSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final EmergencyActivity activity;

    public MediaSpanSizeLookup(EmergencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        MediaListAdapter adapter = activity.mediaAdapter;
        return adapter == null ? 1 : adapter.getSpanSizeAt(position);
    }
};
