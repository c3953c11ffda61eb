/*
 * The two outcomes of one check: a parsed response, or the network error as an IOException.
 */
package update.manager.check;

import com.didi.dr.update.net.response.UpdateResponse;

import java.io.IOException;

/**
 * Result of one update check request (UpdateResponseHandler hands the RPC reply on to it).
 */
public interface AppVersionCallback {

    void onResponse(UpdateResponse response);

    void onFailure(IOException e);
}
