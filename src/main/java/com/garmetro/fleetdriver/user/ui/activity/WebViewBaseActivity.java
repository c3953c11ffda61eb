/*
 * Base activity that hosts a WVJBWebView and a progress bar from activity_base. onCreate binds
 * both views and installs a shared chrome client that logs console output and page titles and
 * drives the progress bar. Subclasses can call initTitleBar to set a title and a back arrow that
 * finishes the activity. getWebView returns the view bound in onCreate, and null before then.
 */
package com.garmetro.fleetdriver.user.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.didi.drivingrecorder.user.lib.widget.view.TitleBar;
import com.garmetro.fleetdriver.user.R;

import wendu.webviewjavascriptbridge.WVJBWebView;

public class WebViewBaseActivity extends Activity {
    public ProgressBar progressBar;
    public WVJBWebView  webView;

    public WVJBWebView getWebView() {
        return webView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base);
        // Must come after setContentView; before it these lookups return null.
        progressBar = findViewById(R.id.progress);
        webView = findViewById(R.id.webview);
        webView.setVisibility(View.VISIBLE);
        // The webChromeClient field is set during construction, so it is already non-null here
        // even though it is declared further down.
        webView.setWebChromeClient(webChromeClient);
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.e("WebViewBaseActivity", "onResume");

    }

    /**
     * title is a string resource id, and a value of 0 or below keeps the layout's own title text;
     * the back image and its click handler are always set.
     */
    public void initTitleBar(int title) {
        TitleBar titleBar = findViewById(R.id.titlebar);
        if (title > 0) {
            titleBar.setTitleText(title);
        }
        titleBar.setLeftImageBackground(R.mipmap.nav_back);
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewBaseActivity.this.finish();
            }
        });
    }

    /**
     * Uses progressBar, which onCreate assigns before it installs this client, so progress
     * callbacks always find the bar in place.
     */
    public WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            Log.d("WebViewBaseActivity", consoleMessage.message());
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Example: 40 shows the bar at 40; 100 hides it until the next load reports less than
            // 100.
            if (newProgress < 100) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            } else {
                progressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            Log.i("WebViewBaseActivity", "BaseActivity onReceivedTitle:" + title);
        }

        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            Log.d("WebViewBaseActivity", message);
            super.onConsoleMessage(message, lineNumber, sourceID);
        }
    };
}
