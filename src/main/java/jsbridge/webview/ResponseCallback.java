package jsbridge.webview;

/**
 * Receives a string result: a page reply, a fetched queue payload or a handler's answer, which may
 * be null.
 */
public interface ResponseCallback {
    void onResponse(String data);
}
