/*
 * Declares the driver phone-check call for the foundation RPC library, which builds the request
 * from the annotations: a JSON POST of CheckUserRequest to /motorcadeApp/driver/check/phone,
 * passed through HttpRpcInterceptor, serialized with CustomSerializer, with the reply parsed by
 * Gson into CheckUserResponse.
 */
package app.net.api;

import com.didi.drivingrecorder.net.http.CustomSerializer;
import com.didi.drivingrecorder.net.http.HttpRpcInterceptor;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.garmetro.fleetdriver.user.net.request.CheckUserRequest;
import com.garmetro.fleetdriver.user.net.response.CheckUserResponse;

@Interception(HttpRpcInterceptor.class)
public interface CheckUserService
        extends RpcService
{
    /**
     * The callback is delivered on the main thread, so its handler may touch views directly.
     */
    @Path("/motorcadeApp/driver/check/phone") @Post(contentType = "application/json;charset=UTF-8") @Serialization(CustomSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void checkUser(@BodyParameter("") CheckUserRequest request, @TargetThread(ThreadType.MAIN) Callback<CheckUserResponse> callback);

}
