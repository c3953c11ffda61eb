package com.didi.sdk.view.newtips;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the maker's UI SDK tip bubble: the tree only reads its context (TextUtils2).
 */
public class BubbleLayout extends FrameLayout {

    public BubbleLayout(Context context) {
        super(context);
    }
}
