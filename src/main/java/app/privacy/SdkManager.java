/*
 * Eagerly created singleton that initialises third-party SDKs and links login to a JavaScript
 * bridge. The static app must be set before init or initSdks, since both pass it on. init
 * configures request headers and the login SDK, and initSdks starts the security SDK, WsgSecInfo,
 * Omega and DriverConfig. LoginCallback and registerPrivacyHandler talk to the web page through
 * bridge, which must be assigned from outside.
 */
package app.privacy;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.didi.drivingrecorder.net.http.InterceptorUtil;
import com.didi.unifylogin.api.LoginInitParam;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.listener.LoginListeners;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.security.safecollector.WsgSecInfo;

import app.driver.DriverConfig;
import app.util.AppDebug;
import security.sdk.SecuritySdk;
import wendu.webviewjavascriptbridge.WVJBWebView;

public class SdkManager {

    public final LoginCallback loginCallback = new LoginCallback();

    public class LoginCallback implements LoginListeners.LoginListener {
        @Override
        public void onSuccess(Activity activity, String s) {
            OneLoginFacade.getStore().isNewUser();
            Log.i("SdkManager", "ApplicationDelegate-> Login onSuccess, callHandler getNativeTicket");
            // Sends the current login token to the page's getNativeTicket handler. Unlike
            // registerPrivacyHandler there is no null check, so bridge must be set before a login
            // succeeds.
            bridge.callHandler("getNativeTicket", OneLoginFacade.getStore().getToken(), new WVJBWebView
                    .WVJBResponseCallback<Object>() {
                @Override
                public void onResult(Object data) {
                    Log.i("SdkManager", "ApplicationDelegate-> onResult ->callHandler : getNativeTicket");
                }
            });
        }

        @Override
        public void onCancel() {
            Log.i("SdkManager", "loginListener -----> onCancel");
        }
    }

    public WVJBWebView bridge;

    public void registerPrivacyHandler() {
        if (bridge == null) {
            return;
        }
        // Both directions use the name getPrivacyState: the page's handler is called with 1, and
        // the native handler registered next answers every page call with true.
        bridge.callHandler("getPrivacyState", "1", new WVJBWebView.WVJBResponseCallback<Object>() {

            @Override
            public void onResult(Object o) {
                Log.i("SdkManager", "ApplicationDelegate-> onResult ->callHandler : getPrivacyState：1");
            }
        });
        bridge.registerHandler("getPrivacyState", new WVJBWebView.WVJBHandler() {

            @Override
            public void handler(Object o, WVJBWebView.WVJBResponseCallback wvjbResponseCallback) {

                wvjbResponseCallback.onResult(true);
            }

        });
    }


    public static SdkManager instance = new SdkManager();
    public static Application app;

    public void initSdks() {
        try {
            // Only start-up failures of the security SDK are caught and logged; the inits after it
            // run either way, and their exceptions propagate.
            SecuritySdk.init(app, new SdkTicketProvider(this));
        } catch (Exception e) {
            Log.e("SdkManager", "Initialize security SDK error", e);
        }

        WsgSecInfo.init(app);

        Omega.setUploadHost("omega.ride.example");
        Omega.init(app);
        DriverConfig.getInstance().initApollo(app);

    }

    public LoginListeners.TokenListener tokenListener = new LoginListeners.TokenListener() {

        @Override
        public void onSuccess(String token) {
            Log.e("SdkManager", "TokenListener-> onSuccess");
        }
    };

    public void init() {
        AppDebug.initDebugFlag(app);

        InterceptorUtil.init(app, true, true, "114");

        InterceptorUtil.appendHeader("packagename", WsgSecInfo.appName());

        LoginInitParam param = new LoginInitParam(0);
        param.webViewListener = new WebViewListenerImpl(this);
        param.logListener = new LogListenerImpl(this);
        param.netModeListener = new NetModeListenerImpl(this);

        OneLoginFacade.init(app, param);

        // The token is read from the login store after OneLoginFacade.init, and the value passed
        // here is the token at this moment.
        InterceptorUtil.appendHeader("token", OneLoginFacade.getStore().getToken());
    }
}
