/*
 * Builds a WebView that configures itself during construction: every constructor runs init, which
 * creates the JS bridge helper over a weak reference to this view, applies the WebSettings,
 * installs the bridge WebViewClient and registers the getVersionName handler. The helper must
 * exist before the handler step, since registerHandler skips registration when it is null. Callers
 * can later swap the WebViewClient or set a WebChromeClient through the delegate setters.
 */
package com.garmetro.fleetdriver.user.ui.web;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.jsbridge.JSBridgeHelper;
import app.jsbridge.handler.GetVersionNameHandler;
import app.webview.JsBridgeWebViewClient;

import java.lang.ref.WeakReference;

/**
 * 自定义WebView，设置WebView相关配置并注册JS桥接处理器
 */
public class CustomWebView extends WebView {
    public final String TAG = "CustomWebView";
    
    public JSBridgeHelper jsBridgeHelper;

    public CustomWebView(Context context) {
        super(context);
        Log.e("WebView", "CustomWebView-->new 1");
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.e("WebView", "CustomWebView-->new 2");
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Log.e("WebView", "CustomWebView-->new 3");
        init();
    }

    private void init() {
        // 先初始化桥接助手
        jsBridgeHelper = new JSBridgeHelper(new WeakReference<WebView>(this));

        initWebSettings();
        // generateBridgeWebViewClient is public and overridable, so a subclass's version runs here
        // inside the super constructor, before that subclass's own fields are initialized.
        setWebViewClient(generateBridgeWebViewClient());
        registerHandler();
    }

    private void initWebSettings() {
        final WebSettings settings = this.getSettings();
        // Any exception from enabling JavaScript or removing the interfaces is swallowed, so the
        // settings below are still applied.
        try {
            settings.setJavaScriptEnabled(true);
            //移除系统默认注入的JS接口
            this.removeJavascriptInterface("searchBoxJavaBridge_");
            this.removeJavascriptInterface("accessibilityTraversal");
            this.removeJavascriptInterface("accessibility");
        } catch (Exception e) {
        }

        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");

        settings.setLoadsImagesAutomatically(true);
        settings.setBlockNetworkImage(false);       //加载网络图片
        settings.setDomStorageEnabled(true);
        // Together with LOAD_NO_CACHE below, pages are loaded from the network rather than from a
        // cache.
        settings.setAppCacheEnabled(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);                   //不使用缓存，直接加载

        settings.setJavaScriptCanOpenWindowsAutomatically(false);
    }

    private void registerHandler() {
        if (null != jsBridgeHelper) {
            // 注册供JS调用的版本号处理器
            jsBridgeHelper.registerHandler("getVersionName", new GetVersionNameHandler(getContext()));
        }
    }

    /**
     * 默认的web client，子类可覆盖重写得到根据业务自定制的
     */
    public JsBridgeWebViewClient generateBridgeWebViewClient() {
        return new JsBridgeWebViewClient(CustomWebView.this);
    }

    public JSBridgeHelper getJsBridgeHelper() {
        return jsBridgeHelper;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setWebChromeDelegate(WebChromeClient chromeClient) {
        this.setWebChromeClient(chromeClient);
    }

    /**
     * 设置自定义的WebViewClient，替换默认的桥接client
     */
    public void setWebClientDelegate(JsBridgeWebViewClient client) {
        // Replaces the client installed in init; only a JsBridgeWebViewClient is accepted here.
        this.setWebViewClient(client);
    }
}
