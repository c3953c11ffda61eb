package app.push;

/**
 * ConnectionManager casts this to its auth parameter provider type, so any other implementation
 * throws ClassCastException on connect.
 */
public interface AuthProvider {
}
