/*
 * Deprecated static helpers: one reads the modification time of the system build properties file,
 * and the other passes the Android ID lookup to WsgSecInfo.
 */
package com.didichuxing.foundation.util;

import android.content.Context;

import com.didichuxing.security.safecollector.WsgSecInfo;

import java.io.File;

/**
 * 系统工具类
 */
@Deprecated
public abstract class SystemUtil {

    /**
     * 获取Android系统的上次修改时间
     */
    public static final long getLastModified() {
        // File.lastModified returns 0 when the file is missing or cannot be read.
        return new File("/system/build.prop").lastModified();
    }

    /**
     * 获取Android ID
     *
     * @param context 上下文环境
     * @return Android ID
     */
    public static final String getAndroidId(final Context context) {
        return WsgSecInfo.androidId(context);
    }

}
