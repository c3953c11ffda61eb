/*
 * Declares five remote calls: checking a device, submitting a job, releasing control, and reading
 * the latest record and the exam result. The three POST calls send a request object as a JSON
 * body. The two GET calls pass a string map as query input. Every call returns void and hands its
 * typed response to a callback whose thread annotation asks for the main thread.
 */
package app.rpc;

import com.didi.drivingrecorder.net.http.CustomSerializer;
import com.didi.drivingrecorder.net.http.DDRpcCallback;
import com.didi.drivingrecorder.net.http.HttpRpcInterceptor;
import com.didi.drivingrecorder.user.lib.biz.net.request.ControlCheckRequest;
import com.didi.drivingrecorder.user.lib.biz.net.request.ControlPhotoRequest;
import com.didi.drivingrecorder.user.lib.biz.net.request.ControlReleaseRequest;
import com.didi.drivingrecorder.user.lib.biz.net.response.BaseResponse2;
import com.didi.drivingrecorder.user.lib.biz.net.response.ControlCheckResponse;
import com.didi.drivingrecorder.user.lib.biz.net.response.ControlPhotoResponse;
import com.didi.drivingrecorder.user.lib.biz.net.response.ControlResultStateResponse;
import com.didi.drivingrecorder.user.lib.biz.net.response.ControlStateResponse;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.net.rpc.http.annotation.Get;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Map;

/**
 * The interceptor is declared once on the interface, unlike RecordApi and OrderApi, which put it
 * on each method.
 */
@Interception(HttpRpcInterceptor.class)
public interface ControlApi extends RpcService {

    /**
     * The check request goes out through the custom serializer as JSON, and the reply is parsed
     * with Gson into a check response.
     */
    @Serialization(CustomSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Post(contentType = "application/json;charset=UTF-8")
    @Path("/openapi/device/check")
    void checkDevice(@BodyParameter("") ControlCheckRequest requestInfo,
                     @TargetThread(ThreadType.MAIN) DDRpcCallback<ControlCheckResponse> callback);

    /**
     * Job submission posts a photo request and gets its own response type, so a callback typed for
     * the check call cannot serve this one.
     */
    @Serialization(CustomSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Post(contentType = "application/json;charset=UTF-8")
    @Path("/openapi/job")
    void submitJob(@BodyParameter("") ControlPhotoRequest requestInfo,
                   @TargetThread(ThreadType.MAIN) DDRpcCallback<ControlPhotoResponse> callback);

    /**
     * Release replies with the generic BaseResponse2 type rather than a dedicated response class.
     */
    @Serialization(CustomSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Post(contentType = "application/json;charset=UTF-8")
    @Path("/app/control/release")
    void releaseControl(@BodyParameter("") ControlReleaseRequest requestInfo,
                        @TargetThread(ThreadType.MAIN) DDRpcCallback<BaseResponse2> callback);

    /**
     * Unlike the POST calls, the input here is a plain string map rather than a typed request, so
     * nothing in this signature fixes which keys are sent.
     */
    @Serialization(CustomSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Get
    @Path("/app/control/latest-record")
    void getLatestRecord(@QueryParameter("") Map<String, String> requestInfo,
                         @TargetThread(ThreadType.MAIN) DDRpcCallback<ControlStateResponse> callback);

    /**
     * Exam result has the same GET-with-map shape as the latest-record call, but uses an openapi
     * path and its own response type.
     */
    @Serialization(CustomSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Get
    @Path("/openapi/device/exam")
    void getExamResult(@QueryParameter("") Map<String, String> requestInfo,
                       @TargetThread(ThreadType.MAIN) DDRpcCallback<ControlResultStateResponse> callback);
}
