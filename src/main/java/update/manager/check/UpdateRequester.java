/*
 * Holds the callback for one update check and declares the RPC interface used to send it. The
 * annotations fix the whole exchange: every call passes through HttpRpcInterceptor, the body is
 * written by CustomSerializer and sent as JSON, and the reply is read by GsonDeserializer.
 */
package update.manager.check;

import com.didi.dr.update.net.request.UpdateRequest;
import com.didi.dr.update.net.response.UpdateResponse;
import com.didi.drivingrecorder.net.http.CustomSerializer;
import com.didi.drivingrecorder.net.http.HttpRpcInterceptor;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

/**
 * One update check: UpdateManager builds the UpdateApi service on the update URL (the server base
 * URL with the signed request appended) and posts the request; the reply goes to appVersionCallback.
 */
public class UpdateRequester {

    /**
     * Set by the constructor; this class only stores it for whoever handles the reply.
     */
    public AppVersionCallback appVersionCallback;

    public UpdateRequester(AppVersionCallback appVersionCallback) {
        this.appVersionCallback = appVersionCallback;
    }

    /**
     * Placed on the interface, the interceptor applies to every method declared in it.
     */
    @Interception(HttpRpcInterceptor.class)
    public interface UpdateApi extends RpcService {

        /** POSTs the request as JSON to the base URL itself; the reply arrives on the main thread. */
        @Post(contentType = "application/json") @Serialization(CustomSerializer.class)
        @Deserialization(GsonDeserializer.class)
        void requestUpdate(@BodyParameter("") UpdateRequest request, @TargetThread(ThreadType.MAIN) Callback<UpdateResponse> callback);
    }
}
