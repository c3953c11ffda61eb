package com.didichuxing.foundation.util;

import android.content.Context;

import com.didichuxing.security.safecollector.WsgSecInfo;

/**
 * 电话工具类
 */
@Deprecated
public abstract class TelephonyUtil {

    /**
     * 获取设备标识 (Android ID)
     *
     * @param context 上下文环境
     * @return Android ID
     */
    public static final String getDeviceId(final Context context) {
        // Returns the same value as SystemUtil.getAndroidId, since both delegate to
        // WsgSecInfo.androidId.
        return WsgSecInfo.androidId(context);
    }

    /**
     * 获取SIM卡运营商
     *
     * @param context 上下文环境
     * @return SIM卡运营商
     */
    public static final String getSimOperator(final Context context) {
        // Delegates to WsgSecInfo.networkOperator, and its result, null or empty included, passes
        // through unchanged.
        return WsgSecInfo.networkOperator(context);
    }

    /**
     * 获取SIM卡运营商名称
     *
     * @param context 上下文环境
     * @return SIM卡运营商名称
     */
    public static final String getSimOperatorName(final Context context) {
        return WsgSecInfo.networkOperator(context);
    }

    /**
     * 获取SIM卡运营商信息
     *
     * @param context 上下文环境
     * @return SIM卡运营商信息
     */
    public static final String getSimSerialNumber(final Context context) {
        return WsgSecInfo.simCarrier(context);
    }

}
