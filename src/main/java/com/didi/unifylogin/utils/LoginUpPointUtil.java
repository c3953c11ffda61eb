/*
 * Sends login statistics events to the server. A single instance gets an application context from
 * init, builds a LoginStatParam from a type and a key-value map, and posts it through LoginModel's
 * network layer, logging only success or failure. init must run first; until then trackEvent drops
 * every event silently.
 */
package com.didi.unifylogin.utils;

import android.content.Context;
import android.text.TextUtils;

import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.LoginStatParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.util.Map;

public class LoginUpPointUtil {
    public static final String TAG = "LoginUpPointUtil";
    public static final String TYPE_PAGE_VIEW = "pageview";
    public static final String TYPE_CLICK = "click";
    public static final String TYPE_ELAPSE = "elapse";
    public final static String PAGE = "page";
    public final static String ONE_LOGIN_TIMES = "cost";

    public static final String SUPPLIER = "supplier";

    public final static String PRE_STATE = "pre_state";

    private LoginUpPointUtil() {
    }

    /**
     * The Holder class is loaded on the first getInstance call, so the instance is created lazily
     * and only once, without explicit locking.
     */
    public static class Holder {
        public static LoginUpPointUtil loginUpPointUtil = new LoginUpPointUtil();
    }

    public static LoginUpPointUtil getInstance() {
        return Holder.loginUpPointUtil;
    }

    public Context context;

    public void init(Context context) {
        // The application context is kept so the singleton never holds on to an Activity.
        this.context = context.getApplicationContext();
    }
    /**
     * @param stat_type 统计类型
     * @param eventName event
     * @param stat_data key-value map，除event，自定义参数
     */
    public void trackEvent(String stat_type, String eventName, final Map<String, Object> stat_data) {
        try {

            if (context == null) {
                return;
            }

            LoginStatParam pa = new LoginStatParam();

            //有eventName的情况下，默认加入eventName
            if (!TextUtils.isEmpty(eventName)) {
                // Writes into the caller's map: with eventName "login_click" and {page: "phone"},
                // the sent data becomes {page: "phone", event: "login_click"}. The map must then
                // be mutable and non-null; otherwise the exception is caught and only logged.
                stat_data.put("event", eventName);
            }
            pa.setStat_data(stat_data);
            pa.setStat_type(stat_type);

            if (context == null) {
                LoginLog.write(TAG + " context is null ");
                return;
            }

            LoginModel.getNet(context).loginStat(pa, new RpcService.Callback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    LoginLog.write(TAG + " trackEvent " + stat_type + " suc");
                }

                @Override
                public void onFailure(IOException e) {
                    LoginLog.write(TAG + " trackEvent " + stat_type + stat_data.toString() + " failure");
                }
            });

        } catch (Exception e) {
            LoginLog.write(TAG + " trackEvent error" + e.getMessage());
        }
    }


}
