/*
 * Opens a user-data download web page. On each resume it registers a getNativeParams bridge
 * handler that answers the page with a JSON string holding the app id, app version, login token
 * and user id. The values are gathered when onResume runs, not when the page calls, so the page
 * gets the values from the latest resume.
 */
package com.garmetro.fleetdriver.user.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.didi.unifylogin.api.OneLoginFacade;
import com.didichuxing.security.safecollector.WsgSecInfo;
import com.garmetro.fleetdriver.user.R;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import wendu.webviewjavascriptbridge.WVJBWebView;

public class PersionInfoBackupActivity extends WebViewBaseActivity {
    public static void launch(Context context) {
        Intent intent = new Intent(context, PersionInfoBackupActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar(R.string.persion_info_backup_download);
        getWebView().loadUrl("https://pages.example/passenger/apps/user-manage-center/index.html#/pages/download-user-data?pagefrom=wvjbscheme");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Declared final so the anonymous handler below can capture it.
        final JsonObject params = new JsonObject();
        params.add("appid", new Gson().toJsonTree(Integer.valueOf(120355)));
        params.add("appversion", new Gson().toJsonTree(WsgSecInfo.appVersionName()));
        Object token = OneLoginFacade.getStore().getToken();
        // Gson.toJsonTree turns a null token into JsonNull, so the key is still present and is
        // written as null in the reply.
        params.add("token", new Gson().toJsonTree(token));
        Object uid = OneLoginFacade.getStore().getUid();
        params.add("uid", new Gson().toJsonTree(uid));

        getWebView().registerHandler("getNativeParams", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                Log.e("PersionInfoBackup", "registerHandler-->handler = transUserInfo");
                // The reply is the serialized object, for example
                // {"appid":120355,"appversion":"…","token":"…","uid":…}.
                callback.onResult(params.toString());
            }
        });

    }
}
