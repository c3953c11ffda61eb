/*
 * Carries messages between native code and the page in a WebView. sendMessage stores an optional
 * reply callback under a generated key, then either buffers the message in pendingMessages or
 * serializes it and injects it through loadUrl on the main thread. fetchQueue asks the page for
 * its queued messages. The page answers through a return URL that handleReturn parses, and the
 * parsed key finds the callback that evaluateJs stored under the bridge function name. Each
 * fetched message either resolves a stored native callback or goes to a registered handler, or to
 * the default one.
 */
package jsbridge.webview;

import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import app.channel2.ThreadHelper;

import com.didi.drivingrecorder.user.lib.jsbridge.handler.DefaultHandler;
import com.didi.drivingrecorder.user.lib.jsbridge.handler.IHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsBridge {

    /**
     * Each use of the WebView checks this reference for null and silently drops the action once
     * the view has been collected.
     */
    public WeakReference<WebView> webViewRef;

    /**
     * Keys are either the generated "JAVA_CB_" ids from sendMessage or bridge function names from
     * evaluateJs; each entry is removed after its first response.
     */
    public Map<String, ResponseCallback> callbacks = new HashMap<>();
    public Map<String, IHandler> handlers = new HashMap<>();
    public IHandler defaultHandler = new DefaultHandler(null);

    /**
     * Only ever incremented, and paired with thread time to keep generated callback keys distinct.
     */
    public long callbackId = 0;
    /**
     * While this list is non-null, enqueueMessage and handler replies append here instead of
     * injecting into the page; once it is null, both dispatch directly.
     */
    public List<JsMessage> pendingMessages = new ArrayList<>();

    public JsBridge(WeakReference<WebView> webViewRef) {
        this.webViewRef = webViewRef;
    }

    /**
     * For "prefix/foo/a/b" the key is "foo" and the data is "a/b", rejoined with slashes;
     * "prefix/foo" alone yields null data.
     */
    public void handleReturn(String url) {
        String functionName = url.replace("didi://return/", "");
        String[] functionName_array = functionName.split("/");
        String str = null;
        if (functionName_array.length >= 1) {
            str = functionName_array[0];
        }

        ResponseCallback callback = callbacks.get(str);
        String data = null;
        // The fetchQueue payload is taken whole after its prefix, so slashes inside the JSON
        // survive.
        if (url.startsWith("didi://return/_fetchQueue/")) {
            data = url.replace("didi://return/_fetchQueue/", "");
        } else {
            String data_array[] = url.replace("didi://return/", "").split("/");
            if (data_array.length >= 2) {
                StringBuilder builder = new StringBuilder();
                for (int i = 1; i < data_array.length; i++) {
                    if (i > 1) {
                        builder.append('/');
                    }
                    builder.append(data_array[i]);
                }
                data = builder.toString();
            }
        }

        // Unknown keys are ignored, and a matched callback fires once and is then removed.
        if (callback != null) {
            callback.onResponse(data);
            callbacks.remove(str);
        }
    }

    public final void enqueueMessage(JsMessage message) {
        if (pendingMessages != null) {
            pendingMessages.add(message);
        } else {
            dispatchToJs(message);
        }
    }

    public void sendMessage(String data, String handlerName, ResponseCallback callback) {
        JsMessage message = new JsMessage();

        if (!TextUtils.isEmpty(handlerName)) {
            message.setHandlerName(handlerName);
        }

        if (callback != null) {
            // The increment happens before use, so the third call on a thread that has used 15 ms
            // of CPU time yields "JAVA_CB_3_15".
            String callbackKey = String.format("JAVA_CB_%s", ++callbackId + "_" + SystemClock.currentThreadTimeMillis());
            callbacks.put(callbackKey, callback);
            message.setCallbackId(callbackKey);
        }

        // Empty data and handler names are left unset rather than stored as empty strings.
        if (!TextUtils.isEmpty(data)) {
            message.setData(data);
        }

        enqueueMessage(message);
    }

    /**
     * The escaping lets the JSON sit inside a single-quoted JS string: backslashes not starting u,
     * t, r or n escapes are doubled, unescaped double quotes get a backslash, and single quotes
     * are escaped.
     */
    public void dispatchToJs(final JsMessage message) {
        //json 字符串逻辑，做了转义
        String jsonJs = message.toJson()
                                .replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2")
                                .replaceAll("(?<=[^\\\\])(\")", "\\\\\"")
                                .replaceAll("'", "\\\\'");

        String messageJs = String.format("javascript:DidiJSBridge._handleMessageFromNative('%s');", jsonJs);

        Log.d("JsBridge", "to H5 message:" + message.toString());

        // WebView calls belong on the main thread; from any other thread the same call is reposted
        // and then takes this branch.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            WebView webView = webViewRef.get();
            if (webView == null) {
                return;
            }
            webView.loadUrl(messageJs);
        } else {
            // a message from another thread goes out from the main thread
            ThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    dispatchToJs(message);
                }
            });
        }

    }

    /**
     * Does nothing when called off the main thread.
     */
    public void fetchQueue() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            evaluateJs("javascript:DidiJSBridge._fetchQueue();", new ResponseCallback() {
                @Override
                public void onResponse(String data) {
                    List<JsMessage> messageList = null;
                    try {
                        // A parse failure logs the error and drops the whole batch.
                        messageList = JsMessage.parseList(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    if (messageList.size() == 0) {
                        return;
                    }

                    for (int i = 0; i < messageList.size(); i++) {
                        final JsMessage message = messageList.get(i);

                        String responseId = message.responseId;
                        // A responseId means the page is answering an earlier sendMessage, so the
                        // stored callback is resolved and removed.
                        if (!TextUtils.isEmpty(responseId)) {
                            ResponseCallback responseCallback = callbacks.get(responseId);
                            if (responseCallback != null) {
                                responseCallback.onResponse(message.responseData);
                                callbacks.remove(responseId);
                            }
                        } else {
                            final String callbackId = message.callbackId;
                            // A request carrying a callbackId gets a callback that sends the
                            // handler's answer back as a response message, buffered or dispatched
                            // like enqueueMessage; otherwise a no-op callback is passed so
                            // handlers can always call it.
                            ResponseCallback callback = !TextUtils.isEmpty(callbackId)
                                    ? new ResponseCallback() {
                                @Override
                                public void onResponse(String data) {
                                    JsMessage responseMsg = new JsMessage();
                                    responseMsg.responseId = callbackId;
                                    responseMsg.responseData = data;
                                    if (pendingMessages != null) {
                                        pendingMessages.add(responseMsg);
                                    } else {
                                        dispatchToJs(responseMsg);
                                    }
                                }
                            }
                                    : new ResponseCallback() {
                                @Override
                                public void onResponse(String data) {

                                }
                            };

                            IHandler handler;
                            // A named handler that is not registered means the message is dropped;
                            // unnamed messages go to defaultHandler.
                            if (!TextUtils.isEmpty(message.handlerName)) {
                                handler = handlers.get(message.handlerName);
                            } else {
                                handler = defaultHandler;
                            }

                            if (handler != null) {
                                Log.d("JsBridge", "h5 come sync JSON:" + message.toString());
                                handler.handle(message.data, callback);
                            }
                        }
                    }

                }
            });
        }
    }

    public void registerHandler(String handlerName, IHandler handler) {
        // Null handlers are ignored, and registering the same name again replaces the earlier
        // handler.
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    public void evaluateJs(String js, ResponseCallback callback) {
        WebView webView = webViewRef.get();
        if (webView == null) {
            return;
        }
        webView.loadUrl(js);
        // callback is keyed by the bridge function name, e.g. "_fetchQueue"
        String callbackKey = js.replace("javascript:DidiJSBridge.", "").replaceAll("\\(.*\\);", "");
        callbacks.put(callbackKey, callback);
    }

}
