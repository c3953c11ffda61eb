package wendu.webviewjavascriptbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the WebViewJavascriptBridge WebView (not served by any registry): a WebView with
 * a two-way message bridge to its page.
 * Page to native: the page calls window.WVJBInterface.send(json) with
 * {"handlerName", "data", "callbackId"}; the handler registered under that name gets the data,
 * and its answer goes back as {"responseId": callbackId, "responseData"}. A message
 * {"responseId", "responseData"} answers an earlier callHandler.
 * Native to page: callHandler sends {"handlerName", "data", "callbackId"}. Each message to the
 * page is handed to window.WVJBridge.receive(json).
 */
public class WVJBWebView extends WebView {

    public interface WVJBResponseCallback<T> {
        void onResult(T data);
    }

    public interface WVJBHandler {
        void handler(Object data, WVJBResponseCallback callback);
    }

    private final Map<String, WVJBHandler> handlers = new HashMap<>();
    private final Map<String, WVJBResponseCallback> callbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int nextCallbackId;

    public WVJBWebView(Context context) {
        super(context);
        init();
    }

    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WVJBWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void send(final String message) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        receive(message);
                    }
                });
            }
        }, "WVJBInterface");
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        handlers.put(handlerName, handler);
    }

    public <T> void callHandler(String handlerName, Object data, WVJBResponseCallback<T> callback) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", JSONObject.wrap(data));
            if (callback != null) {
                String callbackId = "native_cb_" + (++nextCallbackId);
                callbacks.put(callbackId, callback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        dispatch(message);
    }

    /** One message from the page, on the main thread. */
    @SuppressWarnings("unchecked")
    void receive(String json) {
        final JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        String responseId = message.optString("responseId", null);
        if (responseId != null) {
            WVJBResponseCallback callback = callbacks.remove(responseId);
            if (callback != null) {
                callback.onResult(message.isNull("responseData") ? null : message.opt("responseData"));
            }
            return;
        }
        WVJBHandler handler = handlers.get(message.optString("handlerName"));
        if (handler == null) {
            return;
        }
        final String callbackId = message.optString("callbackId", null);
        handler.handler(message.isNull("data") ? null : message.opt("data"), new WVJBResponseCallback<Object>() {
            @Override
            public void onResult(Object data) {
                if (callbackId == null) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", JSONObject.wrap(data));
                } catch (JSONException e) {
                    throw new IllegalArgumentException(e);
                }
                dispatch(response);
            }
        });
    }

    private void dispatch(final JSONObject message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript("window.WVJBridge && window.WVJBridge.receive("
                        + JSONObject.quote(message.toString()) + ");", null);
            }
        });
    }
}
