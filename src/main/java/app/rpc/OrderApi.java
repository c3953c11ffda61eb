/*
 * Declares a single POST call that sends a string map as a JSON body and delivers the parsed
 * order-check reply to a main-thread callback.
 */
package app.rpc;

import com.didi.drivingrecorder.net.http.CustomSerializer;
import com.didi.drivingrecorder.net.http.DDRpcCallback;
import com.didi.drivingrecorder.net.http.HttpRpcInterceptor;
import com.didi.drivingrecorder.user.lib.biz.net.response.CheckInOrderResponse;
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

import java.util.HashMap;

public interface OrderApi extends RpcService {

    /**
     * Interception is declared on this method, not on the interface as ControlApi does, so a
     * method added here has no interceptor annotation unless one is written on it.
     */
    @Serialization(CustomSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Interception(HttpRpcInterceptor.class)
    @Post(contentType = "application/json;charset=UTF-8")
    @Path("/app/self-test/help/orderOrOnline")
    void checkOrderOrOnline(@BodyParameter("") HashMap<String, String> requestInfo,
                            @TargetThread(ThreadType.MAIN) DDRpcCallback<CheckInOrderResponse> callback);

}
