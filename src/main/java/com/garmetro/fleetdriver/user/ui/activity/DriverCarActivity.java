/*
 * Shows the driver-car screen: onCreate sets the layout, the title and a back arrow that finishes
 * the activity.
 */
package com.garmetro.fleetdriver.user.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.didi.drivingrecorder.user.lib.widget.view.TitleBar;
import com.garmetro.fleetdriver.user.R;

public class DriverCarActivity extends Activity {
    private Handler mHandler = new Handler();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logged under the same "app_test" tag that BaseActivity uses.
        Log.e("app_test", "DriverCarActivity->onCreate");
        setContentView(R.layout.activity_driver_car);
        float density = this.getResources().getDisplayMetrics().density;
        TitleBar mTitleBar = findViewById(R.id.titlebar);
        mTitleBar.setTitleText(R.string.driver_car);

        mTitleBar.setLeftImageBackground(R.mipmap.nav_back);

        // An anonymous listener that only finishes, where other screens use a shared back listener
        // class.
        mTitleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayout linearLayout = findViewById(R.id.driver_car);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
