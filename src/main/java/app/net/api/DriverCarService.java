/*
 * Declares the driver-info call for the foundation RPC library: a GET to
 * /motorcadeApp/driver/driverInfo with DriverCarRequest sent as query parameters, passed through
 * HttpRpcInterceptor, and the reply parsed by Gson into DriverCarResponse.
 */
package app.net.api;

import com.didi.drivingrecorder.net.http.CustomSerializer;
import com.didi.drivingrecorder.net.http.HttpRpcInterceptor;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.net.rpc.http.annotation.Get;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.garmetro.fleetdriver.user.net.request.DriverCarRequest;
import com.garmetro.fleetdriver.user.net.response.DriverCarResponse;

@Interception(HttpRpcInterceptor.class)
public interface DriverCarService
        extends RpcService
{
    /**
     * Unlike the phone check, the request goes in the query string, not a body, and the callback
     * again runs on the main thread.
     */
    @Path("/motorcadeApp/driver/driverInfo") @Get @Serialization(CustomSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void getDriverInfo(@QueryParameter("") DriverCarRequest request, @TargetThread(ThreadType.MAIN) Callback<DriverCarResponse> callback);
}
