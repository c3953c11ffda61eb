/*
 * A ViewPager that ignores swipes while noScroll is true: both touch methods then return false, so
 * it neither intercepts nor consumes touches and child views still receive them.
 */
package com.didi.drivingrecorder.user.lib.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 禁止手势滑动ViewPager.
 */
public class NoScrollViewPager extends ViewPager {
    /**
     * Defaults to true; setting it to false restores normal ViewPager touch handling.
     */
    public boolean noScroll = true;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (noScroll) {
            return false;
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (noScroll) {
            return false;
        } else {
            return super.onTouchEvent(event);
        }
    }
}
