package app.jsbridge;

/**
 * 回调
 */
public interface ResponseCallback {

    /**
     * 执行返回消息
     */
    void onResult(String data);
}
