/*
 * Marker type for the listener that setListener stores; it declares no methods.
 */
package app.channel;

public interface ConnectionStateListener {
}
