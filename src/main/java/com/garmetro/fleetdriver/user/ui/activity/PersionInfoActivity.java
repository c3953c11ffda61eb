/*
 * Loads the page at ApiConfig.baseUrl in the web view screen from WebViewBaseActivity. On each
 * resume it sends the current login token to the page through the getNativeTicket bridge handler
 * and only logs the reply.
 */
package com.garmetro.fleetdriver.user.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.didi.unifylogin.api.OneLoginFacade;
import com.garmetro.fleetdriver.user.R;

import app.config.ApiConfig;

import wendu.webviewjavascriptbridge.WVJBWebView;

public class PersionInfoActivity extends WebViewBaseActivity {
    /**
     * Read from ApiConfig.baseUrl once, when the activity object is created.
     */
    public final String url = ApiConfig.baseUrl;

    public static void launch(Context context) {
        Log.e("PersionInfoBackup", "launch");
        Intent intent = new Intent(context, PersionInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar(R.string.persion_info_query);
        getWebView().loadUrl(url);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("PersionInfoBackup", "onResume");
        // Read again on every resume, so the page gets the current token after the user comes back
        // from another screen.
        Object token = OneLoginFacade.getStore().getToken();
        getWebView().callHandler("getNativeTicket", token, new WVJBWebView.WVJBResponseCallback<Object>() {
            @Override
            public void onResult(Object data) {
                Log.i("PersionInfoBackup", "onResume" + "-> onResult ->callHandler : getNativeTicket");
            }
        });
    }
}
