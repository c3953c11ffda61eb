/*
 * Hosts a JavaScript bridge web view whose page is chosen by the "type" intent extra. onCreate
 * resolves the URL and title resource through UrlConfig, and onResume attaches the
 * progress-tracking chrome client, registers the "routerChange" handler and loads the URL. Pages
 * call that handler with a route key. For "/risk" and "/driving" it first runs the login check,
 * which shows a prompt and answers {"action":1} when LoginPrompts reports no login. Subclasses
 * react to routes by overriding onRouterHandler, and onDestroy detaches and tears down the web
 * view.
 */
package com.garmetro.fleetdriver.user.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.didi.drivingrecorder.user.lib.widget.view.TitleBar;
import com.facebook.android.crypto.keychain.LoginPrompts;
import com.garmetro.fleetdriver.user.R;

import org.json.JSONObject;

import app.config.url.UrlConfig;
import app.login.check.BackClickListener;
import wendu.webviewjavascriptbridge.WVJBWebView;

/**
 * 基础activity，加载webview
 */
public class BaseActivity extends FragmentActivity {

    /**
     * The key read from the intent, used both for the URL lookup and for the title map.
     */
    public String type;
    /**
     * A value of -1 means no title; only positive resource ids are applied to the title bar.
     */
    public int titleRes = -1;

    public String url;

    public ProgressBar progressBar;
    public WVJBWebView webView;

    public LinearLayout errorPageLayout;

    /**
     * Static entry point used by RouterHandler; it returns true when the route must be blocked.
     */
    public static boolean checkPrivacy(BaseActivity activity) {
        return activity.shouldIntercept();
    }

    /**
     * When LoginPrompts.isLoggedIn() is false, LoginPrompts.showLoginPrompt(this) runs and true is returned so the
     * caller stops. When it is true, nothing is called and false is returned.
     */
    public final boolean shouldIntercept() {
        // 隐私检查未通过时拦截
        if (!LoginPrompts.isLoggedIn()) {
            LoginPrompts.showLoginPrompt(this);
            Log.e("app_test", "PrivacyInterceptor->handler interception");
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // This is null when the activity is started without the extra, as DiWebViewActivity.start
        // does. UrlConfig.getUrl is called with it either way.
        type = getIntent().getStringExtra("type");
        url = UrlConfig.getUrl(type);
        if (TextUtils.isEmpty(type)) {
            Log.e("app_test", "BaseActivityModel->getTitle failed for unknown type");
            titleRes = -1;
        } else {
            titleRes = UrlConfig.titleMap.get(type);
        }
        progressBar = this.findViewById(R.id.progress);
        webView = this.findViewById(R.id.webview);
        LinearLayout webviewLayout = this.findViewById(R.id.webview_layout);
        errorPageLayout = this.findViewById(R.id.errorPage);
        TitleBar mTitleBar = findViewById(R.id.titlebar);
        if (titleRes > 0) {
            mTitleBar.setTitleText(titleRes);
        }
        mTitleBar.setLeftImageBackground(R.mipmap.nav_back);
        BackClickListener backClickListener = new BackClickListener(this);
        mTitleBar.setLeftImageClick(backClickListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown order: the view is removed from its parent, then stopped and stripped of
        // JavaScript, history, cache and children, and destroyed last.
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearCache(false);
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The client and the handler are reattached on every resume, and the page is reloaded each
        // time a URL is set.
        webView.setWebChromeClient(chromeClient);
        try {
            Log.e("app_test", "BaseActivity->registerHandler : UrlConst.ROUTER");
            webView.registerHandler("routerChange", new RouterHandler());
        } catch (Exception e) {
            Log.e("app_test", "BaseActivity->onViewCreated : Exception " + e.getMessage());
        }
        // An empty URL leaves the web view blank instead of loading anything.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            String message = consoleMessage.message();
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress is shown only when a URL was set. For example, 40 shows the bar at 40, and
            // 100 hides it.
            if (!TextUtils.isEmpty(url)) {
                if (newProgress < 100) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            String msg = "BaseActivity onReceivedTitle:" + title;
        }

        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            super.onConsoleMessage(message, lineNumber, sourceID);
        }
    };

    /**
     * Hook called after the page has been answered with an empty result, for every route the login
     * check let through, including "/learn" after finish() is requested.
     */
    public void onRouterHandler(String key) {

    }

    public class RouterHandler implements WVJBWebView.WVJBHandler {

        @Override
        public void handler(Object data, WVJBWebView.WVJBResponseCallback jsCallback) {
            try {
                // A null payload makes toString throw; the catch block logs this and the page gets
                // no answer.
                String key = data.toString();
                if ("/risk".equals(key) || "/driving".equals(key)) {
                    if (BaseActivity.checkPrivacy(BaseActivity.this)) {
                        // For a blocked route the page gets {"action":1} and onRouterHandler is
                        // skipped.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("action", 1);
                        jsCallback.onResult(jsonObject.toString());
                        return;
                    }
                }
                // Allowed routes are answered with an empty string before any local handling.
                jsCallback.onResult("");
                if ("/risk".equals(key)) {
                    Log.e("app_test", "BaseActivity->handler RISK");
                } else if ("/driving".equals(key)) {
                    Log.e("app_test", "BaseActivity->handler DRIVING");
                } else if ("/learn".equals(key)) {
                    Log.e("app_test", "BaseActivity->handler LEARN");
                    // finish() only schedules the close, so onRouterHandler below still runs for
                    // "/learn".
                    finish();
                } else {
                    Log.e("app_test", "BaseActivity->handler unknown key " + key);
                }
                onRouterHandler(key);
            } catch (Exception e) {
                Log.e("app_test", "BaseActivity->handler " + e.getMessage());
            }
        }

    }

    /**
     * Starts this class directly; the type extra selects both the page and the title in onCreate.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, BaseActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

}
