/*
 * Matches runtime permission results to pending requests by request code and reports the denied
 * permissions to a callback. A PendingRequest kept in pendingRequests under a code from
 * nextRequestCode() is removed by onPermissionsResult(), which reports success only when nothing
 * was denied. Denial text comes from string resources and grant checks from ContextCompat.
 */
package app.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import app.resources2.StringIds;

import com.didi.commoninterfacelib.permission.PermissionCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionHelper {
    public static int requestCode = 0;

    public static SparseArray<PendingRequest> pendingRequests = new SparseArray<PendingRequest>();

    public static Map<String, Integer> permissionMessages = new HashMap<String, Integer>();

    static {
        permissionMessages.put(Manifest.permission.CAMERA, StringIds.permission_camera);
        permissionMessages.put(Manifest.permission.RECORD_AUDIO, StringIds.permission_microphone);
    }

    public static synchronized int nextRequestCode() {
        // Codes run from 1 and wrap to 0 after 65534, since 65535 % 0xFFFF is 0; synchronized
        // stops two callers getting the same code.
        requestCode = (++requestCode) % 0xFFFF;
        return requestCode;
    }

    public static String buildDeniedMessage(Context context, String[] permissions) {
        // Only the first permission names the message; an unknown or absent one falls back to this
        // word.
        String name = "permission";
		if (permissions != null && permissions.length > 0) {
            Integer nameId = permissionMessages.get(permissions[0]);
            if (nameId != null) {
                name = context.getString(nameId);
            }
        }

        return context.getString(StringIds.denied_permission_toast, name);
    }

    public static void onPermissionsResult(int requestCode, int[] grand) {
        PendingRequest pr = pendingRequests.get(requestCode);
        if (pr == null || pr.callback == null) {
            return;
        }

        // Removing first means a repeated result for the code is ignored; an entry without a
        // callback is left in place.
        pendingRequests.delete(requestCode);

        String[] namePermissions = pr.permissions;
        List<String> denied = new ArrayList<String>();
        for (int i = 0; i < grand.length; i++) {
            // Results past the end of the stored array are skipped.
            if (grand[i] != PackageManager.PERMISSION_GRANTED
                    && namePermissions.length > i) {
                denied.add(namePermissions[i]);
            }
        }

        String[] deniedArray = null;
        if (grand.length == 0) {
            // no results: report every requested permission as denied
            deniedArray = namePermissions.clone();
        } else {
            deniedArray = denied.toArray(new String[denied.size()]);
        }

        // For example, results [GRANTED, DENIED] for [CAMERA, RECORD_AUDIO] give false with
        // [RECORD_AUDIO].
        pr.callback.onPermissionResult(deniedArray.length == 0, deniedArray);
    }

    public static class PendingRequest {
        public String[] permissions;
        public PermissionCallback callback;
        public PendingRequest(String[] permissions, PermissionCallback callback) {
            this.permissions = permissions;
            this.callback = callback;
        }
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String p : permissions) {
            // Stops at the first ungranted permission; an empty array yields true.
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
