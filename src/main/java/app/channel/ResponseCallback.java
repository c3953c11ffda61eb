/*
 * Receives a typed reply result, or an error code, keyed by send id.
 */
package app.channel;

public interface ResponseCallback<T> {
    void onResult(long sendId, T result);
    void onErrorCode(long sendId, int errorCode);
}
