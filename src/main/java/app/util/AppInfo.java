/*
 * Caches the app's version name on first request and checks through PackageManager whether a
 * package is installed.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.didichuxing.security.safecollector.WsgSecInfo;

/**
 * 应用信息
 */
public class AppInfo {
    public static int versionCode = -1;

    public static String versionName;

    /**
     * Set after the first read, so later calls return the cached name even if it was null;
     * concurrent first calls may each fetch it.
     */
    public static volatile boolean versionLoaded;

    public static volatile boolean versionCodeLoaded;

    public static volatile boolean initialized;

    public static String getVersionName(Context context) {
        Bootstrap.instance.ensureInitialized();
        if (!versionLoaded) {
            versionName = WsgSecInfo.appVersionName(context);
            versionLoaded = true;
        }
        return versionName;
    }

    public static boolean isPackageInstalled(Context context, String packageName, boolean existOnly) {
        boolean installed = false;
        if (context != null) {
            final PackageManager pm = context.getPackageManager();
            if (pm != null) {
                try {
                    PackageInfo packageInfo;
                    // The lookup is serialized on the PackageManager class lock. With existOnly,
                    // the result is just whether info came back, and the enabled state is ignored.
                    synchronized (PackageManager.class) {
                        packageInfo = pm.getPackageInfo(packageName, 0);
                        if (existOnly) {
                            return (packageInfo != null);
                        }
                    }
                    // Otherwise installed means the package exists and is enabled; a missing
                    // package, a null context or a null PackageManager gives false.
                    if (packageInfo != null) {
                        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                        if (applicationInfo != null) {
                            installed = applicationInfo.enabled;
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    installed = false;
                }
            }
        }
        return installed;
    }
}
