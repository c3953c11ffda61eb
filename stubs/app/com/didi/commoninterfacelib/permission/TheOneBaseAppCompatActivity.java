package com.didi.commoninterfacelib.permission;

import androidx.appcompat.app.AppCompatActivity;

import app.permission.PermissionHelper;

/**
 * Stand-in for the maker's common-interface SDK (not served by any registry): the AppCompat base
 * of the dash-cam screens. It hands each runtime-permission result to the app's PermissionHelper,
 * which answers the callback stored under the request code.
 */
public class TheOneBaseAppCompatActivity extends AppCompatActivity {

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onPermissionsResult(requestCode, grantResults);
    }
}
