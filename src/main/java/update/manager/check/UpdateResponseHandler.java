/*
 * Passes the result of the update check's RPC call to the requester. A success or an IOException
 * goes straight to requester.appVersionCallback, which is read when the reply arrives, not when
 * the handler is built.
 */
package update.manager.check;

import com.didi.dr.update.net.response.UpdateResponse;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/**
 * RPC callback of UpdateApi.requestUpdate: hands the reply to the requester's AppVersionCallback.
 */
public class UpdateResponseHandler implements RpcService.Callback<UpdateResponse> {

    public final UpdateRequester requester;

    public UpdateResponseHandler(UpdateRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onSuccess(UpdateResponse response) {
        requester.appVersionCallback.onResponse(response);
    }

    @Override
    public void onFailure(IOException e) {
        requester.appVersionCallback.onFailure(e);
    }
}
