package com.didichuxing.security.safecollector;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Stand-in for the maker's security/device-info collector SDK (not served by any registry):
 * answers from this app's own PackageManager data, Settings and TelephonyManager. The getters
 * without a Context use the one given to init, or else the first one any getter was given.
 */
public final class WsgSecInfo {

    public static Context appContext;

    private WsgSecInfo() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private static Context remember(Context context) {
        if (appContext == null) {
            init(context);
        }
        return context;
    }

    public static String packageName(Context context) {
        return remember(context).getPackageName();
    }

    public static String packageName() {
        return packageName(appContext);
    }

    public static String appName() {
        PackageManager pm = appContext.getPackageManager();
        return String.valueOf(appContext.getApplicationInfo().loadLabel(pm));
    }

    public static String appVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static String appVersionName() {
        return appVersionName(appContext);
    }

    public static int appVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : (int) info.getLongVersionCode();
    }

    public static int appVersionCode() {
        return appVersionCode(appContext);
    }

    public static String model() {
        return Build.MODEL;
    }

    /** The device's Android id; "" when it has none. */
    public static String androidId(Context context) {
        String id = Settings.Secure.getString(remember(context).getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The carrier of the network the device is on. */
    public static String networkOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) remember(context).getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    /** The carrier of the SIM card. */
    public static String simCarrier(Context context) {
        TelephonyManager tm = (TelephonyManager) remember(context).getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getSimOperatorName();
    }

    /** True when no part of this app is in the foreground. */
    public static boolean isBackgroundBoolean(Context context) {
        remember(context);
        ActivityManager.RunningAppProcessInfo state = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(state);
        return state.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return remember(context).getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
