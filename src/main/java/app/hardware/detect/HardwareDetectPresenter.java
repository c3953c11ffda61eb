/*
 * Runs a hardware check on the connected device, decides whether it passed, reports the outcome
 * and hands the result to a view. startDetect records the start time, arms a timeout message on
 * TimeoutHandler and asks ChannelManager for the check. A reply is filtered and judged by
 * evaluateResult, then passed through checkRecall, which queries recall status with one retry
 * before calling showResult. A channel error or the timeout shows a failed response directly.
 * mTimeCost, mSuccess, result and the mBuffer log are shared by all these paths, and
 * reportBlackBox later sends the log and resets them, so it belongs after a detection has ended.
 */
package app.hardware.detect;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.didi.dr.message.communication.model.HardwareCheckInfo;
import com.didi.drivingrecorder.net.http.DDRpcCallback;
import com.garmetro.fleetdriver.user.application.ApplicationDelegate;
import com.didi.drivingrecorder.user.lib.biz.model.BlackBoxData;
import com.didi.drivingrecorder.user.lib.biz.net.request.RecallCheckRequest;
import com.didi.drivingrecorder.user.lib.biz.net.response.RecallCheckResponse;
import com.didi.drivingrecorder.user.lib.jsbridge.response.GetMalfunctionsResponse;
import com.didichuxing.omega.sdk.Omega;

import common.util.CommonUtils;

import app.channel.ChannelManager;
import app.channel.ResponseCallback;
import app.util.Logger2;
import app.driver.ThreadPools;
import app.connect.biz.ApWifiConnectManager;
import connect.config.ConnectConfigManager;
import app.rpc.RecordApi;
import app.download.res.anim.StringIds;
import app.util.DateUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 硬件检测的Presenter
 */
public class HardwareDetectPresenter implements HardwareDetectContract {
    public HardwareDetectView mView; // view层引用
    /**
     * Delivers what 1 as the detection timeout and runs posted view updates on the looper it was
     * created on.
     */
    public Handler mHandler; // 超时
    /**
     * Accumulates one detection's log across startDetect and its callbacks; reportBlackBox sends
     * it and then clears it.
     */
    public StringBuffer mBuffer = new StringBuffer();// 记录日志

    /**
     * Set by TimeoutHandler; onErrorCode returns early when it is true, so a late channel error
     * after the timeout shows nothing further.
     */
    public boolean mIsTimeout; // 是否超时了
    public boolean mSuccess; // 是否成功
    public long mStartTime; // 记录开始检测时刻
    /**
     * Milliseconds from mStartTime to the outcome; reportBlackBox resets it to 0, and a 0 makes
     * reportBlackBox leave out totalTime.
     */
    public long mTimeCost; // 检测用时

    public HardwareDetectPresenter(HardwareDetectView view) {
        this.mView = view;
        mHandler = new TimeoutHandler(this);
    }

    public void startDetect(final Context context) {
        Omega.trackEvent("iov_app_hardware_detect_start_ck");

        // Removing any pending what 1 first means only the latest call's deadline fires; the flags
        // and start time are reset, but mBuffer keeps appending until reportBlackBox clears it.
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1, ConnectConfigManager.getInstance().hardwareTimeout);
        mIsTimeout = false;
        mSuccess = false;
        mStartTime = System.currentTimeMillis();
        mBuffer.append("开始硬件检测检测，time:").append(DateUtils.getCurrentTime());
        // The channel answers either through onResult with the device's check info or through
        // onErrorCode with an error type.
        ChannelManager.getInstance(context).send(2, null, new ResponseCallback<HardwareCheckInfo>() {
            @Override
            public void onResult(long messageId, HardwareCheckInfo hardwareCheckInfo) {
                // The reply must be a non-null HardwareCheckInfo, because getTrouble is called on
                // it without a check.
                Logger2.logError("HardwareDetectPresenter", "onSuccess:" + messageId + " hardwareCheckInfo:" + hardwareCheckInfo);

                // Cancels the pending timeout before evaluating, so the timeout handler does not
                // also fire after this reply.
                mHandler.removeMessages(1);
                GetMalfunctionsResponse response = new GetMalfunctionsResponse();
                List<String> troubleList = hardwareCheckInfo.getTrouble();
                if (troubleList != null) {
                    // 忽略以下故障项
                    troubleList.remove("存储卡容量存在异常");
                    troubleList.remove("汽车电瓶未正常供电");
                    troubleList.remove("重力传感器故障");
                    troubleList.remove("存储卡检测异常");
                    troubleList.remove("GPS故障");
                }
                response.setMalfunctions(troubleList);
                evaluateResult(response);

                // The view gets this response only after the recall check finishes, with a recall
                // entry added when the device is flagged.
                checkRecall(response); // 设置：召回查询状态
            }

            @Override
            public void onErrorCode(long messageId, int errorType) {
                Logger2.logError("HardwareDetectPresenter", "请求失败 messageId:" + messageId + " errorType:" + errorType);
                if (mIsTimeout) {
                    return;
                }

                mHandler.removeMessages(1);
                final GetMalfunctionsResponse getMalfunctionsResponse = new GetMalfunctionsResponse();
                // errorType 9001 marks the response as a timeout; any other code is only a plain
                // failure.
                if (errorType == 9001) {
                    getMalfunctionsResponse.setTimeOut(true);
                }
                getMalfunctionsResponse.setStatus("failed");
                mTimeCost = System.currentTimeMillis() - mStartTime;
                mBuffer.append("|fail，messageId:").append(messageId).append(",errorType:").append(errorType);
                // Example: errorType 500 gives result 连接失败(500), which is also the reported
                // errorInfo.
                result = "连接失败(" + errorType + ")";
                reportDetectResult(false, result);
                // showResult is posted to mHandler so the view is updated on that handler's looper
                // rather than on the callback's thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.showResult(getMalfunctionsResponse);
                    }
                });
            }
        });
    }

    /**
     * 评估检测结果
     *
     * @param getMalfunctionsResponse 检测应答数据
     */
    public final void evaluateResult(GetMalfunctionsResponse getMalfunctionsResponse) {
        // Computed before branching because reportDetectResult reads mTimeCost for every outcome.
        mTimeCost = System.currentTimeMillis() - mStartTime;
        // Success needs status "success" and no malfunctions; e.g. malfunctions [A, B] without a
        // timeout give result 硬件故障:A,B and log |fail|reason:A,B.
        if ("success".equals(getMalfunctionsResponse.getStatus())
                && (getMalfunctionsResponse.getMalfunctions() == null
                || getMalfunctionsResponse.getMalfunctions().isEmpty())) {
            mSuccess = true;
            mBuffer.append("|success").append(",totalTime:").append(mTimeCost);
            result = "success";
            reportDetectResult(true, null);
        } else {
            if (getMalfunctionsResponse.isTimeOut()) {
                // 检测超时
                mBuffer.append("|fail").append("|").append("detect.timeout");
                result = "timeout";
                reportDetectResult(false, "timeout");
            } else {
                mBuffer.append("|fail").append("|").append("reason:");
                StringBuilder errorInfo = new StringBuilder();
                errorInfo.append("硬件故障:");
                for (int i = 0; i < getMalfunctionsResponse.getMalfunctions().size(); i++) {
                    mBuffer.append(getMalfunctionsResponse.getMalfunctions().get(i));
                    errorInfo.append(getMalfunctionsResponse.getMalfunctions().get(i));
                    // The separator is skipped after the last item, so neither text ends with a
                    // comma.
                    if (i != getMalfunctionsResponse.getMalfunctions().size() - 1) {
                        mBuffer.append(",");
                        errorInfo.append(",");
                    }
                }
                result = errorInfo.toString();
                reportDetectResult(false, result);
            }
        }
    }

    /**
     * Latest outcome text: success, timeout, a 连接失败 code or the 硬件故障 list; written by the
     * callbacks and the timeout handler.
     */
    public String result = ""; // 检测结果描述

    /**
     * 上报检测结果
     */
    public final void reportDetectResult(final boolean success, final String errorInfo) {
        // Runs on a single-thread executor, so reports go out in submission order; mTimeCost is
        // read when the task runs, not when it is queued.
        ThreadPools.getSecondSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> param = new HashMap<String, Object>();
                param.put("success", success + "");
                param.put("errorInfo", errorInfo);
                param.put("totalTime", mTimeCost);
                // Only failures add the Wi-Fi details: connected SSID, current SSID and the
                // scanned SSIDs, looked up through the app context.
                if (!success) {
                    // 失败了，才需要上报下一下信息
                    param.put("ssid", ApWifiConnectManager.getInstance(ApplicationDelegate.getAppContext()).getConnectedSsid() + "");
                    param.put("wifiName", ApWifiConnectManager.getInstance(ApplicationDelegate.getAppContext()).getCurrentSsid());
                    param.put("scanWifi", ApWifiConnectManager.getInstance(ApplicationDelegate.getAppContext()).getScanSsids() + "");
                }
                CommonUtils.trackEvent("iov_app_hardware_detect_result", param);
            }
        });
    }

    /**
     * Static and holding the presenter weakly, so a pending delayed message does not keep the
     * presenter alive; once the presenter is collected, the message is ignored.
     */
    public static class TimeoutHandler extends Handler {

        public WeakReference<HardwareDetectPresenter> mPresenterWeakReference;

        public TimeoutHandler(HardwareDetectPresenter presenter) {
            mPresenterWeakReference = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mPresenterWeakReference != null && mPresenterWeakReference.get() != null){
                HardwareDetectPresenter presenter = mPresenterWeakReference.get();
                if (msg.what == 1) {
                    // 超时
                    presenter.mIsTimeout = true;
                    final GetMalfunctionsResponse getMalfunctionsResponse = new GetMalfunctionsResponse();
                    getMalfunctionsResponse.setTimeOut(true);
                    getMalfunctionsResponse.setStatus("failed");
                    // Shows a timed-out failed response but does not call reportDetectResult; this
                    // outcome is kept only in mBuffer and result.
                    presenter.mView.showResult(getMalfunctionsResponse);
                    presenter.mTimeCost = System.currentTimeMillis() - presenter.mStartTime;
                    presenter.mBuffer.append("|custom.timeout,timeLimit:").append(ConnectConfigManager.getInstance().getHardwareTimeout());
                    presenter.result = "timeout";
                }
            }
        }
    }

    /**
     * Sends the accumulated log once per detection: an empty mBuffer means there is nothing to
     * report, so a second call without a new detection does nothing.
     */
    public void reportBlackBox(final BlackBoxData blackBoxData, String btn) {
        if (mBuffer.length() > 0) {
            final Map<String, Object> param = new HashMap<String, Object>();
            param.put("sn", blackBoxData.getDeviceId());
            param.put("btn", btn);
            // toString snapshots the log on the caller's thread, because mBuffer is cleared below
            // before the executor task runs.
            param.put("log", mBuffer.toString());
            if (mTimeCost > 0){
                param.put("totalTime", mTimeCost);
            }
            // Captured before mSuccess is reset below, so the task still sees this detection's
            // outcome.
            final boolean finalFail = !mSuccess;
            ThreadPools.getSecondSingleThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if (finalFail) {
                        param.put("deviceSsid", blackBoxData.getDeviceId());
                        param.put("ssid", ApWifiConnectManager.getDefaultInstance().getConnectedSsid() + "");
                        param.put("wifiName", ApWifiConnectManager.getDefaultInstance().getCurrentSsid());
                        param.put("scanWifi", ApWifiConnectManager.getDefaultInstance().getScanSsids() + "");
                    }
                    CommonUtils.trackEvent("cl_blackbox_hardware_detect", param);
                }
            });
            // 重置进来的数据
            mBuffer.delete(0, mBuffer.length());
            mTimeCost = 0;
            mSuccess = false;
        }
    }

    /**
     * 检测召回状态
     */
    public final void checkRecall(final GetMalfunctionsResponse getMalfunctionsResponse) {
        // At most two attempts; the view sees getMalfunctionsResponse either way, with a localized
        // recall error appended when isRecall is 1.
        requestRecallCheck(2, new DDRpcCallback<RecallCheckResponse>() {
            @Override
            public void onSuccess(RecallCheckResponse object) {
                super.onSuccess(object);
                if (object != null
                        && object.getData() != null
                        && object.getData().getIsRecall() == 1) {
                    // 如果是召回状态，添加一条报错信息
                    String recallError = mView.getActivityContext().getString(StringIds.hardware_detection_recall_error);
                    // Creates the list when the filtered reply had none, so the recall error can
                    // still be added.
                    if (getMalfunctionsResponse.getMalfunctions() == null) {
                        getMalfunctionsResponse.setMalfunctions(new ArrayList<String>());
                    }
                    getMalfunctionsResponse.getMalfunctions().add(recallError);
                }
                mView.showResult(getMalfunctionsResponse);
            }

            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                mView.showResult(getMalfunctionsResponse);
            }
        });
    }

    /**
     * 检测召回状态
     */
    public final void requestRecallCheck(int retryNum, final DDRpcCallback<RecallCheckResponse> ddRpcCallback) {
        // retryNum counts attempts: with 2, a first failure calls again with 1, and a second
        // failure reaches ddRpcCallback.onFailure; a success at any attempt goes straight to
        // onSuccess.
        RecallCheckRequest request = new RecallCheckRequest();
        // The device id comes from the view's black-box data, so the view must be able to supply
        // it when the check runs.
        request.setDeviceId(mView.getBlackBoxData().getDeviceId());
        CommonUtils.createService(RecordApi.class, ApplicationDelegate.getAppContext(), request, false).checkRecall(request, new DDRpcCallback<RecallCheckResponse>() {
            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                if (retryNum == 1) {
                    ddRpcCallback.onFailure(e);
                } else {
                    // 失败则重试
                    requestRecallCheck(retryNum - 1, ddRpcCallback);
                }
            }

            @Override
            public void onSuccess(RecallCheckResponse object) {
                super.onSuccess(object);
                ddRpcCallback.onSuccess(object);
            }
        });
    }

}
