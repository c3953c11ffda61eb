/*
 * Process-wide singleton that turns a stream of MotionEvents into one TouchTrack per gesture. A
 * down starts a fresh track, moves and the up change it only when the event's pointer id matches
 * the one stored at down, and a cancel discards it.
 */
package app.gesture;

import android.view.MotionEvent;

import java.util.ArrayList;

public class TouchTracker {
    public static TouchTracker instance;

    public static TouchTracker getInstance() {
        synchronized (TouchTracker.class) {
            if (instance == null) {
                instance = new TouchTracker();
            }
            return instance;
        }
    }

    public TouchTrack track;

    public void onTouchEvent(MotionEvent event) {
        // Holds a pointer id, not an index; it is compared with TouchTrack.pointerId.
        int pointerIndex = event.getPointerId(event.getActionIndex());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                track = new TouchTrack();
                track.onDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (track != null && track.pointerId == pointerIndex) {
                    if (track.samples == null) {
                        track.samples = new ArrayList<>();
                    }
                    TouchTrack.TrackPoint sample = track.new TrackPoint();
                    // Each sample stores the time since the previous sample, because startTime
                    // moves forward to this event's time: a down at 1000 and then moves at 1016
                    // and 1030 give 16 and 14.
                    sample.timeDelta = event.getEventTime() - track.startTime;
                    track.startTime += sample.timeDelta;
                    int index = event.getActionIndex();
                    // Position uses the same scheme, so lastX and lastY end at this event's
                    // coordinates.
                    sample.deltaX = event.getX(index) - track.lastX;
                    sample.deltaY = event.getY(index) - track.lastY;
                    track.lastX += sample.deltaX;
                    track.lastY += sample.deltaY;
                    track.samples.add(sample);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (track != null && track.pointerId == pointerIndex) {
                    // The track stays set after the up until the next down replaces it.
                    track.onUp(event);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (track != null && track.pointerId == pointerIndex) {
                    track = null;
                }
                break;
        }
    }
}
