package jsbridge.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import common.util.CommonUtils;

import com.didi.drivingrecorder.user.lib.jsbridge.BridgeWebView;
import com.didichuxing.omega.sdk.Omega;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

public class BridgeWebViewClient extends WebViewClient {

    public BridgeWebView webView;
    public JsBridge jsBridge;

    public ReceiveErrorListener errorListener;

    /**
     * Uses the JsBridge the view returns, so this client flushes the same pending queue that
     * senders fill.
     */
    public BridgeWebViewClient(BridgeWebView webView) {
        if (webView == null) {
            return;
        }
        this.webView = webView;
        this.jsBridge = webView.getJsBridge();
    }

    @Override
    public void onPageFinished(WebView webView1, String url) {
        super.onPageFinished(webView1, url);

        // 加载 js 脚本
        InputStream inputStream = null;
        String initJsStr = null;
        try {
            inputStream = webView1.getContext().getAssets().open("JsBridge.js");
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder builder = new StringBuilder();
            String line;
            do {
                line = reader.readLine();
                // Lines are appended without newlines, so a kept full-line "//" comment would
                // comment out the rest of the script; such lines are dropped.
                if (line != null && !line.matches("^\\s*\\/\\/.*")) {
                    builder.append(line);
                }
            } while (line != null);
            reader.close();
            inputStream.close();
            initJsStr = builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }

        // Runs on every page finish, so each newly loaded page gets the bridge script.
        webView1.loadUrl("javascript:" + initJsStr);

        // Setting the list to null after the flush makes later enqueueMessage calls dispatch
        // straight to the page.
        List<JsMessage> messageList = jsBridge.pendingMessages;
        if (messageList != null) {
            for (JsMessage m : messageList) {
                jsBridge.dispatchToJs(m);
            }
            jsBridge.pendingMessages = null;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (errorListener != null) {
            errorListener.onReceiveError(view, errorCode, description, failingUrl);
        }
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        try {
            // Decodes first so the prefix checks see plain characters; if decoding fails, the raw
            // URL is checked instead.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e1) {
            e1.printStackTrace();
        }

        if (url.startsWith("didi://return/")) {
            jsBridge.handleReturn(url);
            return true;
        } else if (url.startsWith("didi://")) {
            jsBridge.fetchQueue();
            return true;
        } else if (url.startsWith("unidriver:")) {
            try {
                String target = url.replace("unidriver:////", "unidriver://");
                Uri parsedUri = Uri.parse(target);
                if ("web".equals(parsedUri.getHost())) {
                    String page = parsedUri.getQueryParameter("url");
                    // The whole URL was decoded above, so the inner URL is encoded again to stop
                    // its own "?" and "&" from splitting the outer query.
                    if (!TextUtils.isEmpty(page)) {
                        page = URLEncoder.encode(page, "UTF-8");
                    }
                    target = "unidriver://web?url=" + page;
                }
                CommonUtils.openUrl(webView.getContext(), target);
                Omega.trackEvent("iov_app_web_book_repair_ck");
            } catch (Exception ignore) {
            }
            // Returns true even when opening fails, so the WebView never navigates to a
            // "unidriver:" link itself.
            return true;
        }

        return super.shouldOverrideUrlLoading(view, url);
    }


}
