/*
 * Explains why a scanned device could not be verified, choosing the message from the "status"
 * extra of the launching intent and logging a matching event; the title bar back button closes the
 * screen.
 */
package com.didi.drivingrecorder.user.lib.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.didi.drivingrecorder.user.lib.ui.view.Titlebar;
import com.didichuxing.omega.sdk.Omega;

import com.garmetro.fleetdriver.user.R;

public class ScanVerifyFailedActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_verify_failed);
        Titlebar titlebar = findViewById(R.id.titlebar);
        titlebar.setLeftBtnClk(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView textView = findViewById(R.id.reason);
        // For status 3 the message is formatted with the "plateNumber" extra; every other value,
        // including a missing extra read as 0, shows the not-bound text.
        if(getIntent().getIntExtra("status",0)==3){
            Omega.trackEvent("car_recorder_error_otherbind_sw");
            String plateNumber = getIntent().getStringExtra("plateNumber");
            textView.setText(String.format(getString(R.string.dru_scan_verify_failed_plate),plateNumber));
        }else {
            Omega.trackEvent("car_recorder_error_nobind_sw");
            textView.setText(R.string.dru_scan_verify_failed_not_bind);
        }
    }
}
