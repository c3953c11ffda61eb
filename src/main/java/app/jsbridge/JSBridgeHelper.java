/*
 * Carries messages between native code and an H5 page in a WebView. Outgoing messages are escaped
 * into a javascript: URL; incoming ones are pulled by fetchQueue, whose reply arrives through
 * handleReturn and is matched by id to a callback in pendingCallbacks. Page calls are routed by
 * handler name to a NativeHandler, and its JavaResponse is returned as JSON under the page's
 * callbackId. The WebView is held weakly, so calls do nothing once it is gone.
 */
package app.jsbridge;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import app.channel2.ThreadHelper;
import app.util.JsonUtils;
import jsbridge.webview.JsMessage;

import com.didi.drivingrecorder.user.lib.jsbridge.response.JavaResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JSBridgeHelper {

    /**
     * Keyed by id; a callback is removed after it runs once, and a second put under the same id
     * replaces the first.
     */
    public Map<String, ResponseCallback> pendingCallbacks = new HashMap<>();

    public Map<String, BridgeHandler> handlers = new HashMap<>();

    /**
     * Answers page calls that carry no handler name with an empty JavaResponse.
     */
    public NativeHandler defaultHandler = new NativeHandler(null) {
        @Override
        public JavaResponse handle(String params) {
            return new JavaResponse();
        }
    };

    /**
     * 等待队列
     */
    public List<JsMessage> messageQueue = new ArrayList<>();

    public WeakReference<WebView> webView;

    public JSBridgeHelper(WeakReference<WebView> webView) {
        this.webView = webView;
    }

    /**
     * 处理返回的消息
     */
    public void handleReturn(String message) {
        //formate: yy://return/id/^_^message_data
        String[] split1 = message.replace("yy://return/", "").split("/");
        String id = split1.length >= 1 ? split1[0] : null;
        ResponseCallback responseCallback = pendingCallbacks.get(id);
        String responseData = null;
        // The fetchQueue reply is cut by prefix rather than split, so its data keeps every slash.
        if (message.startsWith("yy://return/_fetchQueue/")) {
            responseData = message.replace("yy://return/_fetchQueue/", "");
        } else {
            String[] split = message.replace("yy://return/", "").split("/");
            // An id with no data leaves responseData null; split drops trailing empty parts, so
            // 7/a/ yields data a.
            if (split.length >= 2) {
                StringBuilder buffer = new StringBuilder();
                // For other ids the remaining segments are joined again, e.g. id/a/b gives data a/b.
                for (int i = 1; i < split.length; i++) {
                    if (i > 1) {
                        buffer.append('/');
                    }
                    buffer.append(split[i]);
                }
                responseData = buffer.toString();
            }
        }
        // Unknown ids are ignored; the entry is removed only after onResult returns without
        // throwing.
        if (responseCallback != null) {
            responseCallback.onResult(responseData);
            pendingCallbacks.remove(id);
        }
    }

    /**
     * 发送向H5
     */
    public void sendToH5(final JsMessage message) {
        String msg = message.toJson();

        //转义反斜杠和双引号
        msg = msg.replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2");
        // Backslashes not starting u, t, r or n were doubled above; now each quote not already
        // after a backslash is escaped, then single quotes, so the JSON fits the single-quoted JS
        // argument. E.g. {"a":"b"} becomes {\"a\":\"b\"}.
        msg = msg.replaceAll("(?<=[^\\\\])(\")", "\\\\\"");
        msg = msg.replaceAll("'", "\\\\'");

        String javascriptCommand = String.format("javascript:DidiJSBridge._handleMessageFromNative('%s');", msg);
        Log.d("JSBridgeHelper", "to H5 message:" + message.toString());
        // Called off the main thread, the message is sent from the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            WebView webView = this.webView.get();
            if (webView == null) return;
            webView.loadUrl(javascriptCommand);
        } else {
            ThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    sendToH5(message);
                }
            });
        }
    }

    /**
     * 拉取等待队列消息
     */
    public void fetchQueue() {
        // Off the main thread nothing happens; unlike sendToH5, the call is not reposted.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            final ResponseCallback fetchQueueCallback = new ResponseCallback() {
                @Override
                public void onResult(String data) {
                    List<JsMessage> messageList;
                    try {
                        // A reply that fails to parse is dropped, and its callbacks stay pending.
                        messageList = JsMessage.parseList(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    if (messageList.size() == 0) {
                        return;
                    }
                    for (int i = 0; i < messageList.size(); i++) {
                        JsMessage m = messageList.get(i);
                        String responseId = m.responseId;
                        ResponseCallback responseCallback;
                        // A responseId marks the page answering an earlier native message;
                        // otherwise the entry is a call from the page.
                        if (!TextUtils.isEmpty(responseId)) {
                            responseCallback = pendingCallbacks.get(responseId);
                            if (responseCallback != null) {
                                responseCallback.onResult(m.responseData);
                                pendingCallbacks.remove(responseId);
                            }
                        } else {
                            final String callbackId = m.callbackId;
                            responseCallback = !TextUtils.isEmpty(callbackId) ? new ResponseCallback() {
                                @Override
                                public void onResult(String data) {
                                    JsMessage msg = new JsMessage();
                                    msg.responseId = callbackId;
                                    msg.responseData = data;
                                    // While messageQueue is non-null, as it is from construction,
                                    // the reply is only queued; it is sent straight to the page
                                    // once the field is null.
                                    if (messageQueue != null) {
                                        messageQueue.add(msg);
                                    } else {
                                        sendToH5(msg);
                                    }
                                }

                            } : new ResponseCallback() {
                                @Override
                                public void onResult(String data) {
                                }

                            };

                            BridgeHandler handler;
                            if (!TextUtils.isEmpty(m.handlerName)) {
                                // An unknown handler name gives null, so the call gets no reply.
                                handler = handlers.get(m.handlerName);
                            } else {
                                handler = defaultHandler;
                            }

                            if (handler != null) {
                                Log.d("JSBridgeHelper", "h5 come sync JSON:" + m.toString());
                                // Registered handlers must extend NativeHandler, since this cast
                                // throws for any other BridgeHandler.
                                JavaResponse response = ((NativeHandler) handler).handle(m.data);
                                responseCallback.onResult(JsonUtils.toJson(response));
                            }
                        }
                    }
                }
            };

            final String script = "javascript:DidiJSBridge._fetchQueue();";
            WebView webView = this.webView.get();
            if (webView != null) {
                webView.loadUrl(script);
                pendingCallbacks.put(script.replace("javascript:DidiJSBridge.", "").replaceAll("\\(.*\\);", ""), fetchQueueCallback);
            }
        }
    }

    /**
     * 注册Handler
     */
    public void registerHandler(String name, BridgeHandler handler) {
        // A null handler is ignored; a repeated name replaces the earlier handler.
        if (handler != null) {
            handlers.put(name, handler);
        }
    }

}
