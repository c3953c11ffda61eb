/*
 * Callback receiving one value each time an ObserverList notifies.
 */
package app.push.conn;

public interface Observer<T> {
    void onChanged(T data);
}
