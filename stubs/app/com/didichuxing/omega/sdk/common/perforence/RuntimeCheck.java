package com.didichuxing.omega.sdk.common.perforence;

import android.app.Application;

import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.utils.CommonUtil;

/**
 * Stand-in (analytics SDK): which process the SDK runs in.
 */
public final class RuntimeCheck {

    private RuntimeCheck() {
    }

    public static boolean IsMainProcess() {
        String process = Application.getProcessName();
        return process == null || Omega.context == null || process.equals(Omega.context.getPackageName());
    }

    public static String getProcessNameInMD5() {
        return CommonUtil.md5(String.valueOf(Application.getProcessName()));
    }
}
