/*
 * ScrollView that, for about 500 ms after construction, refuses to scroll a child rect into view:
 * each constructor posts a delayed callback that clears scrollLocked, and while the flag is set
 * computeScrollDeltaToGetChildRectOnScreen returns 0.
 */
package com.didi.drivingrecorder.user.lib.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class NoAutoScrollView extends ScrollView {

    /**
     * The flag is only ever cleared, never set again, so each instance is locked just once.
     */
    public boolean scrollLocked = true;

    public NoAutoScrollView(Context context) {
        super(context);
        lockScrollBriefly();
    }

    public NoAutoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lockScrollBriefly();
    }

    public NoAutoScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        lockScrollBriefly();
    }

    // 创建后的500ms内不自动滚动到获得焦点的子View
    public final void lockScrollBriefly() {
        // new Handler() binds to the constructing thread's Looper, so the view must be created on
        // a thread that has one, normally the main thread.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                scrollLocked = false;
            }
        };
        handler.postDelayed(runnable, 500);

    }

    @Override
    public int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // Returning 0 means ScrollView moves nothing when a child, for example a focused one, asks
        // to be brought on screen.
        if (scrollLocked) {
            return 0;
        }
        return super.computeScrollDeltaToGetChildRectOnScreen(rect);
    }
}
