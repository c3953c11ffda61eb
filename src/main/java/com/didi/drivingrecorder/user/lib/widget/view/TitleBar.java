/*
 * Builds a title bar by inflating a layout that holds a left image, a centre title and a right
 * text into this RelativeLayout, then offers setters, visibility toggles, click hooks and getters
 * for those three children. The setters rely on init having looked up the children. In the layout
 * editor preview those lookups are skipped and the fields stay null. Setting the right text or the
 * left image resource also makes that view visible again.
 */
package com.didi.drivingrecorder.user.lib.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmetro.fleetdriver.user.R;

public class TitleBar extends RelativeLayout {

    /**
     * Filled in by init from the inflated layout; they stay null in edit mode.
     */
    public ImageView leftImage = null;
    public TextView rightText = null;
    public TextView titleText = null;


    public TitleBar(Context context) {
        super(context);
        init();
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_title_bar, this, true);

        if (!isInEditMode()) {
            titleText = findViewById(R.id.title_titlebar);
            rightText = findViewById(R.id.textview_right_titlebar);
            leftImage = findViewById(R.id.imageView_left_titlebar);
        }
        // A default background applied after inflation; setMainBg or setMainBgColor replaces it.
        setBackgroundResource(R.drawable.bg_titlebar);
    }

    /**
     * 通过Text Id设置
     */
    public void setTitleText(int id) {
        titleText.setText(id);
    }

    /**
     * 设置标题文字
     */
    public void setTitleText(CharSequence text) {
        titleText.setText(text);
    }

    /**
     * 通过设置Text Id设置
     */
    public void setRightText(int id) {
        // Shows the view first, so text set after hideRightText becomes visible again.
        showRightText();
        rightText.setText(id);
    }

    /**
     * 设置右侧文字
     */
    public void setRightText(CharSequence text) {
        showRightText();
        rightText.setText(text);
    }

    public void setTitleTextColor(int color) {
        titleText.setTextColor(color);

    }

    public void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    public void showRightText() {
        rightText.setVisibility(View.VISIBLE);
    }

    public void hideRightText() {
        // INVISIBLE keeps the view's space in the layout, unlike GONE.
        rightText.setVisibility(View.INVISIBLE);
    }

    /** The right text back to its default action, "select". */
    public void resetRightText() {
        // Goes through setRightText, so it also makes the right text visible.
        setRightText(R.string.medialist_text_select);
    }

    public void showLeftImage() {
        leftImage.setVisibility(View.VISIBLE);
    }

    public void hideLeftImage() {
        leftImage.setVisibility(View.INVISIBLE);
    }

    public void setTitleClick(OnClickListener onClickListener) {
        titleText.setOnClickListener(onClickListener);
    }


    public void setLeftImageClick(OnClickListener onClickListener) {
        leftImage.setOnClickListener(onClickListener);
    }

    public void setLeftImageResource(int resId) {
        showLeftImage();
        leftImage.setImageResource(resId);
    }

    public void setLeftImageBackground(int resId) {
        leftImage.setBackgroundResource(resId);
    }


    public void setMainBg(int resId) {
        setBackgroundResource(resId);

    }

    public void setMainBgColor(int colorId) {
        // colorId is passed straight to setBackgroundColor, which reads it as an ARGB colour
        // value.
        setBackgroundColor(colorId);

    }

    public void setRightTextClick(OnClickListener onRightClicklistener) {
        rightText.setOnClickListener(onRightClicklistener);
    }

    /**
     * Returned as a plain View, so callers need a cast to use ImageView methods.
     */
    public View getLeftImageView() {
        return leftImage;
    }

    public TextView getRightText() {
        return rightText;
    }

    public TextView getTitleText() {
        return titleText;
    }

    public void setRightTextBg(int resId) {
        rightText.setBackgroundResource(resId);
    }


}
