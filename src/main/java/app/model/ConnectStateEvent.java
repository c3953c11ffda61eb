/*
 * Event type for a change of connection state; its instances hold no fields of their own.
 */
package app.model;

/**
 * Holds no fields, so two instances differ only by identity.
 */
public class ConnectStateEvent {
    public ConnectStateEvent(int connectState) {
    }
}
