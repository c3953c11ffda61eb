/*
 * A settings row that inflates a fixed layout and sets its left label and optional arrow from XML
 * attributes, which the setters can change afterwards.
 */
package com.didi.drivingrecorder.user.lib.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmetro.fleetdriver.user.R;

public class SettingItemView extends FrameLayout {

    public TextView leftText;
    public ImageView arrowView;

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.setting_item, this, true);

        // Reads the left_txt and show_arrow attributes, and with no attributes both fall back to
        // defaults, so the arrow is hidden.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.setting_item_view);
        String leftStr = typedArray.getString(R.styleable.setting_item_view_left_txt);
        Boolean arrow = typedArray.getBoolean(R.styleable.setting_item_view_show_arrow, false);

        leftText = findViewById(R.id.left_tv);
        arrowView = findViewById(R.id.arrow);
        if (arrow) {
            arrowView.setVisibility(VISIBLE);
        } else {
            arrowView.setVisibility(GONE);
        }
        // A missing or empty left_txt leaves whatever text the layout itself defines.
        if (!TextUtils.isEmpty(leftStr)) {
            leftText.setText(leftStr);
        }
        // The TypedArray must be recycled after the last read and not used afterwards.
        typedArray.recycle();
    }

    public void setLeftTxt(String txt) {
        leftText.setText(txt);
    }

    public void setArrowIcon(int resId){
        arrowView.setImageResource(resId);
    }
}
