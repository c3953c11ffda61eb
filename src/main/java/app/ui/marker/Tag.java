package app.ui.marker;

/**
 * A Marker tag
 */
public interface Tag {
}
