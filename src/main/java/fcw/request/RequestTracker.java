/*
 * Keeps at most one pending callback per request id and sends requests through the ChannelManager.
 * Each send registers the caller's callback and starts a 1000 ms timeout message whose what is the
 * id. It also wraps the callback, so whichever comes first (reply, error or timeout) clears the
 * entry and the timer and reaches the caller. Anything arriving later finds a different entry or
 * none and is dropped.
 */
package fcw.request;

import android.os.Handler;
import android.os.Message;

import com.didi.dr.message.communication.model.DvrBaseResponse;
import com.didi.dr.message.communication.model.EarlyWarningResponse;
import com.garmetro.fleetdriver.user.application.ApplicationDelegate;

import app.channel.ChannelManager;
import app.channel.ResponseCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RequestTracker {
    public Map<Integer, ResponseCallback> callbacks = new ConcurrentHashMap<Integer, ResponseCallback>();

    /**
     * The no-argument Handler constructor binds this to the looper of the thread that builds the
     * tracker, so timeouts run there and reach the caller as 8001 with transId 0.
     */
    public Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int requestId = msg.what;
            ResponseCallback callback = callbacks.get(requestId);
            if (callback != null) {
                // timeout error code
                callback.onErrorCode(0, 8001);
            }
            // Clears the entry and timer even when no callback is left.
            removeRequest(requestId);
        }
    };

    public <T> int sendRequest(int requestId, String content, final ResponseCallback<DvrBaseResponse> callback) {
        // Resending an id that is still pending supersedes it: the old callback and its timer are
        // dropped, so the earlier caller hears nothing unless the same callback object is passed
        // again.
        callbacks.remove(requestId);
        timeoutHandler.removeMessages(requestId);
        callbacks.put(requestId, callback);
        timeoutHandler.sendEmptyMessageDelayed(requestId, 1000);
        return ChannelManager.getInstance(ApplicationDelegate.getAppContext()).send(requestId, content, new ResponseCallback<DvrBaseResponse>() {
            @Override
            public void onResult(long transId, DvrBaseResponse res) {
                // The reply counts only while this exact callback is still registered, so it is
                // dropped once the 1000 ms timeout has already reported 8001.
                if (callbacks.get(requestId) != callback) {
                    return;
                }
                removeRequest(requestId);
                callback.onResult(transId, res);
            }

            @Override
            public void onErrorCode(long transId, int code) {
                if (callbacks.get(requestId) != callback) {
                    return;
                }
                removeRequest(requestId);
                callback.onErrorCode(transId, code);
            }
        });
    }

    private void removeRequest(int requestId) {
        callbacks.remove(requestId);
        timeoutHandler.removeMessages(requestId);
    }

    /**
     * Same flow as sendRequest, typed for EarlyWarningResponse replies.
     */
    public int sendEarlyWarning(int requestId, String content, final ResponseCallback<EarlyWarningResponse> callback) {
        callbacks.remove(requestId);
        timeoutHandler.removeMessages(requestId);
        callbacks.put(requestId, callback);
        timeoutHandler.sendEmptyMessageDelayed(requestId, 1000);
        return ChannelManager.getInstance(ApplicationDelegate.getAppContext()).send(requestId, content, new ResponseCallback<EarlyWarningResponse>() {
            @Override
            public void onResult(long transId, EarlyWarningResponse res) {
                if (callbacks.get(requestId) != callback) {
                    return;
                }
                removeRequest(requestId);
                callback.onResult(transId, res);
            }

            @Override
            public void onErrorCode(long transId, int code) {
                if (callbacks.get(requestId) != callback) {
                    return;
                }
                removeRequest(requestId);
                callback.onErrorCode(transId, code);
            }
        });
    }
}
