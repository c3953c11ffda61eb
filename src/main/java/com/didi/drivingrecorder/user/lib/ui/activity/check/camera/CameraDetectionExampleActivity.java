/*
 * Shows a CameraExampleFragment for one camera state on its own screen, opened from the detection
 * screen's example link. start passes the camera state and the shared data as extras, and onCreate
 * builds the fragment from that state and the device type. The title bar's left image click is
 * handled by a CameraExampleBackListener bound to this activity.
 */
package com.didi.drivingrecorder.user.lib.ui.activity.check.camera;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.didi.drivingrecorder.user.lib.biz.model.BlackBoxData;
import com.didi.drivingrecorder.user.lib.ui.activity.check.BaseCheckActivity;
import com.didi.drivingrecorder.user.lib.widget.view.TitleBar;

import androidx.fragment.app.FragmentTransaction;

import com.garmetro.fleetdriver.user.R;
import app.ui.check.camera.CameraExampleBackListener;
import app.ui.check.camera.CameraExampleFragment;

public class CameraDetectionExampleActivity extends BaseCheckActivity {
    public TitleBar titleBar;
    public int cameraState;

    public static void start(Context context, int cameraState, BlackBoxData data) {
        Intent intent = new Intent(context, CameraDetectionExampleActivity.class);
        intent.putExtra("cameraState", cameraState);
        intent.putExtra("black_box_data", data);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_camera_detection_example);
        // A missing extra falls back to 1, the inside check.
        this.cameraState = getIntent().getIntExtra("cameraState", 1);
        this.titleBar = findViewById(R.id.title_bar);
        this.titleBar.setLeftImageClick(new CameraExampleBackListener(this));
        CameraExampleFragment fragment = CameraExampleFragment.newInstance(this.cameraState, getBlackBoxData().getDeviceType());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container, fragment, null);
        transaction.commitAllowingStateLoss();
        // Only states 1 and 2 get a title; for any other state no title is set here.
        if (this.cameraState == 1) {
            this.titleBar.setTitleText("\u8f66\u5185\u6444\u50cf\u793a\u4f8b");
        } else if (this.cameraState == 2) {
            this.titleBar.setTitleText("\u8f66\u5916\u6444\u50cf\u793a\u4f8b");
        }
    }
}
