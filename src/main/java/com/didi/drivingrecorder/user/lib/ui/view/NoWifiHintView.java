/*
 * Dismissible hint banner that inflates a hint layout into itself and, once XML inflation
 * finishes, wires a close icon that hides the view.
 */
package com.didi.drivingrecorder.user.lib.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garmetro.fleetdriver.user.R;

/**
 * 提示View
 */
public class NoWifiHintView extends RelativeLayout {
    public ImageView closeIcon;
    public View hintView = null;

    public NoWifiHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns the root, this view, so hintView is this and
        // hiding it hides the whole banner.
        hintView = inflater.inflate(R.layout.view_hint, this, true);
    }

    @Override
    public void onFinishInflate() {
        // onFinishInflate runs for views inflated from XML; the sole constructor takes an
        // AttributeSet, matching that path, and the close icon is wired there.
        super.onFinishInflate();
        closeIcon = hintView.findViewById(R.id.hint_dis);
        closeIcon.setOnClickListener(closeClickListener);
    }

    public OnClickListener closeClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            hintView.setVisibility(View.GONE);
        }
    };
}
