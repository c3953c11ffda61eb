/*
 * Marker over MediaView, adding no members.
 */
package media.presenter;

public interface MediaGridView extends MediaView {
}
