package com.didi.commoninterfacelib.permission;

/**
 * Stand-in for the maker's common-interface SDK (not served by any registry): the answer to a
 * permission request; deniedPermissions holds the names not granted.
 */
public interface PermissionCallback {
    void onPermissionResult(boolean isAllGranted, String[] deniedPermissions);
}
