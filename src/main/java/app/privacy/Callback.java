package app.privacy;

/**
 * Marker type; the revoke listeners cast it to RevokeManageActivity.RevokeCallback, which implements it.
 */
public interface Callback {

}
