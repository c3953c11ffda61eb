/*
 * Runs a remote-control self check as a chain of asynchronous calls. start sends a rear-camera
 * photo job, and ControlPhotoCallback passes the returned jobId to requestCheck. requestCheck
 * obtains an examId and starts pollResult, and a finished, passing result leads to releaseControl,
 * which reports success to the listener. Every failure ends in failNet or failCheck, which report
 * to the listener and clear the handler. The handler is the shared timer: message 1 re-runs a poll
 * and message 2 closes the checking window.
 */
package app.control.check;

import android.os.Handler;
import android.os.Message;

import com.didi.drivingrecorder.net.http.DDRpcCallback;
import com.garmetro.fleetdriver.user.application.ApplicationDelegate;
import com.didi.drivingrecorder.user.lib.biz.model.BlackBoxData;
import com.didi.drivingrecorder.user.lib.biz.net.request.ControlCheckRequest;
import com.didi.drivingrecorder.user.lib.biz.net.request.ControlPhotoRequest;
import com.didi.drivingrecorder.user.lib.biz.net.request.ControlReleaseRequest;
import com.didi.drivingrecorder.user.lib.biz.net.response.BaseResponse2;
import com.didi.drivingrecorder.user.lib.biz.net.response.ControlCheckResponse;
import com.didi.drivingrecorder.user.lib.biz.net.response.ControlResultStateResponse;
import com.didi.drivingrecorder.user.lib.biz.net.response.ControlStateResponse;

import common.util.CommonUtils;

import com.garmetro.fleetdriver.user.R;
import app.rpc.ControlApi;
import app.util.Logger2;
import e.e.a.a.k_2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 远程管控自检，算法检测流程
 *    1 发起后摄拍照指令
 *    2 发起自检任务
 *    3 轮训自检结果
 *    4 解除管控
 */
public class ControlCheckFlow implements ControlStep {

    /**
     * Supplies the gvid sent with the photo and check requests, and the driverId and id sent when
     * control is released.
     */
    public ControlStateResponse.ControlStateData stateData;

    /**
     * Set by start. failNet and failCheck skip the callback while it is null, but the success path
     * of releaseControl calls it directly.
     */
    public ResultListener listener;

    //发起自检指令后 添加延时消息 防止 结果状态请求不通过
    public Handler handler;
    /**
     * Set true once the check has an examId; the what-2 timeout message and cancel clear it. While
     * true, a failed or unfinished poll is retried. Once false, the next unfinished result ends
     * the check as failed.
     */
    public boolean checking;


    public ControlCheckFlow(ControlStateResponse.ControlStateData stateData) {
        // Handles messages on the looper of the thread that builds this object. what 1 carries the
        // examId as a Long and re-runs pollResult. what 2 is the timeout posted by requestCheck;
        // it only clears checking, so the flow ends at the next poll that is not finished.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        Long examId = (Long) msg.obj;
                        if (examId != null) {
                            pollResult(examId);
                        }
                        break;
                    case 2:
                        checking = false;
                        break;
                }
            }
        };
        this.stateData = stateData;
    }

    @Override
    public void start(String path, BlackBoxData bbData, ResultListener listener) {
        // Kept for the later asynchronous steps, which all report through this field.
        this.listener = listener;
        //发起后摄拍照指令
        Logger2.logInfo("ControlCheck", "step1  发起后摄拍照指令");
        ControlPhotoRequest request = new ControlPhotoRequest();//指令pojo
        // The timestamp is in seconds, not milliseconds.
        request.setTs(System.currentTimeMillis() / 1000);
        ControlPhotoRequest.ControlUserInfo userInfo = new ControlPhotoRequest.ControlUserInfo(); // 用户信息
        userInfo.setGvId(stateData.getGvid());
        request.setUserInfo(userInfo);
        ControlApi api =  CommonUtils.createService(ControlApi.class, ApplicationDelegate.getAppContext(), request, false);  // 拿到指令api接口
        // ControlPhotoCallback continues with requestCheck only when the response holds a nonzero
        // jobId.
        api.submitJob(request, new ControlPhotoCallback(this)); // 发出发起指令请求  回调处理
    }

    public final void requestCheck(final long jobId){
        Logger2.logInfo("ControlCheck", "step2  发起自检指令");
        ControlCheckRequest request = new ControlCheckRequest();

        request.setGvId(stateData.getGvid());
        request.setJobId(jobId);
        ControlApi api =  CommonUtils.createService(ControlApi.class, ApplicationDelegate.getAppContext(), request, false);
        api.checkDevice(request, new DDRpcCallback<ControlCheckResponse>() {
            @Override
            public void onSuccess(ControlCheckResponse response) {
                super.onSuccess(response);
                // 自检指令获取结果  获取到examId 进行轮训
                if (response != null && response.getExamId() != 0){
                    checking = true;
                    // The window defaults to 30 seconds. When the control_check item passes b()
                    // and has a non-null a(), the check_state_timeout_second value read from it is
                    // used instead. With 30, the what-2 message fires after 30 * 1000 = 30000 ms.
                    long timeoutSecond = 30;
                    k_2 configItem = e.e.a.a.a.a("control_check");
                    if (configItem.b() && configItem.a() != null){
                        timeoutSecond = configItem.a().a("check_state_timeout_second", 30l);
                    }
                    Logger2.logError("ControlCheck", "timeoutSecond:" + timeoutSecond);
                    handler.sendEmptyMessageDelayed(2, timeoutSecond * 1000);
                    // The first poll goes out at once; checking is already true, so its retries
                    // are allowed.
                    pollResult(response.getExamId());
                } else {
                    failCheck(ControlCheckFlow.this);
                }
            }

            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                // A network error on the check request ends the flow with the predict_fail_net
                // string.
                failNet(ControlCheckFlow.this);
            }
        });
    }

    /**
     * Removing with a null token drops every pending poll and the timeout, so the handler starts
     * no further poll after an outcome is reported.
     */
    public final void clearMessages(){
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
        }
    }


    //解除管控
    public final void releaseControl(){
        Logger2.logInfo("ControlCheck", "step4  解除管控");
        ControlReleaseRequest request = new ControlReleaseRequest();
        // The release request uses the driver id and record id from stateData, not the gvid.
        request.setDriverId(stateData.getDriverId());
        request.setRecordId(stateData.getId());
        ControlApi api =  CommonUtils.createService(ControlApi.class, ApplicationDelegate.getAppContext(), request, false);
        api.releaseControl(request, new DDRpcCallback<BaseResponse2>() {
            @Override
            public void onSuccess(BaseResponse2 response) {
                super.onSuccess(response);
                if (response != null && response.isSuccess()){
                    Logger2.logError("ControlCheck", "step4  解除管控 成功");
                    // Success is reported only here, after control is released; the log argument
                    // is empty.
                    listener.onPredictSuccess(ApplicationDelegate.getAppContext().getResources().getString(R.string.camera_detection_predict_success), "");
                    clearMessages();
                } else {
                    // A null or unsuccessful release response counts as a failed check, not as a
                    // network error.
                    failCheck(ControlCheckFlow.this);
                    Logger2.logError("ControlCheck", "step4  解除管控 失败");
                }
            }

            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                failNet(ControlCheckFlow.this);
                Logger2.logError("ControlCheck", "step4  解除管控 net error");
            }
        });
    }

    /**
     *  检查自检结果
     */
    public final void pollResult(final long examId) {
        Logger2.logInfo("ControlCheck", "step3  轮训  examId:" + examId);
        Map<String, String> param = new HashMap<>();
        // The examId is sent as a string parameter.
        param.put("examId", examId + "");
        ControlApi api =  CommonUtils.createService(ControlApi.class, ApplicationDelegate.getAppContext(), param, false);
        api.getExamResult(param, new DDRpcCallback<ControlResultStateResponse>() {
            @Override
            public void onSuccess(ControlResultStateResponse response) {
                super.onSuccess(response);
                //自检结果轮训 轮询规则1
                if (response != null) {
                    Logger2.logInfo("ControlCheck", new StringBuilder("step3  step:")
                            .append(response.getStep())
                            .append(" image:")
                            .append(response.getImage())
                            .toString());
                    // Step 1 means finished: image 1 passes and leads to release, and any other
                    // image fails. Step -1 fails at once. Step 0, any other step and a null
                    // response all go to retryPoll.
                    switch (response.getStep()) {
                        case 1:
                            if (response.getImage() == 1){
                                releaseControl();
                            } else {
                                failCheck(ControlCheckFlow.this);
                            }
                            break;
                        case -1:
                            failCheck(ControlCheckFlow.this);
                            break;
                        case 0:
                        default:
                            retryPoll();
                            break;
                    }
                } else {
                    retryPoll();
                }
            }

            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                // During the window a network error re-polls at once, without the 1 s delay used
                // for unfinished results; after the window it ends as a network failure.
                if (checking){
                    // Removing any pending what-1 first keeps at most one queued poll.
                    handler.removeMessages(1);
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = examId;
                    handler.sendMessage(message);
                } else {
                    failNet(ControlCheckFlow.this);
                }
            }

            // Queues the next poll 1000 ms later while checking is true. With the default 30 s
            // window this allows about 30 retries, plus request time, before the timeout clears
            // checking and the next unfinished result calls failCheck.
            private void retryPoll(){
                if (checking){
                    handler.removeMessages(1);
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = examId;
                    handler.sendMessageDelayed(message, 1000);
                } else {
                    failCheck(ControlCheckFlow.this);
                }
            }
        });
    }

    /**
     * Static so that callbacks outside this class, such as ControlPhotoCallback, can end the flow.
     * It reports the predict_fail_net string and drops all pending messages.
     */
    public static void failNet(ControlCheckFlow flow){
        if (flow.listener != null){
            flow.listener.onPredictFail(ApplicationDelegate.getAppContext().getResources().getString(R.string.camera_detection_predict_fail_net), "");
        }
        flow.clearMessages();
    }

    /**
     * Works like failNet but reports the predict_fail string. It is used when the server answered
     * with a failing or unusable result.
     */
    public static void failCheck(ControlCheckFlow flow){
        if (flow.listener != null){
            flow.listener.onPredictFail(ApplicationDelegate.getAppContext().getResources().getString(R.string.camera_detection_predict_fail), "");
        }
        flow.clearMessages();
    }

    @Override
    public void cancel() {
        // A request already in flight still calls back. With checking false, an unfinished result
        // then reports failCheck and a network error reports failNet.
        checking = false;
        clearMessages();
    }
}
