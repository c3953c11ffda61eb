/*
 * Extends the base web page host so that a title and URL can be passed as intent extras. onResume
 * runs the base setup, then takes over the same web view. It swaps in a chrome client that copies
 * page titles to the title bar and a WebViewClient that turns certain URLs into native navigation.
 * Links with the openbrowse prefix go to an external browser, and router paths open the permission
 * screen, the info manager, the logoff dialog or another instance of this activity. For one
 * personal-info URL the login token is handed to the page through the bridge before loading, and
 * base "routerChange" keys arrive in onRouterHandler.
 */
package com.garmetro.fleetdriver.user.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.didi.drivingrecorder.user.lib.ui.activity.WebViewActivity;
import com.didi.drivingrecorder.user.lib.widget.view.TitleBar;
import com.didi.unifylogin.api.OneLoginFacade;
import com.facebook.android.crypto.keychain.LoginPrompts;
import com.garmetro.fleetdriver.user.R;
import com.garmetro.fleetdriver.user.permui.PermissionManageActivity;

import app.privacy.LogoffDialog;

import wendu.webviewjavascriptbridge.WVJBWebView;

/**
 * 加载webview的activity
 */
public class DiWebViewActivity extends BaseActivity {

    public WVJBWebView webView2;
    public String url2;
    public TitleBar titleBar;

    /**
     * Sets only the title and url extras; the base class's type extra is left unset.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, DiWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void onRouterHandler(String key) {
        Log.e("DiWebViewActivity", "key=" + key);
        // Only "/driving" is acted on here; it opens the driving page in WebViewActivity with a
        // localized title.
        if ("/driving".equals(key)) {
            Log.e("DiWebViewActivity", "onRouterHandler->DRIVING");
            WebViewActivity.startWithTitle(this, getString(R.string.driving), "https://portal.example/fleet-h5-driver/#/driving");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Everything below repeats on each resume, after the base class has already set its own
        // client and loaded its own URL.
        Log.e("DiWebViewActivity", "onCreate----");
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        url2 = intent.getStringExtra("url");
        titleBar = findViewById(R.id.titlebar);
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitleText(title);
        }
        // This has the same view id as the base class's webView, so setting chromeClient2 replaces
        // the base progress-bar client.
        webView2 = findViewById(R.id.webview);
        webView2.setWebChromeClient(chromeClient2);
        webView2.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e(getTag(), "shouldOverrideUrlLoading:url:" + url);
                if (!TextUtils.isEmpty(url)) {
                    // Everything after the prefix is taken as the target and opened outside the
                    // app. Returning true keeps the web view from loading the custom scheme
                    // itself.
                    if (url.startsWith("openbrowse://open/browser?uri=")) {
                        String preUrl = "openbrowse://open/browser?uri=";
                        String realUrl = url.substring(preUrl.length(), url.length());
                        Log.e("DiWebViewActivity", "shouldOverrideUrlLoading:browserUrl=" + realUrl);
                        openInBrowser(realUrl);
                        return true;
                    } else if (url.contains("router/page/permission")) {
                        Log.e("DiWebViewActivity", "ROUTER_PERMISSION_URL");
                        Intent intent = new Intent();
                        intent.setClassName(DiWebViewActivity.this, PermissionManageActivity.class.getName());
                        startActivity(intent);
                        return true;
                    } else if (url.contains("router/page/infomanage")) {
                        Log.e("DiWebViewActivity", "ROUTER_INFO_URL");
                        InfoManagerActivity.start(DiWebViewActivity.this);
                        finish();
                    } else if (url.contains("router/page/logoff")) {
                        Log.e("DiWebViewActivity", "ROUTER_LOGOFF_URL");
                        new LogoffDialog(DiWebViewActivity.this).showDialog();
                        return true;
                    } else if (url.contains("personalInfo.html#/inventory/fleetDriver")) {
                        Log.e("DiWebViewActivity", "ROUTER_INFO_COLLECT_URL");
                        return true;
                    } else if (url.contains("router/page/collect")) {
                        DiWebViewActivity.start(DiWebViewActivity.this, getString(R.string.persional_info_collection), "https://h5.example/h5/personalInfo.html#/inventory/fleetDriver");
                        return true;
                    }
                }
                // Any other URL, including an empty one, is loaded by the web view itself.
                return false;
            }
        });

        // The token is sent only for this exact URL and only when LoginPrompts.isLoggedIn() is true. It
        // is sent before loadUrl below.
        if (LoginPrompts.isLoggedIn() && !TextUtils.isEmpty(url2) && "https://h5.example/h5/personalInfo.html#/inventory/fleetDriver".equals(url2)) {
            Log.i("DiWebViewActivity", "DiWebViewActivity->callHandler : getNativeTicket");
            // The token is read from OneLoginFacade's store at call time, and the page's reply is
            // only logged.
            webView2.callHandler("getNativeTicket", OneLoginFacade.getStore().getToken(),
                    new WVJBWebView.WVJBResponseCallback<Object>() {
                        @Override
                        public void onResult(Object result) {
                            Log.i(getTag(), "DiWebViewActivity-> onResult ->callHandler : getNativeTicket");
                        }
                    });
        }
        webView2.loadUrl(url2);
    }

    /**
     * 调用第三方应用打开Url
     */
    public final void openInBrowser(String url) {
        // FLAG_ACTIVITY_NEW_TASK lets the external viewer start in its own task.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    public static String getTag() {
        return "DiWebViewActivity";
    }

    public WebChromeClient chromeClient2 = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            Log.i(getTag(), "test_di, onReceived Title:" + title);
            // Every page title replaces the title bar text, including a title passed in the
            // intent.
            titleBar.setTitleText(title);
        }
    };

}
