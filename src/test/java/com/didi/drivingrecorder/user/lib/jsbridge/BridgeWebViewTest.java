/*
 * Checks the web view activity's JS bridge under Robolectric. It feeds the BridgeWebViewClient the
 * custom-scheme links a page would load and reads back the javascript: URLs the web view loads in
 * reply. setUp finishes a page load so the bridge script gets injected. pageSends then plays the
 * two steps a page goes through: a queue notice makes the app ask for the queue, and a return link
 * carries the queue JSON. One test sends page calls to native handlers; the other sends native
 * calls to the page and returns answers through the registered callbacks.
 */
package com.didi.drivingrecorder.user.lib.jsbridge;

import com.didi.drivingrecorder.net.http.SignUtil;
import com.didi.drivingrecorder.user.lib.ui.activity.WebViewActivity;
import com.didichuxing.foundation.net.http.HttpMethod;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import jsbridge.webview.BridgeWebViewClient;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BridgeWebViewTest {

    BridgeWebView webView;
    BridgeWebViewClient client;

    @Before
    public void setUp() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        webView = activity.webView;
        client = webView.bridgeWebViewClient;
        // Finishing a page load is what injects the bridge script; the assertion checks that the
        // last load is that script.
        client.onPageFinished(webView, "https://page.example/");
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:(function () {"));
    }

    /** What the page answers when the app fetches its queue (didi:// then didi://return/_fetchQueue/). */
    String pageSends(String queueJson) throws Exception {
        // The queue notice carries no messages; it only makes the app ask the page for them, as
        // the next assertion checks.
        client.shouldOverrideUrlLoading(webView, "didi://__QUEUE_MESSAGE__/");
        assertEquals("javascript:DidiJSBridge._fetchQueue();", shadowOf(webView).getLastLoadedUrl());
        // The JSON is URL-encoded as a page would send it, so quotes and braces survive inside the
        // link.
        client.shouldOverrideUrlLoading(webView, "didi://return/_fetchQueue/" + URLEncoder.encode(queueJson, "UTF-8"));
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void pageCallsAreAnsweredByTheirHandlers() throws Exception {
        String reply = pageSends("[{\"handlerName\":\"getSign\",\"data\":{\"get\":\"a=1\"},\"callbackId\":\"cb_1\"}]");
        assertTrue(reply.startsWith("javascript:DidiJSBridge._handleMessageFromNative('"));
        assertTrue(reply.contains("cb_1"));
        // The reply must carry the same signature SignUtil computes for the query a=1, which ties
        // the handler to the app's signer.
        assertTrue(reply.contains(SignUtil.getSign("", "a=1", HttpMethod.GET, true, "12")));

        reply = pageSends("[{\"handlerName\":\"prompt\",\"data\":{\"msg\":\"Saved\"},\"callbackId\":\"cb_2\"}]");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(reply.contains("cb_2") && reply.contains("Saved"));
        // a quote in the reply stays inside the script's quoted text
        reply = pageSends("[{\"handlerName\":\"prompt\",\"data\":{\"msg\":\"Driver's log\"},\"callbackId\":\"cb_4\"}]");
        // The Java literal Driver\\'s means the reply holds one backslash before the apostrophe,
        // escaping it inside the single-quoted argument of the javascript: call.
        assertTrue(reply.contains("Driver\\'s log"));

        // A message with no handlerName goes to the default handler, whose fixed reply text is
        // checked.
        reply = pageSends("[{\"data\":\"x\",\"callbackId\":\"cb_3\"}]");
        assertTrue(reply.contains("cb_3") && reply.contains("DefaultHandler response data"));
    }

    @Test
    public void appCallsReachThePageAndItsAnswerComesBack() throws Exception {
        String[] answer = new String[1];
        webView.callHandler("deviceChanged", "SN100", data -> answer[0] = data);
        String sent = shadowOf(webView).getLastLoadedUrl();
        // The escaped quotes appear because the message JSON is itself embedded as a quoted string
        // in the script.
        assertTrue(sent.contains("handlerName\\\":\\\"deviceChanged") && sent.contains("data\\\":\\\"SN100"));

        // Only this call is pending, so the first key of the callback map is its callback id.
        String callbackId = webView.getJsBridge().callbacks.keySet().iterator().next();
        pageSends("[{\"responseId\":\"" + callbackId + "\",\"responseData\":\"ok\"}]");
        assertEquals("ok", answer[0]);
        // an answer given twice reaches the caller once
        pageSends("[{\"responseId\":\"" + callbackId + "\",\"responseData\":\"again\"}]");
        assertEquals("ok", answer[0]);

        // an answer given in the return link keeps its slashes
        webView.callHandler("deviceChanged", "SN101", data -> answer[0] = data);
        callbackId = webView.getJsBridge().callbacks.keySet().iterator().next();
        // The answer is everything after the callback id, slashes included, not just the next path
        // segment.
        client.shouldOverrideUrlLoading(webView, "didi://return/" + callbackId + "/sd/2024/a.mp4");
        assertEquals("sd/2024/a.mp4", answer[0]);

        // a call made off the main thread reaches the page too
        Thread caller = new Thread(() -> webView.callHandler("deviceChanged", "SN102", null));
        caller.start();
        caller.join();
        // The load from the other thread shows up only after the main looper runs; without this
        // the last URL would still be an earlier one.
        shadowOf(getMainLooper()).idle();
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("SN102"));
    }
}
