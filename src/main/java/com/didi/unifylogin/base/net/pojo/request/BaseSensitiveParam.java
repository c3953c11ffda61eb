/*
 * Request parameter base that, on construction, adds a device identifier plus latitude, longitude
 * and city id to the BaseParam fields. The constructor runs the parent setup first, then fills
 * these fields from LoginDeviceUtil and from the network parameter listener held in
 * BaseListenerContainer.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.api.BaseListenerContainer;
import com.didi.unifylogin.base.net.LoginNetParamListener;
import com.didi.unifylogin.base.utils.LoginDeviceUtil;

import java.io.Serializable;

/**
 * <p>描述:
 * 带经纬度、城市id和设备信息的请求参数基类
 * </p>
 */

public class BaseSensitiveParam extends BaseParam implements Serializable {
    /**
     * 设备id号
     */
    public String ddfp;

    /**
     * 经度
     */
    public double lng;

    /**
     * 纬度
     */
    public double lat;

    /**
     * 城市id
     */
    public int city_id;

    /**
     * @param context 上下文
     */
    public BaseSensitiveParam(Context context, int loginScene) {
        super(context, loginScene);
        buildSensitiveParam(context);
    }

    /**
     * 填充设备信息(ddfp),以及监听器提供的经纬度和城市id
     *
     * @param context 上下文
     */
    private void buildSensitiveParam(Context context) {
        ddfp = LoginDeviceUtil.getIMEI();
        LoginNetParamListener listener = BaseListenerContainer.getNetParamListener();
        // Without a registered listener, lat and lng stay 0.0 and city_id stays 0, the Java
        // defaults.
        if (listener != null) {
            lat = listener.getLat();
            lng = listener.getLng();
            city_id = listener.getCityId();
        }
    }
}
