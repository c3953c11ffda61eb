/*
 * Declares the two privacy-policy calls for the foundation RPC library, both passed through
 * HttpRpcInterceptor and both parsed by Gson into the same PrivacyResponse, with callbacks on the
 * main thread: fetching the pop-up list and signing the policy.
 */
package app.net.api;

import com.didi.drivingrecorder.net.http.CustomSerializer;
import com.didi.drivingrecorder.net.http.HttpRpcInterceptor;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.net.rpc.http.annotation.Get;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.garmetro.fleetdriver.user.net.request.PrivacyPoplistRequest;
import com.garmetro.fleetdriver.user.net.request.PrivacySignRequest;
import com.garmetro.fleetdriver.user.net.response.PrivacyResponse;

@Interception(HttpRpcInterceptor.class)
public interface PrivacyService
    extends RpcService
{
    /**
     * GET of /api/privacy/app/popList with PrivacyPoplistRequest as query parameters.
     */
    @Path("/api/privacy/app/popList") @Get @Serialization(CustomSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void getPopList(@QueryParameter("") PrivacyPoplistRequest request, @TargetThread(ThreadType.MAIN) Callback<PrivacyResponse> callback);

    /**
     * This call is a POST, yet PrivacySignRequest is annotated as query parameters and no content
     * type is given, as for popList.
     */
    @Path("/api/privacy/app/sign") @Post @Serialization(CustomSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void signPrivacy(@QueryParameter("") PrivacySignRequest request, @TargetThread(ThreadType.MAIN) Callback<PrivacyResponse> callback);
}
