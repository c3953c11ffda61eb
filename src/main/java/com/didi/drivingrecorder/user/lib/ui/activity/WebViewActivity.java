/*
 * Shows a web page from the "url" extra in a bridge web view. If a non-empty "title" extra is
 * given, it fixes the title bar; otherwise each page title the page reports is shown. Every title
 * shown is reported through trackEvent. The chrome client drives the progress bar, the title and
 * JS console logging. The bridge's web view client is wrapped so that openbrowse links go to an
 * external browser. Load errors swap the page for an error view, and the reload button swaps it
 * back. Both the back key and the title-bar back arrow step back through page history before
 * finishing. onDestroy detaches and destroys the web view.
 */
package com.didi.drivingrecorder.user.lib.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.didi.drivingrecorder.user.lib.jsbridge.BridgeWebView;
import com.didi.drivingrecorder.user.lib.jsbridge.handler.IHandler;
import com.didi.drivingrecorder.user.lib.widget.view.TitleBar;
import com.didichuxing.omega.sdk.Omega;

import common.util.CommonUtils;

import app.util.Logger2;
import com.garmetro.fleetdriver.user.R;
import jsbridge.webview.BridgeWebViewClient;
import jsbridge.webview.ReceiveErrorListener;
import jsbridge.webview.ResponseCallback;

public class WebViewActivity extends BaseActivity {
    public BridgeWebView webView;
    public View webViewLayout;
    public View errorView;
    public Button reloadButton;
    public boolean loadFailed;// webview加载失败
    public String url;
    public TitleBar titleBar;
    public ProgressBar progressBar;
    /**
     * True when a non-empty title extra was supplied; then titles reported by the page are ignored
     * and nothing further is reported.
     */
    public boolean useCustomTitle;

    /**
     * Shared by the web view for progress, title and console events, and installed in onCreate
     * before the first load.
     */
    public WebChromeClient chromeClient = new WebChromeClient() {
        /**
         * 打印JS console信息
         */
        @SuppressLint("NewApi")
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            Logger2.logDebug("webviewactivity", consoleMessage.message());
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            // Progress below 100 shows the bar at that value, for example 40 gives a visible bar
            // at 40; reaching 100 hides it.
            if (newProgress < 100) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            } else
                progressBar.setVisibility(View.GONE);
            super.onProgressChanged(webView, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            Logger2.logInfo("WebViewActivity", "test_di, onReceivedTitle:" + s +
                    ", useCustomTitle:" + useCustomTitle);
            // Only pages opened without a custom title drive the title bar and the title report.
            if (!useCustomTitle) {
                titleBar.setTitleText(s);
                reportTitle(s);
            }
        }

        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            Logger2.logDebug("webviewactivity", message);
            super.onConsoleMessage(message, lineNumber, sourceID);
        }
    };

    public View.OnClickListener reloadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reload clears the failure flag and brings the page back into view; if the reload
            // fails again, the error listener hides it once more.
            try {
                loadFailed = false;
                webView.reload();
                showWebPage();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public ReceiveErrorListener webViewErrorListener = new ReceiveErrorListener() {
        @Override
        public void onReceiveError(WebView view, int errorCode, String description, String failingUrl) {
            // Loading is stopped so the failing page does not keep rendering behind the error
            // view.
            view.stopLoading();
            showErrorPage();
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("WebViewActivity", "onCreate----");
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        // A missing or empty title both count as no custom title.
        useCustomTitle = !TextUtils.isEmpty(title);

        setContentView(R.layout.activity_webview);
        titleBar = findViewById(R.id.titlebar);
        // The custom title is set and reported once here, before any page loads.
        if (useCustomTitle) {
            titleBar.setTitleText(title);
            reportTitle(title);
        }

        titleBar.setLeftImageBackground(R.drawable.lib_nav_back);
        progressBar = findViewById(R.id.progress);
        webView = findViewById(R.id.simple_webview);
        Omega.addJsOmegaSDK(webView);

        webViewLayout = findViewById(R.id.webview_layout);
        errorView = findViewById(R.id.errorPage);
        reloadButton = findViewById(R.id.reLoad);
        reloadButton.setOnClickListener(reloadClickListener);

        webView.setWebChromeClient(chromeClient);

        // The bridge's own client, with this screen's browser links, keeps the page's messages.
        webView.bridgeWebViewClient = new BridgeWebViewClient(webView) {
            // Intercepts links before the bridge client sees them.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("WebViewActivity", "shouldOverrideUrlLoading:url:" + url);
                if (!TextUtils.isEmpty(url) && url.startsWith("openbrowse://open/browser?uri=")) {
                    String browserUrl = url.substring(30, url.length());
                    Log.e("WebViewActivity", "shouldOverrideUrlLoading:browserUrl=" + browserUrl);
                    openUrlInBrowser(WebViewActivity.this, browserUrl);
                    // Returning true stops the web view from loading the openbrowse link itself.
                    return true;
                }
                // All other links fall through to the bridge client so bridge messages keep
                // working.
                return super.shouldOverrideUrlLoading(view, url);
            }
        };
        webView.setWebViewClient(webView.bridgeWebViewClient);
        // Load errors reported by the bridge client reach webViewErrorListener, which switches to
        // the error view.
        webView.setBridgeWebViewClientListener(webViewErrorListener);

        try {
            // Handler here is the inner class below, not the Android Handler; a registration
            // failure is only logged, and the page still loads.
            webView.registerHandler("routerChange", new Handler());
        } catch (Exception e) {
            Log.e("WebViewActivity", new StringBuilder().append("BaseFragment->onViewCreated : Exception ").append(e.getMessage()).toString());
        }

        // Loading comes after both clients and the listener are set, so the first load already
        // goes through them.
        webView.loadUrl(url);

        // The title-bar arrow follows the same rule as the back key: step back in history first,
        // finish only when there is nothing to go back to.
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    WebViewActivity.this.finish();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The view is detached from its parent before it is destroyed, and scripts are
            // disabled and history cleared first.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            // With false, only the in-memory cache is cleared; files on disk remain.
            webView.clearCache(false);
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here: it either goes back one page or finishes, and
        // never reaches super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 网页后退
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else
                finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showErrorPage() {
        webViewLayout.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    public void showWebPage() {
        webViewLayout.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    /**
     * Receives the routerChange calls from the page and only logs whether the key is "/driving" or
     * something else; exceptions are logged, not thrown.
     */
    public class Handler implements IHandler {

        public Handler() {
        }

        @Override
        public void handle(String s, ResponseCallback function) {
            try {
                String key = s.toString();
                if ("/driving".equals(key)) {
                    Log.e("WebViewActivity", new StringBuilder().append("BaseFragment->handler DRIVING").toString());
                } else {
                    Log.e("WebViewActivity", new StringBuilder().append("BaseFragment->handler unknown key ").append(key).toString());
                }
            } catch (Exception e) {
                Log.e("WebViewActivity", new StringBuilder().append("BaseFragment->handler ").append(e.getMessage()).toString());
            }
        }
    }


    // ----------------------------------------------------- Static methods

    public static void startWithTitle(Context context, String title, String url) {
        // A non-empty title fixes the title bar for the whole session.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void startWithUrl(Context context, String url) {
        // Without a title, the title bar follows the page's own titles.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void openUrlInBrowser(WebViewActivity activity, String browserUrl) {
        activity.startBrowserIntent(browserUrl);
    }

    public final void startBrowserIntent(String uriString) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uriString));
        // The new-task flag launches the browser as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public final void reportTitle(String title){
        // Sends the shown title under the "title" key of the "iov_app_webview_sw" event.
        CommonUtils.trackEvent("iov_app_webview_sw", "title", title);
    }

}
