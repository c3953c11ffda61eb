/*
 * Declares thirteen remote calls. They cover park-monitor lists and config, appeals, recall
 * checks, help lists and actions, Wi-Fi settings, a back-camera image check and an index image.
 * Nine are GETs whose request object or string map supplies the query input, and four are POSTs
 * that send a JSON body. Every method repeats the same serializer, Gson deserializer and
 * interceptor annotations, returns void, and delivers its typed response to a callback marked for
 * the main thread. The park-monitor config path is used twice: once read by GET and once reported
 * by POST.
 */
package app.rpc;

import com.didi.drivingrecorder.net.http.BaseResponse;
import com.didi.drivingrecorder.net.http.CustomSerializer;
import com.didi.drivingrecorder.net.http.DDRpcCallback;
import com.didi.drivingrecorder.net.http.HttpRpcInterceptor;
import com.didi.drivingrecorder.user.lib.biz.net.request.AppealsProgressRequest;
import com.didi.drivingrecorder.user.lib.biz.net.request.CheckHelpActionRequest;
import com.didi.drivingrecorder.user.lib.biz.net.request.CollisionConfigReport;
import com.didi.drivingrecorder.user.lib.biz.net.request.CollisionConfigRequest;
import com.didi.drivingrecorder.user.lib.biz.net.request.CollisionListRequest;
import com.didi.drivingrecorder.user.lib.biz.net.request.LatestAppealRequest;
import com.didi.drivingrecorder.user.lib.biz.net.request.SolvaDorListRequest;
import com.didi.drivingrecorder.user.lib.biz.net.request.RecallCheckRequest;
import com.didi.drivingrecorder.user.lib.biz.net.request.SCAppealListRequest;
import com.didi.drivingrecorder.user.lib.biz.net.request.WifiRequest;
import com.didi.drivingrecorder.user.lib.biz.net.response.BackCameraPredictResponse;
import com.didi.drivingrecorder.user.lib.biz.net.response.CheckHelpActionResponse;
import com.didi.drivingrecorder.user.lib.biz.net.response.CheckHelpResultResponse;
import com.didi.drivingrecorder.user.lib.biz.net.response.CollisionConfigResponse;
import com.didi.drivingrecorder.user.lib.biz.net.response.CollisionListResponse;
import com.didi.drivingrecorder.user.lib.biz.net.response.SolvaDorListResponse;
import com.didi.drivingrecorder.user.lib.biz.net.response.RecallCheckResponse;
import com.didi.drivingrecorder.user.lib.biz.net.response.SCAppealListResponse;
import com.didi.drivingrecorder.user.lib.biz.net.response.SpecialCarAppealResponse;
import com.didi.drivingrecorder.user.lib.biz.net.response.SplashInfoResponse;
import com.didi.drivingrecorder.user.lib.biz.net.response.WifiResponse;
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
 * Annotations are repeated on each method rather than placed on the interface, so a new method
 * must copy all of them to declare the same serializer, deserializer and interceptor.
 */
public interface RecordApi extends RpcService {

    /**
     * The park-monitor list is read with a typed request object as query input and parsed into a
     * collision list response.
     */
    @Serialization(CustomSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Interception(HttpRpcInterceptor.class)
    @Get
    @Path("/app/park-monitor-list")
    void getCollisionList(@QueryParameter("") CollisionListRequest requestInfo,
                          @TargetThread(ThreadType.MAIN) DDRpcCallback<CollisionListResponse> callback);

    /**
     * Reads park-monitor config on the same path that reportCollisionConfig posts to; only the
     * HTTP method tells the two apart.
     */
    @Serialization(CustomSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Interception(HttpRpcInterceptor.class)
    @Get
    @Path("/app/park-monitor/config")
    void getCollisionConfig(@QueryParameter("") CollisionConfigRequest requestInfo,
                            @TargetThread(ThreadType.MAIN) DDRpcCallback<CollisionConfigResponse> callback);

    /**
     * Appeal list and appeals progress both parse into the same appeal list response type, so one
     * callback type serves either call.
     */
    @Serialization(CustomSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Interception(HttpRpcInterceptor.class)
    @Get
    @Path("/app/appeal-list")
    void getAppealList(@QueryParameter("") SCAppealListRequest requestInfo,
                       @TargetThread(ThreadType.MAIN) DDRpcCallback<SCAppealListResponse> callback);

    /**
     * Progress takes its own request type even though its reply matches getAppealList.
     */
    @Serialization(CustomSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Interception(HttpRpcInterceptor.class)
    @Get
    @Path("/app/appeals-progress")
    void getAppealsProgress(@QueryParameter("") AppealsProgressRequest requestInfo,
                            @TargetThread(ThreadType.MAIN) DDRpcCallback<SCAppealListResponse> callback);

    /**
     * Latest appeal returns a single special-car appeal response rather than a list.
     */
    @Serialization(CustomSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Interception(HttpRpcInterceptor.class)
    @Get
    @Path("/app/latest-appeal")
    void getLatestAppeal(@QueryParameter("") LatestAppealRequest requestInfo,
                         @TargetThread(ThreadType.MAIN) DDRpcCallback<SpecialCarAppealResponse> callback);

    /**
     * Recall judgement sits under a device path but, like every call here, still carries the
     * declared interceptor.
     */
    @Serialization(CustomSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Interception(HttpRpcInterceptor.class)
    @Get
    @Path("/app/recall/device/judge")
    void checkRecall(@QueryParameter("") RecallCheckRequest requestInfo,
                     @TargetThread(ThreadType.MAIN) DDRpcCallback<RecallCheckResponse> callback);

    /**
     * The help-list path and the request and response type names differ, so trace this call by its
     * path when matching traffic.
     */
    @Serialization(CustomSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Interception(HttpRpcInterceptor.class)
    @Get
    @Path("/app/click-help/list")
    void getSolvaDorList(@QueryParameter("") SolvaDorListRequest requestInfo,
                        @TargetThread(ThreadType.MAIN) DDRpcCallback<SolvaDorListResponse> callback);

    /**
     * Wi-Fi settings are posted under an admin path, the only path here outside the app prefix.
     */
    @Serialization(CustomSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Interception(HttpRpcInterceptor.class)
    @Post(contentType = "application/json;charset=UTF-8")
    @Path("/admin/wifi")
    void setWifi(@BodyParameter("") WifiRequest requestInfo,
                 @TargetThread(ThreadType.MAIN) DDRpcCallback<WifiResponse> callback);

    /**
     * The image check posts a plain string map as the JSON body, so no typed request limits which
     * keys are sent.
     */
    @Serialization(CustomSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Interception(HttpRpcInterceptor.class)
    @Post(contentType = "application/json;charset=UTF-8")
    @Path("/app/inner/img/check")
    void checkBackCameraImage(@BodyParameter("") Map<String, String> requestInfo,
                              @TargetThread(ThreadType.MAIN) DDRpcCallback<BackCameraPredictResponse> callback);

    /**
     * The index image is fetched with a string map of query values and parsed into a splash info
     * response.
     */
    @Serialization(CustomSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Interception(HttpRpcInterceptor.class)
    @Get
    @Path("/app/index/img")
    void getIndexImage(@QueryParameter("") Map<String, String> requestInfo,
                       @TargetThread(ThreadType.MAIN) DDRpcCallback<SplashInfoResponse> callback);

    /**
     * Help action posts a typed request to the self-test help path, while getHelpResult reads from
     * the sibling result path with a GET.
     */
    @Serialization(CustomSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Interception(HttpRpcInterceptor.class)
    @Post(contentType = "application/json;charset=UTF-8")
    @Path("/app/self-test/help/action")
    void submitHelpAction(@BodyParameter("") CheckHelpActionRequest requestInfo,
                          @TargetThread(ThreadType.MAIN) DDRpcCallback<CheckHelpActionResponse> callback);

    /**
     * Help result takes a string map as query input instead of a typed request object.
     */
    @Serialization(CustomSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Interception(HttpRpcInterceptor.class)
    @Get
    @Path("/app/self-test/help/result")
    void getHelpResult(@QueryParameter("") Map<String, String> requestInfo,
                       @TargetThread(ThreadType.MAIN) DDRpcCallback<CheckHelpResultResponse> callback);

    /**
     * Reporting config posts to the path that getCollisionConfig reads, and its reply is parsed
     * only as the base response type.
     */
    @Serialization(CustomSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Interception(HttpRpcInterceptor.class)
    @Post(contentType = "application/json;charset=UTF-8")
    @Path("/app/park-monitor/config")
    void reportCollisionConfig(@BodyParameter("") CollisionConfigReport requestInfo,
                               @TargetThread(ThreadType.MAIN) DDRpcCallback<BaseResponse> callback);
}
