/*
 * A single-method callback that hands the update response back once the user has agreed to update.
 */
package update.manager.callback;

import com.didi.dr.update.net.response.UpdateResponse;

/**
 * Handed to UpdateCallback.onUpdateReady: called with the response when the user chooses to update.
 */
public interface ResponseCallback {

    void onResponse(UpdateResponse response);
}
