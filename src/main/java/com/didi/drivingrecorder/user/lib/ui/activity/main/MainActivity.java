/*
 * Adds no behaviour beyond its base activity: construction and onCreate only hand off to the
 * parent class.
 */
package com.didi.drivingrecorder.user.lib.ui.activity.main;

import android.os.Bundle;

import com.didi.drivingrecorder.user.lib.ui.activity.ConnectActionBaseActivity;

import java.util.ArrayList;

public class MainActivity extends ConnectActionBaseActivity {

    public MainActivity() {
        new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
