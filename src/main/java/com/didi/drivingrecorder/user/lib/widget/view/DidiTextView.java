/*
 * A TextView subclass that adds no behaviour; the shorter constructors pass a null attribute set
 * and default style 0 to the three-argument one.
 */
package com.didi.drivingrecorder.user.lib.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class DidiTextView extends TextView {
    public DidiTextView(Context context) {
        this(context, null);
    }

    public DidiTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DidiTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
