/*
 * Payload for login statistics: a fixed os value, app version, app id, an Omega id and a free-form
 * stat_data map whose meaning depends on stat_type. The constructor gathers the environment values
 * once; callers then set stat_type and stat_data.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.text.TextUtils;

import com.didi.sdk.util.SystemUtil;
import com.didi.unifylogin.base.api.BaseListenerContainer;
import com.didi.unifylogin.base.net.LoginNetParamListener;
import com.didichuxing.omega.sdk.Omega;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 描述:登录数据统计
 *
 * </p>
 */
public class LoginStatParam implements Serializable {

    /**
     * 区分登录平台
     */
    public String os = "android";

    /**
     * 登录统计类型
     */
    public String stat_type;

    /**
     * app id
     */
    public int appid = -1;

    /**
     * 区分统计类型的内容
     */
    public Map<String, Object> stat_data = new HashMap<>();

    /**
     * app版本
     */
    public String app_version;

    /**
     * omega SDK接口返回的oid
     */
    public String oid;


    public LoginStatParam() {
        this.app_version = SystemUtil.getVersionName();

        LoginNetParamListener listener = BaseListenerContainer.getNetParamListener();
        // appid keeps -1 when no listener is registered, so a -1 in the payload means no listener
        // supplied one.
        if (listener != null) {
            appid = listener.getAppId();
        }

        //oid获取
        String omegaId = Omega.getOmegaId();
        // A null or empty Omega id is stored as an empty string, so oid is never null after
        // construction.
        if (TextUtils.isEmpty(omegaId)) {
            oid = "";
        } else {
            oid = omegaId;
        }
    }

    public void setStat_data(Map<String, Object> stat_data) {
        this.stat_data = stat_data;
    }

    public void setStat_type(String stat_type) {
        this.stat_type = stat_type;
    }

}
