/*
 * Marker over MediaSource, implemented by MediaListPresenterImpl.
 */
package media.presenter;

public interface MediaPresenter extends MediaSource {

}
