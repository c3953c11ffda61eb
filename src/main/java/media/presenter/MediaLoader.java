/*
 * Marker over MediaSource, implemented by MediaListRequester.
 */
package media.presenter;

public interface MediaLoader extends MediaSource {
}
