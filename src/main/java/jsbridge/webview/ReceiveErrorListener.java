package jsbridge.webview;

import android.webkit.WebView;

/**
 * Receives WebView load failures that BridgeWebViewClient forwards from onReceivedError, with the
 * same arguments.
 */
public interface ReceiveErrorListener {
    void onReceiveError(WebView webView1, int errorCode, String description, String failingUrl);
}
