package app.connection;

/**
 * This declares no methods, so implementing it adds no obligations.
 */
public interface ConnectionObserver {
}
