package media.presenter;

/**
 * A view for the media list; DeleteMediaTask casts it to LocalMediaFragment.
 */
public interface MediaListView extends MediaView {
}
