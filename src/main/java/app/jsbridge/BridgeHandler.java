/*
 * Marker type for bridge handlers; JSBridgeHelper casts each one to NativeHandler before calling
 * it.
 */
package app.jsbridge;

public interface BridgeHandler {
}
