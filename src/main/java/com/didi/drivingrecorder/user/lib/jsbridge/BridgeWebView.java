/*
 * Hosts web pages that talk to native code through a JsBridge. Every constructor runs init, which
 * creates the bridge first, applies the WebSettings, installs a BridgeWebViewClient and registers
 * the "getSign" and "prompt" handlers by name. Native code reaches the page through callHandler
 * and loadUrl, while the page reaches native code through the registered handlers. An error
 * listener may be given before or after the client exists; generateBridgeWebViewClient moves a
 * pending one across.
 */
package com.didi.drivingrecorder.user.lib.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.didi.drivingrecorder.user.lib.jsbridge.handler.GetSignHandler;
import com.didi.drivingrecorder.user.lib.jsbridge.handler.IHandler;
import com.didi.drivingrecorder.user.lib.jsbridge.handler.PromptHandler;

import jsbridge.webview.BridgeWebViewClient;
import jsbridge.webview.ResponseCallback;
import jsbridge.webview.ReceiveErrorListener;
import jsbridge.webview.JsBridge;

import java.lang.ref.WeakReference;

@SuppressLint("SetJavaScriptEnabled")
public class BridgeWebView extends WebView {

    public final String TAG = "BridgeWebView";

    /**
     * Holds an error listener given while no client exists yet; generateBridgeWebViewClient copies
     * it onto the client.
     */
    public ReceiveErrorListener iPageLoad;

    public JsBridge jsBridge;

    public BridgeWebViewClient bridgeWebViewClient;

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Log.e("WebView", "BridgeWebView-->new 2");
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.e("WebView", "BridgeWebView-->new 1");
        init();
    }

    public BridgeWebView(Context context) {
        super(context);
        Log.e("WebView", "BridgeWebView-->new 3");
        init();
    }

    private void init() {
        // The bridge must exist before registerHandler runs, since every handler is built with it;
        // the weak reference means the bridge alone does not keep this view reachable.
        jsBridge = new JsBridge(new WeakReference<WebView>(this));
        initWebSettings();
        setWebViewClient(generateBridgeWebViewClient());
        registerHandler();
    }

    private void initWebSettings() {
        setVerticalScrollBarEnabled(false); //去掉WebView右侧的滚动条
        setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = getSettings();
        try {
            webSettings.setJavaScriptEnabled(true);
            // Removes these named JavaScript interfaces if present; any exception is swallowed so
            // the remaining settings below are still applied.
            removeJavascriptInterface("searchBoxJavaBridge_");
            removeJavascriptInterface("accessibilityTraversal");
            removeJavascriptInterface("accessibility");
        } catch (Exception e) {
        }
        webSettings.setSupportZoom(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(false);
        // With the app cache off and LOAD_NO_CACHE, pages are fetched from the network on every
        // load.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
    }

    private void registerHandler() {
        /**
         * 发送签名
         */
        registerHandler("getSign", new GetSignHandler(getContext(), jsBridge));
        registerHandler("prompt", new PromptHandler(getContext(), jsBridge));
    }

    /**
     * Note the argument order: sendMessage takes the data before the method name.
     */
    public void callHandler(String method, String data, ResponseCallback callback) {
        jsBridge.sendMessage(data, method, callback);
    }

    /**
     * Creates the client only once and reuses it; a listener held in iPageLoad is copied onto it
     * on each call.
     */
    public BridgeWebViewClient generateBridgeWebViewClient() {
        if (bridgeWebViewClient == null) {
            bridgeWebViewClient = new BridgeWebViewClient(this);
        }
        if (iPageLoad != null) {
            bridgeWebViewClient.errorListener = iPageLoad;
        }
        return bridgeWebViewClient;
    }

    public JsBridge getJsBridge() {
        return jsBridge;
    }

    /**
     * Unlike WebView.loadUrl, this passes the string to jsBridge.evaluateJs and reports through
     * the callback.
     */
    public void loadUrl(String url, ResponseCallback callback) {
        jsBridge.evaluateJs(url, callback);
    }

    /**
     * After init the client always exists, so the listener goes straight to it; iPageLoad is used
     * only when no client exists.
     */
    public void setBridgeWebViewClientListener(ReceiveErrorListener listener) {
        if (bridgeWebViewClient != null) {
            bridgeWebViewClient.errorListener = listener;
        } else {
            this.iPageLoad = listener;
        }
    }

    public void setDefaultHandler(IHandler handler) {
        jsBridge.defaultHandler = handler;
    }

    /**
     * A null handler is ignored and no name is registered.
     */
    public void registerHandler(String handlerName, IHandler handler) {
        if (handler != null) {
            jsBridge.registerHandler(handlerName, handler);
        }
    }
}
