/*
 * List row view that inflates a collision item layout and shows an item's address and date in two
 * text views.
 */
package com.didi.drivingrecorder.user.lib.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.drivingrecorder.user.lib.biz.collision.CollisionItem;

import com.garmetro.fleetdriver.user.R;

/**
 * 碰撞通知单位Item
 */
public class CollisionItemView extends LinearLayout {
    public TextView timeView;
    public TextView addressView;

    public CollisionItemView(Context context) {
        this(context, null);
    }

    public CollisionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.collision_item, this, true);
        timeView = v.findViewById(R.id.collision_item_time);
        addressView = v.findViewById(R.id.collision_item_text);
    }

    public void bindItem(CollisionItem item) {
        // A null item returns early, leaving any text bound earlier in place.
        if (item == null) return;
        addressView.setText(item.getAddress());
        timeView.setText(item.getDate());
    }
}
