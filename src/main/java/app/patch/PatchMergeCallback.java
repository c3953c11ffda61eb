package app.patch;

/**
 * Marker type. PatchMergeTask casts it to UpdateManager.PatchMergeHandler, so any other
 * implementation fails there.
 */
public interface PatchMergeCallback {
}
