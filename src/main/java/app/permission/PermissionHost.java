/*
 * Supplies a context and a way to request permissions under a code.
 */
package app.permission;

import android.content.Context;

public interface PermissionHost {
    Context getContext();

    void requestPermissions(String[] permissions,int requestCode);
}
