/*
 * Records one pointer's gesture: onDown stores the pointer id, down time and start point,
 * TouchTracker appends per-move deltas to samples, and onUp stores the end point and decides
 * whether the gesture was a click.
 */
package app.gesture;

import android.view.MotionEvent;

import java.util.List;

import app.Tracker;

public class TouchTrack {
    public float lastX;
    public float lastY;
    public float downX;
    public float downY;
    public float upX;
    public float upY;

    /**
     * Null until the first move; each point holds the time and offset since the previous point,
     * not since the down.
     */
    public List<TrackPoint> samples;

    public boolean isClick;

    public long startTime;
    public long upTime;

    public int pointerId;

    public class TrackPoint {

        public long timeDelta;
        public float deltaX;
        public float deltaY;
    }

    public void onDown(MotionEvent event) {
        int pointIndex = event.getActionIndex();
        pointerId = event.getPointerId(pointIndex);
        startTime = event.getDownTime();
        downX = lastX = event.getX(pointIndex);
        downY = lastY = event.getY(pointIndex);
    }

    public void onUp(MotionEvent event) {
        upTime = event.getEventTime();
        int pointIndex = event.getActionIndex();
        upX = event.getX(pointIndex);
        upY = event.getY(pointIndex);
        // A click only if both axes moved strictly less than Tracker.touchSlop: with a slop of 8,
        // down (100,100) and up (107,100) is a click, while up (108,100) is not.
        isClick = (Math.abs(downX - upX) < Tracker.touchSlop && Math.abs(downY - upY) < Tracker.touchSlop);
    }

}
