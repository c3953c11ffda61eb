/*
 * Single-method callback that receives one String result when it is ready.
 */
package app.callback2;

public interface StringCallback {
    void accept(String result);
}
