package media.presenter;

/**
 * A view for the media list; DeleteMediaTask casts it to MediaListFragment.
 */
public interface MediaListView extends MediaView {
}
