package app.privacy;

/**
 * Marker type; the revoke listeners cast it to RevokeManageActivity.RevokeCallback.
 */
public interface Callback {

}
