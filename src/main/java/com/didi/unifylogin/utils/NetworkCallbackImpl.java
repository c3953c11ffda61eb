/*
 * Watches connectivity changes and, when a validated cellular network appears, asks
 * OneKeyLoginHelper to pre-fetch the phone number for one-key login. The static sNetWorkId
 * remembers the string form of the cellular network last handled. Repeated capability reports for
 * that same network do nothing, and only a switch to another network can start a new fetch. No
 * fetch happens once the user is logged in or a fetch has already succeeded; the other callbacks
 * only log.
 */
package com.didi.unifylogin.utils;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;
import com.didi.thirdpartylogin.base.onekey.RequestOneKeyScene;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.onekey.OneKeyLoginHelper;

import ext.core.thirdparty.base.onekey.FetchPhoneCallback;

public class NetworkCallbackImpl extends ConnectivityManager.NetworkCallback {
    public static String sNetWorkId = "";
    public static boolean sCellularAvailable;
    public static final String TAG = "NetworkCallbackImpl";

    /**
     * The callback ignores the result; it only tags the request with the network-change scene.
     */
    private void preGetPhone() {
        LoginLog.write(TAG, "one key login preFetchPhone " + sNetWorkId);
        OneKeyLoginHelper.tryPreFetchPhone(new FetchPhoneCallback() {
            @Override
            public void onGetPhoneSuccess(OneKeyPhoneModel phoneModel) {

            }

            @Override
            public void onGetPhoneFail(String errStr) {

            }

            @Override
            public void onGetPhoneFinish() {

            }

            @Override
            public RequestOneKeyScene onGetScene() {
                return RequestOneKeyScene.SCENE_ONE_KEY_NET_CHANGE;
            }
        });
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        LoginLog.write(TAG, "network is ready");
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only a cellular network that the system has validated counts; Wi-Fi changes and
            // unvalidated cellular links are ignored.
            if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                    && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                LoginLog.write(TAG, "CELLULAR is connect " + OneLoginFacade.getStore().isLoginNow() + " " + OneKeyLoginHelper.isFetchPhoneSuccess());
                // For the first qualifying network, its id is recorded even when no fetch runs: ""
                // becomes, say, "net-A". The fetch runs only if sCellularAvailable is false,
                // nobody is logged in and no fetch has succeeded.
                if (sNetWorkId.isEmpty()) {
                    sNetWorkId = network.toString();
                    if (!sCellularAvailable) {
                        // 如果已经登录过，就不需要预取了......
                        if (!OneLoginFacade.getStore().isLoginNow()) {
                            if (!OneKeyLoginHelper.isFetchPhoneSuccess()) {
                                preGetPhone();
                            }
                        }
                    }
                    LoginLog.write(TAG, "network is empty " + sNetWorkId);
                } else {
                    if (!network.toString().equals(sNetWorkId)) {
                        // 如果已经登录过，就不需要预取了......
                        if (!OneLoginFacade.getStore().isLoginNow()) {
                            if (!OneKeyLoginHelper.isFetchPhoneSuccess()) {
                                // The id is updated only when a fetch runs. While logged in or
                                // already fetched, a new network keeps failing the equality check
                                // and is checked again on each later capability change.
                                sNetWorkId = network.toString();
                                LoginLog.write(TAG, "network refresh " + sNetWorkId);
                                preGetPhone();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onLost(Network network) {
        // sNetWorkId is not cleared here, so a network reported again with the same string form
        // will not start a fetch.
        super.onLost(network);
        LoginLog.write(TAG, "network is prohibit");
    }

    @Override
    public void onUnavailable() {
        super.onUnavailable();
        LoginLog.write(TAG, "onUnavailable");
    }
}
