/*
 * Shows the About screen with the app version and a hidden tap counter on one view; repeated quick
 * taps on that view launch a debug screen through an implicit action limited to this app's own
 * package.
 */
package com.didi.drivingrecorder.user.lib.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.didi.drivingrecorder.user.lib.widget.view.TitleBar;

import common.util.CommonUtils;

import com.garmetro.fleetdriver.user.R;

public class AboutActivity extends BaseActivity {

    /**
     * Taps counted in the current run; reset to zero on every tenth tap, whether or not the debug
     * screen opened.
     */
    public int clickCount;
    /**
     * Elapsed-realtime stamp of the first tap in the run, so wall-clock changes do not affect the
     * ten-second window.
     */
    public long firstClickTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.setTitleText(R.string.dru_about_us);
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView versionName = findViewById(R.id.versionname);
        versionName.setText(CommonUtils.getVersionName(AboutActivity.this));
        // ten taps within ten seconds open the hot patch debug screen
        findViewById(R.id.view_patch_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickCount==0){
                    firstClickTime = SystemClock.elapsedRealtime();
                }
                clickCount++;

                // For example, a first tap at 0 ms and a tenth tap at 12000 ms fail the time
                // check, so nothing opens and counting starts over from zero.
                if (clickCount>=10){
                    if (SystemClock.elapsedRealtime() - firstClickTime < 10000) {
                        Intent i = new Intent("com.didi.sdk.onehotpatch.debug");
                        i.setPackage(getPackageName());
                        startActivity(i);
                    }
                    clickCount = 0;
                }
            }
        });
    }
}
