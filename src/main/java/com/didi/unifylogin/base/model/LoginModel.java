/*
 * Hands out the network interface the login module uses for its server calls, either a registered
 * mock or a real RPC proxy.
 */
package com.didi.unifylogin.base.model;

import android.content.Context;

import com.didi.unifylogin.base.api.ILoginNetBiz;
import com.didi.unifylogin.mock.LoginMock;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

/**
 * The module's way to its server.
 */
public class LoginModel {
    /**
     * The login server (app.config.Hosts maps it in runs and tests).
     */
    public static final String BASE_URL = "https://passport.fleet.example/";

    public static ILoginNetBiz getNet(Context context) {
        // The mock is used only when the flag is on and a mock interface is registered. Otherwise
        // the call falls through to the real service.
        if (LoginMock.IS_MOCK && LoginMock.getNetBiz() != null) {
            return LoginMock.getNetBiz();
        }
        // Uses the application context, so the service does not hold on to the caller. A new
        // factory and proxy are built on every call.
        return new RpcServiceFactory(context.getApplicationContext()).newRpcService(ILoginNetBiz.class, BASE_URL);
    }
}
