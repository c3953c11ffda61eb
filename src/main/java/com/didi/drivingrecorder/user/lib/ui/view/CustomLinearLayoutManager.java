/*
 * Vertical, non-reversed LinearLayoutManager whose vertical scrolling can be switched off at
 * runtime through a flag checked in canScrollVertically.
 */
package com.didi.drivingrecorder.user.lib.ui.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 自定义布局管理器
 */
public class CustomLinearLayoutManager extends LinearLayoutManager{

    public boolean scrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);

    }

    /**
     * When scrollEnabled is false, canScrollVertically() returns false without calling the superclass.
     */
    @Override
    public boolean canScrollVertically() {
        //scrollEnabled为false时禁止滑动
        return scrollEnabled && super.canScrollVertically();
    }

    /**
     * The flag is read on each canScrollVertically call, so a change applies to the next scroll
     * attempt.
     */
    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }

}
