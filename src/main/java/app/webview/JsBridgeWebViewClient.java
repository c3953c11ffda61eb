package app.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.didi.drivingrecorder.net.http.InterceptorUtil;
import com.garmetro.fleetdriver.user.ui.web.CustomWebView;

import jsbridge.webview.JsMessage;
import app.jsbridge.JSBridgeHelper;
import app.util.Logger2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 自定义的Webviewclient
 */
public class JsBridgeWebViewClient extends WebViewClient {

  public CustomWebView webView;

  public JSBridgeHelper jsBridgeHelper;


  /**
   * A null view leaves both fields null, yet the callbacks use them, so a non-null view is
   * required.
   */
  public JsBridgeWebViewClient(CustomWebView webView) {
    if (webView != null) {
      this.webView = webView;
      jsBridgeHelper = webView.getJsBridgeHelper();
    }
  }

  @Override
  public void onLoadResource(WebView view, String url) {
    super.onLoadResource(view, url);
    Logger2.logDebug("CustomWebViewClient", "onLoadResource:" + url);
  }

  // 拦截JSBridge的scheme：返回消息或拉取消息队列
  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    Logger2.logError("CustomWebViewClient", "shouldOverrideUrlLoading:" + url);
    try {
      // A decode failure leaves the raw URL to be matched.
      url = URLDecoder.decode(url, "UTF-8");
    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
      e.printStackTrace();
    }
    if (url.startsWith("yy://return/")) {
      jsBridgeHelper.handleReturn(url);
      return true;
    } else if (url.startsWith("yy://")) {
      jsBridgeHelper.fetchQueue();
      return true;
    }
    return super.shouldOverrideUrlLoading(view, url);
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
    Logger2.logDebug("CustomWebViewClient", "onPageStarted:" + url);
    // 广播通知外界界面的加载loading
    Intent intent = new Intent("CustomWebViewClient.loading");
    intent.putExtra("show", true);
    // Lets the hosting screen show its loading indicator until the matching show=false.
    webView.getContext().sendBroadcast(intent);

  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    super.onReceivedError(view, errorCode, description, failingUrl);
    Logger2.logDebug("CustomWebViewClient", "onReceivedError:" + failingUrl);
  }

  @Override
  public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    super.onReceivedError(view, request, error);
    Logger2.logDebug("CustomWebViewClient", "onReceivedError");
  }

  @Override
  public void onPageFinished(WebView webView, String url) {
    Logger2.logError("CustomWebViewClient", "onPageFinished:" + url);

    Log.e("acme_test", "CustomWebViewClient->onPageFinished url = " + url);
    if (url != null) {
      Logger2.logError("CustomWebViewClient", "setCookie.url:" + url);

      // Cookies for the finished URL are read and flushed to storage, then given to
      // InterceptorUtil as a Cookie header value.
      String str =  CookieManager.getInstance().getCookie(url);
      int api = Build.VERSION.SDK_INT;

      CookieManager.getInstance().flush();
      if (!TextUtils.isEmpty(str)) {
        // 含非ASCII字符时先做URL编码
        if (!TextUtils.isEmpty(str) && str.getBytes().length != str.length()) {
          try {
            str = URLEncoder.encode(str, "UTF-8");
          } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException occurred. ", e);
          }
        }

        InterceptorUtil.appendHeader("Cookie", str);
      }
    }

    super.onPageFinished(webView, url);

    // 本地加载js段
    boolean needAutoLoad = true;

    if (!TextUtils.isEmpty(url)) {
      try {
        // 如果是登录页面，则不需要预注入DidiJSBridge
        URL urlTemp = new URL(url);
        String path = urlTemp.getPath();
        // Only this exact path skips injection; an unparsable URL keeps it on.
        if (path.equals("/auth/sso/login")) {
          needAutoLoad = false;
        }
      } catch (MalformedURLException e) {
        e.printStackTrace();
      }
    }
    if(needAutoLoad) {
      String filePath = "DidiJSBridge.js";
      String jsContent = null;
      Log.e("acme_test","CustomWebViewClient->onPageFinished : webViewLoadLocalJs : "+ filePath);
      // webView here is the parameter, which hides the field; the final broadcast uses the field.
      Context context = webView.getContext();
      InputStream in = null;
      try {
        in = context.getAssets().open(filePath);
        BufferedReader br = new BufferedReader(new InputStreamReader(in));
        StringBuilder sb = new StringBuilder();
        String line = null;
        do {
          line = br.readLine();
          if (line != null) {
            // Lines joined without newlines: a trailing // on a code line would comment out the
            // rest of the script.
            boolean comment1 = line.matches("^\\s*\\/\\/.*");
            // 跳过注释行
            if (!comment1) {
              sb.append(line);
            }
          }
        } while (line != null);
        br.close();
        in.close();
        jsContent = sb.toString();
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        if (in != null) {
          try {
            in.close();
          } catch (IOException e) {
            // 关闭失败忽略
          }
        }
      }
      // If the asset cannot be read, jsContent stays null and javascript:null is loaded.
      webView.loadUrl("javascript:" + jsContent);
    }
    // 发送页面加载完成前缓存的消息
    if(jsBridgeHelper.messageQueue!=null){
      Log.e("acme_test","CustomWebViewClient->onPageFinished : jsBridgeHelper.getStartupMessage");

      for(JsMessage m : jsBridgeHelper.messageQueue){
        Log.e("acme_test","CustomWebViewClient->onPageFinished : jsBridgeHelper.getStartupMessage : m = "+m.toJson());
        jsBridgeHelper.sendToH5(m);
      }
      // Nulling the queue sends each startup message once.
      jsBridgeHelper.messageQueue = null;
    }else{
      Log.e("acme_test","CustomWebViewClient->onPageFinished : jsBridgeHelper.getStartupMessage is null");

    }
    // Sent last, after injection and queued messages, to hide the loading indicator.
    Intent intent = new Intent("CustomWebViewClient.loading");
    intent.putExtra("show", false);
    this.webView.getContext().sendBroadcast(intent);
  }

}
