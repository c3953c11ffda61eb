/*
 * Rebuilds the permission list on every resume from the permissions the package requests, with one
 * inflated text row per permission, so changes made in system settings show when the user comes
 * back. onCreate only sets the layout and a title bar whose back image finishes the page.
 */
package com.garmetro.fleetdriver.user.permui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.drivingrecorder.user.lib.widget.view.TitleBar;
import com.garmetro.fleetdriver.user.R;

/**
 * System permissions page: lists the permissions the app asks for and whether each is granted; a row
 * opens the system settings of the app, where they are changed.
 */
public class PermissionManageActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_manage);
        TitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.setTitleText(R.string.permission_manage);
        titleBar.setLeftImageBackground(R.mipmap.nav_back);
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        LinearLayout list = findViewById(R.id.permission_list);
        // The list is cleared first because onResume runs on every return; without this step the
        // rows would pile up.
        list.removeAllViews();
        try {
            // GET_PERMISSIONS is needed so that requestedPermissions is filled in.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            for (String permission : info.requestedPermissions) {
                TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_permission, list, false);
                // The grant state is checked live for each row each time the page resumes.
                boolean granted = checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
                // The text shows only the part after the last dot, so android.permission.CAMERA
                // appears as CAMERA, placed inside the granted or denied string.
                row.setText(getString(granted ? R.string.permission_granted : R.string.permission_denied,
                        permission.substring(permission.lastIndexOf('.') + 1)));
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every row opens the same app details screen; permissions are changed
                        // there, not on this page.
                        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null)));
                    }
                });
                list.addView(row);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package itself is not found, the error is only logged and the list stays
            // empty.
            e.printStackTrace();
        }
    }
}
