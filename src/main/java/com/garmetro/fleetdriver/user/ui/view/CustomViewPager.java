/*
 * A ViewPager whose swiping can be switched off: both touch hooks hand events to ViewPager only
 * while scrollEnabled is true, and otherwise report them unhandled.
 */
package com.garmetro.fleetdriver.user.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
	/**
	 * Starts false, so paging by touch stays off until setScrollEnable(true) is called; only the
	 * touch hooks below read this flag.
	 */
	public boolean scrollEnabled;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
    	// When disabled, returning false means the pager never intercepts, so drags go through to
    	// its children.
    	if (scrollEnabled) {
    		return super.onInterceptTouchEvent(event);
		}
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	if (scrollEnabled) {
    		return super.onTouchEvent(event);
		}
        // Returning false tells the parent the event was not consumed.
        return false;
    }

	public void setScrollEnable(boolean enable) {
		this.scrollEnabled = enable;
	}

}
