/*
 * Reads the default time zone and the resource configuration locale, turning any thrown error into
 * a neutral result: 0 for the offset or an empty string for the codes.
 */
package com.didichuxing.security.safecollector;

import android.content.Context;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间工具类
 */
public final class TimeZoneCollector {

    /**
     * 获取当前时间与0时区offset
     * 单位（分钟）
     * return int
     */
    public static int getUtcOffset() {
        int offset = 0;
        try {
            // 毫秒换算为分钟
            offset = TimeZone.getDefault().getOffset(new Date().getTime()) / 1000 / 60;
        } catch (Throwable ignore) {

        }
        return offset;
    }

    /**
     * android设备国家或地区代码
     * 返回例："CN"
     */
    public static String getCountryCode(Context context) {
        String countryCode = "";
        try {
            countryCode = context.getResources().getConfiguration().locale.getCountry();
        } catch (Throwable ignore) {

        }
        return countryCode;
    }

    /**
     * android设备当前系统语言与国家代码
     * 返回例："zh-CN"
     */
    public static String getLocale(Context context) {
        String locale = "";
        try {
            Locale sysLocale = context.getResources().getConfiguration().locale;
            // Language "zh" with country "CN" gives "zh-CN"; an empty country still leaves the
            // hyphen.
            locale = sysLocale.getLanguage() + "-" + sysLocale.getCountry();
        } catch (Throwable ignore) {

        }
        return locale;
    }
}
