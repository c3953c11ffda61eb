/*
 * Shows the authorization management screen. The title bar back arrow is wired to
 * AuthoryFinishListener, and tapping the face information row opens a one-button tip dialog built
 * from the revoke-face-recognition strings. FaceClickListener routes that click to showTipDialog,
 * which fills a CommonDialog.Builder and shows the dialog with no click listener attached.
 */
package com.garmetro.fleetdriver.user.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.didi.drivingrecorder.user.lib.widget.view.TitleBar;
import com.garmetro.fleetdriver.user.R;

import app.login.check.AuthoryFinishListener;
import app.login.action.CommonDialog;

/**
 * 权限管理中心activity
 */
public class AuthoryManagerActivity extends Activity {

    /**
     * Log tag for the click listener, taken from the simple class name.
     */
    public String tag = AuthoryManagerActivity.class.getSimpleName();
    /**
     * Kept as a field so FaceClickListener can compare the clicked view against it by identity.
     */
    public ViewGroup faceInfoLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authory_manager);

        TitleBar mTitleBar = findViewById(R.id.titlebar);
        mTitleBar.setTitleText(R.string.authory_manager);
        mTitleBar.setLeftImageBackground(R.mipmap.nav_back);
        AuthoryFinishListener authoryFinishListener = new AuthoryFinishListener(this);
        mTitleBar.setLeftImageClick(authoryFinishListener);

        faceInfoLayout = findViewById(R.id.face_info_layout);
        FaceClickListener faceClickListener = new FaceClickListener();
        faceInfoLayout.setOnClickListener(faceClickListener);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public class FaceClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The listener is attached only to faceInfoLayout, so this is the one case it reacts
            // to.
            if (v == faceInfoLayout) {
                Log.e(tag, "Face Recognite");
                showTipDialog(getString(R.string.revoke_face_recognite), getString(R.string.revoke_face_recognite_des));
            }

        }
    }

    public void showTipDialog(String title, String msg) {
        // Nothing is shown when both strings are empty or null. The title view is made visible
        // only when a title is given.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(msg)) {
            return;
        }
        CommonDialog.Builder builder = new CommonDialog.Builder(AuthoryManagerActivity.this);
        if (!TextUtils.isEmpty(title)) {
            builder.titleView.setText(title);
            builder.titleView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(msg)) {
            builder.messageView.setText(msg);
        }
        String knowStr = getString(R.string.known);
        builder.confirmView.setText(knowStr);
        // With no listener set, the confirm button does only what CommonDialog does on its own.
        builder.clickListener = null;
        CommonDialog dialog = builder.build();
        dialog.show();
    }
}
