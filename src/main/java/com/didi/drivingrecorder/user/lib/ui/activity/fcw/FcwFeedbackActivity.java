/*
 * An empty screen: onCreate only calls BaseActivity's onCreate and sets no layout of its own.
 */
package com.didi.drivingrecorder.user.lib.ui.activity.fcw;

import android.os.Bundle;

import com.didi.drivingrecorder.user.lib.ui.activity.BaseActivity;

public class FcwFeedbackActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
