/*
 * Declares three parameterless GET calls, one heartbeat and two media listings, each answered
 * through a callback marked for the main thread.
 */
package app.rpc;

import com.didi.drivingrecorder.net.http.BaseResponse;
import com.didi.drivingrecorder.net.http.CustomSerializer;
import com.didi.drivingrecorder.net.http.DDRpcCallback;
import com.didi.drivingrecorder.user.lib.biz.net.response.MediaListResponse;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.net.rpc.http.annotation.Get;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

/**
 * No interceptor annotation is declared here, unlike the other API interfaces in this package.
 */
public interface MediaApi extends RpcService {

    /**
     * The heartbeat reply is parsed into the plain base response type.
     */
    @Serialization(CustomSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Get
    @Path("/api/heartbeat")
    void sendHeartbeat(@TargetThread(ThreadType.MAIN) DDRpcCallback<BaseResponse> callback);

    /**
     * The all-media and media-list calls share one response type and differ only by path.
     */
    @Serialization(CustomSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Get
    @Path("/api/medialist/all")
    void getAllMedia(@TargetThread(ThreadType.MAIN) DDRpcCallback<MediaListResponse> callback);

    @Serialization(CustomSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Get
    @Path("/api/medialist")
    void getMediaList(@TargetThread(ThreadType.MAIN) DDRpcCallback<MediaListResponse> callback);

}
