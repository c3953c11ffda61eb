/*
 * Android process queries about the current app, built on ActivityManager and WsgSecInfo.
 * isMainProcess compares this process's pid with the pid of the running process whose name equals
 * the package name. isRunningInForeground negates WsgSecInfo's background flag.
 */
package com.didichuxing.foundation.util;

import android.app.ActivityManager;
import android.content.Context;

import com.didichuxing.security.safecollector.WsgSecInfo;

import java.util.List;

/**
 * ProcessUtil
 *
 * <p>进程工具类</p>
 */
@Deprecated
public abstract class ProcessUtil {

    public static String getPackageName() {
        return WsgSecInfo.packageName();
    }

    public static boolean isMainProcess(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = am.getRunningAppProcesses();
            if (runningAppProcessInfoList != null && runningAppProcessInfoList.size() > 0) {
                final int pid = android.os.Process.myPid();
                final String packageName = WsgSecInfo.packageName(context);
                for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfoList) {
                    // Stops at the first process named exactly like the package; if no such
                    // process is listed, or any exception is thrown along the way, the method
                    // falls through to false.
                    if (packageName.equals(processInfo.processName)) {
                        return pid == processInfo.pid;
                    }
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    public static boolean isRunningInForeground(Context context) {
        return !WsgSecInfo.isBackgroundBoolean(context);
    }

}
