/*
 * Shows an about screen whose title bar back arrow closes the activity and whose text view shows
 * the app version name that CommonUtils.getVersionName returns for this context.
 */
package com.garmetro.fleetdriver.user.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.didi.drivingrecorder.user.lib.widget.view.TitleBar;
import com.garmetro.fleetdriver.user.R;

import common.util.CommonUtils;

public class AboutActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TitleBar mTitleBar = findViewById(R.id.titlebar);
        mTitleBar.setTitleText(R.string.about);
        mTitleBar.setLeftImageBackground(R.mipmap.nav_back);
        mTitleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView textView=findViewById(R.id.versionname);
        // The version is read from CommonUtils on every onCreate rather than stored, then set as
        // plain text.
        String versionName=CommonUtils.getVersionName(this);
        textView.setText(versionName);
    }
}
