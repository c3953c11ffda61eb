/*
 * Positive button of the install prompt: passes the stored APK path to installPackage, which opens
 * the system installer from the manager's activity.
 */
package app.update;

import android.content.DialogInterface;

public class InstallClickListener implements DialogInterface.OnClickListener {
    public final AppUpdateManager manager;
    public final String apkPath;

    public InstallClickListener(AppUpdateManager manager, String apkPath) {
        this.manager = manager;
        this.apkPath = apkPath;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        manager.installPackage(manager.activity,apkPath);
    }
}
