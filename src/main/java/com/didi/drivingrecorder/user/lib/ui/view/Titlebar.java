/*
 * Builds a title bar from a fixed layout that holds a left icon button, a right icon button, a
 * right text and a title, each filled from a resource id given in XML. A part whose attribute is
 * missing starts hidden. After that, the public setters change the text, colour, click listener or
 * visibility of single parts and do not re-apply the starting visibility rules.
 */
package com.didi.drivingrecorder.user.lib.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmetro.fleetdriver.user.R;

public class Titlebar extends FrameLayout {

    public View titleBarView;
    public ImageView leftBtn;
    public ImageView rightBtn;
    public TextView rightText;
    public TextView titleText;

    public Titlebar(Context context) {
        this(context, null);
    }

    public Titlebar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Titlebar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.title_bar, this, true);

        // Each id below is read with getResourceId and a default of 0, so a 0 means the attribute
        // was not set.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.title_bar);

        titleBarView = findViewById(R.id.title_bar);
        leftBtn = findViewById(R.id.left_btn);
        rightBtn = findViewById(R.id.right_btn);
        rightText = findViewById(R.id.right_text);
        TextView leftText = findViewById(R.id.left_text);
        titleText = findViewById(R.id.title);

        int leftImg = typedArray.getResourceId(R.styleable.title_bar_left_icon, 0);
        int rightImg = typedArray.getResourceId(R.styleable.title_bar_right_icon, 0);
        int title = typedArray.getResourceId(R.styleable.title_bar_title, 0);
        int rightTextStr = typedArray.getResourceId(R.styleable.title_bar_right_text, 0);

        // Missing icons and right text become INVISIBLE and keep their space in the layout, while
        // a missing title below becomes GONE.
        if (0 == leftImg) {
            leftBtn.setVisibility(INVISIBLE);
        } else {
            leftBtn.setVisibility(VISIBLE);
            leftBtn.setImageResource(leftImg);
        }

        if (0 == rightImg) {
            rightBtn.setVisibility(INVISIBLE);
        } else {
            rightBtn.setVisibility(VISIBLE);
            rightBtn.setImageResource(rightImg);
        }
        if (0 == rightTextStr) {
            rightText.setVisibility(INVISIBLE);
        } else {
            rightText.setVisibility(VISIBLE);
            // rightTextStr holds a string resource id, so this uses the setText(int) overload,
            // which looks up the string.
            rightText.setText(rightTextStr);
        }

        if (0 == title)
            titleText.setVisibility(GONE);
        else {
            titleText.setVisibility(VISIBLE);
            titleText.setText(title);
        }
        // The TypedArray must be recycled after the last read and not used afterwards.
        typedArray.recycle();
    }

    /**
     * Only sets the text; if the title attribute was missing, the title is still GONE and stays
     * unseen until its visibility is changed.
     */
    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setTitle(int resId) {
        titleText.setText(resId);
    }

    public void setTitleBarBgColor(int color) {
        titleBarView.setBackgroundColor(color);
    }

    public ImageView getLeftBtn() {
        return leftBtn;
    }

    public void setLeftBtnClk(OnClickListener clk) {
        leftBtn.setOnClickListener(clk);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE, the same values as the constructor uses.
     */
    public void setLeftBtnVisibility(int visibility) {
        leftBtn.setVisibility(visibility);
    }

    public void setRightBtnClk(OnClickListener clk) {
        rightBtn.setOnClickListener(clk);
    }

    public void setRightBtnVisibility(int visibility) {
        rightBtn.setVisibility(visibility);
    }

    public void setRightTextClick(OnClickListener clk) {
        rightText.setOnClickListener(clk);
    }

    public void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }


    public void setRightTextEnable(boolean enable) {
        rightText.setEnabled(enable);
    }

    public void setRightTextVisible(int visibility) {
        rightText.setVisibility(visibility);
    }
}
