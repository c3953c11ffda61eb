/*
 * Entry point of the login module. init prepares LoginStore and LoginUpPointUtil with the context
 * and stores the listeners from the param. The four getters return the APIs of one static
 * LoginFacadeApi, so every caller shares the same objects.
 */
package com.didi.unifylogin.api;

import android.content.Context;

import com.didi.unifylogin.base.api.BaseListenerContainer;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginUpPointUtil;

/**
 * The login module's entry: init once, then the action, function, store and config APIs.
 */
public class OneLoginFacade {
    /**
     * This is created when the class loads, so the getters work even before init has run.
     */
    private static final ILoginFacade facade = new LoginFacadeApi();

    public static void init(Context context, LoginInitParam param) {
        // The store and LoginUpPointUtil are prepared first, whether or not a param is given.
        LoginStore.getInstance().init(context);
        LoginUpPointUtil.getInstance().init(context);
        // A null param leaves any earlier listeners in place. A non-null param overwrites both
        // listeners, even with null values.
        if (param != null) {
            ListenerManager.setWebViewListener(param.webViewListener);
            BaseListenerContainer.setLogListener(param.logListener);
        }
    }

    public static ILoginActionApi getAction() {
        return facade.getAction();
    }

    public static ILoginFunctionApi getFunction() {
        return facade.getFunction();
    }

    public static ILoginStoreApi getStore() {
        return facade.getStore();
    }

    public static ILoginConfigApi getConfigApi() {
        return facade.getConfigApi();
    }
}
