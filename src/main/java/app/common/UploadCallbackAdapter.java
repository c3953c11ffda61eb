/*
 * Adapts an upload service callback to an RPC callback: the raw reply string becomes either a
 * parsed response or an IOException.
 */
package app.common;

import com.didi.drivingrecorder.net.http.GiftFileUploadService;
import com.didi.drivingrecorder.user.lib.biz.net.response.FileUploadResponse;
import com.didichuxing.foundation.rpc.RpcService;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

/**
 * Hands an upload's result to an RPC callback: the reply is read as a FileUploadResponse; a reply
 * that can't be read, like a failed upload, goes to onFailure.
 */
public class UploadCallbackAdapter implements GiftFileUploadService.UploadCallback {

    public final RpcService.Callback callback;

    public UploadCallbackAdapter(RpcService.Callback callback) {
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(String reply) {
        FileUploadResponse response;
        try {
            // A malformed reply makes Gson throw JsonParseException, which reaches the RPC
            // callback wrapped in an IOException.
            response = new Gson().fromJson(reply, FileUploadResponse.class);
        } catch (JsonParseException e) {
            callback.onFailure(new IOException("unreadable upload reply", e));
            return;
        }
        // Gson returns null for a null or empty reply, so that case is reported as a failure
        // instead of being passed on.
        if (response == null) {
            callback.onFailure(new IOException("empty upload reply"));
            return;
        }
        callback.onSuccess(response);
    }

    @Override
    public void onFailure(IOException e) {
        // Transport failures pass through unchanged.
        callback.onFailure(e);
    }
}
