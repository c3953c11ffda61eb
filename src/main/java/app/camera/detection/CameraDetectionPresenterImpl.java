/*
 * Drives a camera check screen: it polls the device for photos, shows each result on a
 * CameraDetectionView and runs a check on the interior ("back") photo. CaptureHandler repeats a
 * channel request every 1200 ms. Each reply comes back through a PhotoCallback into onPhotoResult,
 * which posts the view update onto the handler's thread. The running, timeLimited and timedOut
 * flags gate polling and result delivery. stopTimers clears everything that is queued. Progress
 * tokens build up in logBuilder until uploadLog sends them as one tracking event and clears the
 * buffer.
 */
package app.camera.detection;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.channel.ChannelManager;
import app.channel.ResponseCallback;
import remote.config.sdk.core.ConfigCenter;
import remote.config.sdk.core.ConfigItem;
import app.connect.biz.ApWifiConnectManager;
import app.control.check.ControlCheckFlow;
import app.control.check.ControlStep;
import app.control.check.PhotoPredictor;
import app.control.check.ResultListener;
import app.download.res.anim.StringIds;
import app.files.FileUtils;
import app.driver.ThreadPools;
import app.rpc.ControlApi;
import app.util.Logger2;

import com.didi.drivingrecorder.net.http.DDRpcCallback;
import com.garmetro.fleetdriver.user.application.ApplicationDelegate;
import com.didi.drivingrecorder.user.lib.biz.model.BlackBoxData;
import com.didi.drivingrecorder.user.lib.biz.net.response.ControlStateResponse;
import com.didi.drivingrecorder.user.lib.jsbridge.response.GetCameraPhotoResponse;
import com.didichuxing.omega.sdk.Omega;

import connect.config.ConnectConfigManager;

import common.util.CommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class CameraDetectionPresenterImpl implements CameraDetectionPresenter {
    public CameraDetectionView view;
    public Handler handler;
    public ControlStateResponse controlState;
    public ControlStep detector;

    /**
     * Holds "success" or the last failure text, written by both the photo path and the detection
     * listener.
     */
    public String resultStatus;
    /**
     * Set by empty replies, error codes and timeouts; uploadLog reads it to decide whether Wi-Fi
     * details go into the report, then resets it.
     */
    public boolean hasFailure;

    /**
     * Polling reschedules and photo results are delivered only while this is true; stopTimers sets
     * it to false.
     */
    public boolean running;
    private static final String TAG = "CameraDetectionPresent";
    /**
     * When false, the timeout message is ignored and timedOut never stops polling (see
     * shouldContinue).
     */
    public boolean timeLimited;
    public boolean timedOut;
    public boolean useGlide = false;
    /**
     * The two callbacks differ only by the direction label that they copy into every response they
     * build.
     */
    public PhotoCallback endCallback = new PhotoCallback("end");
    public PhotoCallback frontCallback = new PhotoCallback("front");
    /**
     * StringBuffer because the channel callbacks, the handler and the upload path all append to or
     * clear it.
     */
    public StringBuffer logBuilder = new StringBuffer();

    public CameraDetectionPresenterImpl(CameraDetectionView view) {
        this.view = view;
        // Read once per presenter; when enabled, PhotoCallback stores only the file path and skips
        // decoding a Bitmap.
        this.useGlide = ConfigCenter.getItem("blackbox_camera_dect_glide").isEnabled();//是否glide加载图片
        Logger2.logDebug(TAG, "useGlide:" + useGlide);
        // The no-arg Handler constructor binds to the calling thread's Looper, so the presenter
        // must be built on a thread that has one, normally the UI thread.
        handler = new CaptureHandler(this);
    }

    //通过弱引用持有presenter，轮询拍照并处理超时
    public static class CaptureHandler extends Handler {
        /**
         * A weak reference lets a delayed poll message stay in the queue without keeping the
         * presenter reachable.
         */
        public WeakReference<CameraDetectionPresenterImpl> presenter;

        public CaptureHandler(CameraDetectionPresenterImpl presenter) {
            this.presenter = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            // The reference itself is always set; get() returns null once the presenter has been
            // collected, and queued messages then do nothing.
            if (presenter == null || presenter.get() == null) {
                return;
            }
            CameraDetectionPresenterImpl presenterImpl = presenter.get();
            switch (msg.what) {
                case 1:
                    // Dropping any pending message 1 first keeps a single polling chain alive even
                    // if the message is sent again from elsewhere.
                    presenterImpl.handler.removeMessages(1);
                    presenterImpl.logBuilder.append(",s");
                    try {
                        ChannelManager.getInstance(presenterImpl.view.getActivityContext().getApplicationContext()).send(5, "", presenterImpl.endCallback);
                    } catch (Exception e) {
                        e.printStackTrace();
                        presenterImpl.logBuilder.append(",s.restart");
                        ChannelManager.getInstance(presenterImpl.view.getActivityContext().getApplicationContext()).send(5, "", presenterImpl.endCallback);
                    }
                    // Reschedules itself, so one message 1 keeps polling every 1200 ms until
                    // running goes false or a time-limited session times out.
                    if (shouldContinue(presenterImpl)) {
                        presenterImpl.handler.sendEmptyMessageDelayed(1, 1200L);
                    }
                    break;
                // Same loop as case 1, but with channel command 4 and the "front" callback.
                case 2:
                    presenterImpl.handler.removeMessages(2);
                    presenterImpl.logBuilder.append(",s");
                    try {
                        ChannelManager.getInstance(presenterImpl.view.getActivityContext().getApplicationContext()).send(4, "", presenterImpl.frontCallback);
                    } catch (Exception e) {
                        e.printStackTrace();
                        presenterImpl.logBuilder.append(",s.restart");
                        ChannelManager.getInstance(presenterImpl.view.getActivityContext().getApplicationContext()).send(4, "", presenterImpl.frontCallback);
                    }
                    if (shouldContinue(presenterImpl)) {
                        presenterImpl.handler.sendEmptyMessageDelayed(2, 1200L);
                    }
                    break;
                // Timeout message: stopTimers empties the queue and timedOut makes onPhotoResult
                // drop late replies, so the error shown here is final.
                case 10:
                    if (presenterImpl.timeLimited) {
                        Logger2.logDebug(TAG, "timeOut");
                        presenterImpl.stopTimers();
                        presenterImpl.timedOut = true;
                        presenterImpl.view.showError("图片获取失败");
                        presenterImpl.hasFailure = true;
                        presenterImpl.logBuilder.append(",pic.custom.timeOut,timeLimit:").append(ConnectConfigManager.getInstance().cameraDetectTimeout);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * For example, running=true with timeLimited=false gives true whatever timedOut is, while
     * running=true, timeLimited=true and timedOut=true gives false.
     */
    public static boolean shouldContinue(CameraDetectionPresenterImpl presenterImpl) {
        return presenterImpl.running && (!presenterImpl.timeLimited || !presenterImpl.timedOut);
    }

    //车内算法
    public void detectBackCamera(GetCameraPhotoResponse response, BlackBoxData ddBlackBoxData) {
        Omega.trackEvent("iov_app_camera_detect_back_start_ck");
        logBuilder.append("车内算法");
        view.showProgressDialog(view.getActivityContext().getResources().getString(StringIds.loading));
        if (controlState == null) {//没有拉取控制状态，就拉
            DDRpcCallback callback = new DDRpcCallback<ControlStateResponse>() {
                @Override
                public void onSuccess(ControlStateResponse object) {
                    super.onSuccess(object);
                    controlState = object;
                    // A null response also leaves controlState null here, and runDetection then
                    // falls back to PhotoPredictor.
                    runDetection(response.getFilePath(), ddBlackBoxData);
                }

                @Override
                public void onFailure(IOException exception) {
                    super.onFailure(exception);
                    runDetection(response.getFilePath(), ddBlackBoxData);
                }
            };
            requestControlState(ddBlackBoxData.getDeviceId(), callback);
        } else {
            runDetection(response.getFilePath(), ddBlackBoxData);
        }
    }

    /**
     * No check runs on the exterior photo: success is always reported, on the handler's thread.
     */
    public void detectFrontCamera(GetCameraPhotoResponse response, BlackBoxData ddBlackBoxData) {
        Omega.trackEvent("iov_app_camera_detect_front_start_ck");
        logBuilder.append("车外算法");
        handler.post(new Runnable() {
            @Override
            public void run() {
                resultStatus = "success";
                view.showSuccess(view.getActivityContext().getResources().getString(StringIds.camera_detection_predict_success));
                logImageInfo(response.getFilePath());
                reportEvent("iov_app_camera_detect_front_result", true, null);
            }
        });
    }

    /**
     * Appends width, height and a readable file size to the log. A missing path or file adds
     * nothing.
     */
    public final void logImageInfo(String path) {
        if (path == null) {
            return;
        }
        if (!new File(path).exists()) {
            return;
        }
        // 获取图像的原始宽高
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the image header is read, so no pixel memory is allocated. If decoding fails,
        // outWidth and outHeight are -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        logBuilder.append(",image.width=").append(options.outWidth).append(",height=").append(options.outHeight).append(",size=");
        //文件大小
        long fileSize = FileUtils.getFileSize(path);
        // Sizes are truncated to two decimals: 500 gives "500B"; 1536 is below 204800, so
        // 1536/1024*100=150 gives "1.5KB"; 300000/1048576*100=28.6 truncates to 28 and gives
        // "0.28MB"; 0 or less gives "0MB".
        String size = fileSize <= 0 ? "0MB" : (fileSize < 1024 ? fileSize + "B" : (fileSize < (1024 * 200) ? (long) (fileSize * 1.0f / 1024 * 100) / 100f + "KB" : (long) (fileSize * 1.0f / (1024 * 1024) * 100) / 100f + "MB"));
        logBuilder.append(size);
    }

    public void stopTimers() {
        // Passing null clears every message and posted Runnable, including result updates already
        // posted by onPhotoResult that have not run yet.
        handler.removeCallbacksAndMessages(null);
        running = false;
    }

    //获取图片后开始handler下一轮调用
    public final void onPhotoResult(GetCameraPhotoResponse response) {
        Logger2.logDebug(TAG, "onResult.bitmap:" + response.getBitmap());
        if (view.getActivityContext() instanceof Activity && ((Activity) view.getActivityContext()).isFinishing()) {
            logBuilder.append(",finish");
            return;
        }
        if (!running) {
            logBuilder.append(",stop1");
            return;
        }
        if (timeLimited && timedOut) {
            logBuilder.append(",timeout");
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again on the handler thread, because stopTimers may have run between
                // posting and execution.
                if (!running) {
                    logBuilder.append(",stop2");
                    return;
                }
                // A reply counts as failed when its status is "failed" or it has no file path; the
                // success path needs a path.
                if ("failed".equals(response.getStatus()) || TextUtils.isEmpty(response.getFilePath())) {
                    view.showFailedPhoto(response);
                    Logger2.logInfo(TAG, "fail:    dircetion:" + response.getDirection());
                    resultStatus = "图片获取失败";
                } else {
                    if (timeLimited) {
                        // The first good photo cancels the pending timeout, so a slow later poll
                        // cannot turn a shown photo into an error.
                        handler.removeMessages(10);
                    }
                    resultStatus = "success";
                    view.showPhoto(response);
                    Logger2.logInfo(TAG, "success:" + response.getFilePath() + "    dircetion:" + response.getDirection());
                }
            }
        });
    }

    public final void runDetection(String filePath, BlackBoxData blackBoxData) {
        // The detector is chosen on the first call and reused after that, so later changes to
        // controlState do not switch the algorithm.
        if (detector == null) {
            boolean onlyAlgorithm = false;
            ConfigItem controlItem = ConfigCenter.getItem("control_check");
            if (controlItem.isEnabled() && controlItem.getConfig() != null) {
                // Only the exact string "true" turns this on; a missing key gives "" and stays
                // false.
                onlyAlgorithm = "true".equals(controlItem.getConfig().getString("only_algorithm", ""));
            }
            Logger2.logError("ControlCheck", "onlyAlgorithm:" + onlyAlgorithm);
            // only_algorithm wins over control state. ControlCheckFlow needs a fetched state whose
            // data is an active control.
            if (onlyAlgorithm) {
                detector = new PhotoPredictor();
            } else if (controlState != null && controlState.getData() != null && controlState.getData().isActiveControl()) {
                detector = new ControlCheckFlow(controlState.getData());
            } else {
                detector = new PhotoPredictor();
            }
        }
        // Both outcomes dismiss the progress dialog that detectBackCamera opened, append the
        // detector's log and report the back-camera result event.
        ResultListener listener = new ResultListener() {
            @Override
            public void onFailure(String errMsg, String log) {
                view.dismissProgressDialog();
                view.showError(errMsg);
                logBuilder.append(log);
                resultStatus = errMsg;
                reportEvent("iov_app_camera_detect_back_result", false, errMsg);
            }

            @Override
            public void onSuccess(String successMsg, String log) {
                view.dismissProgressDialog();
                view.showSuccess(successMsg);
                logBuilder.append(log);
                resultStatus = "success";
                logImageInfo(filePath);
                reportEvent("iov_app_camera_detect_back_result", true, null);
            }
        };
        detector.start(filePath, blackBoxData, listener);
    }

    /**
     * Prefetch: a stored state lets detectBackCamera skip its own request. A failure leaves any
     * earlier value in place.
     */
    public void checkControlState(String deviceId) {
        DDRpcCallback callback = new DDRpcCallback<ControlStateResponse>() {
            @Override
            public void onSuccess(ControlStateResponse object) {
                super.onSuccess(object);
                Logger2.logInfo(TAG, "checkControlState.success:" + (object != null ? object.getData() : ""));
                controlState = object;
            }

            @Override
            public void onFailure(IOException exception) {
                super.onFailure(exception);
                Logger2.logInfo(TAG, "checkControlState.onFailure");
            }
        };
        requestControlState(deviceId, callback);
    }

    public final void requestControlState(String deviceId, DDRpcCallback<ControlStateResponse> callback) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("deviceId", deviceId);
        // The same map carries deviceId into both service creation and the getLatestRecord
        // request.
        ControlApi controlApi = CommonUtils.createService(ControlApi.class, ApplicationDelegate.getAppContext(), paramMap, false);
        controlApi.getLatestRecord(paramMap, callback);
    }

    public void uploadLog(BlackBoxData ddBlackBoxData, String camera) {
        // An empty log means nothing happened since the last upload, and then no event is sent.
        if (logBuilder.length() > 0) {
            final HashMap<String, String> map = new HashMap<>();
            map.put("sn", ddBlackBoxData.getDeviceId());
            map.put("btn", camera);
            map.put("log", logBuilder.toString());
            // The buffer and failure flag are reset on the calling thread before the upload is
            // queued, so a new session starts clean even while the upload is still pending.
            logBuilder.delete(0, logBuilder.length());
            // A local copy is needed because the field is reset on the next line, before the
            // background task reads it.
            final boolean fail = hasFailure;
            hasFailure = false;
            ThreadPools.getSecondSingleThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if (fail) {
                        // Wi-Fi state is collected only for failed sessions, on the background
                        // executor.
                        map.put("ssid", "" + ApWifiConnectManager.getDefaultInstance().getConnectedSsid());
                        map.put("wifiName", ApWifiConnectManager.getDefaultInstance().getCurrentSsid());
                        map.put("scanWifi", "" + ApWifiConnectManager.getDefaultInstance().getScanSsids());
                    }
                    CommonUtils.trackEvent("cl_blackbox_camera_detect", map);
                }
            });
        }
    }

    /**
     * Sends one tracking event off the calling thread. errorInfo is null on success, and Wi-Fi
     * details are added only when success is false.
     */
    public final void reportEvent(final String event, final boolean success, final String result) {
        ThreadPools.getSecondSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final HashMap<String, String> map = new HashMap<>();
                map.put("success", success + "");
                map.put("errorInfo", result);
                if (!success) {
                    map.put("ssid", "" + ApWifiConnectManager.getInstance(ApplicationDelegate.getAppContext()).getConnectedSsid());
                    map.put("wifiName", ApWifiConnectManager.getInstance(ApplicationDelegate.getAppContext()).getCurrentSsid());
                    map.put("scanWifi", "" + ApWifiConnectManager.getInstance(ApplicationDelegate.getAppContext()).getScanSsids());
                }
                CommonUtils.trackEvent(event, map);
            }
        });
    }

    /**
     * A non-static inner class, so each callback writes directly to the presenter's flags and log.
     */
    public class PhotoCallback implements ResponseCallback {

        public String direction;

        public PhotoCallback(String direction) {
            this.direction = direction;
        }

        @Override
        public void onResult(long requestId, Object obj) {
            // The channel reply is taken to be a local file path; an empty reply means no photo
            // was produced.
            String message = (String) obj;
            Logger2.logDebug(TAG, "GetCameraPhotoHandler onSuccess:" + message);
            try {
                if (TextUtils.isEmpty(message)) {//不存在
                    Logger2.logDebug(TAG, "GetCameraPhotoHandler message is null");
                    GetCameraPhotoResponse response = new GetCameraPhotoResponse();
                    response.setDirection(direction);
                    response.setStatus("failed");
                    hasFailure = true;
                    logBuilder.append(",p.su.empty");
                    onPhotoResult(response);
                } else {
                    GetCameraPhotoResponse response = new GetCameraPhotoResponse();
                    if (!useGlide) {
                        // The stream is closed in the finally block even if decoding throws; any
                        // exception goes to the catch below, which reports a failed response.
                        InputStream in = new FileInputStream(message);
                        try {
                            Bitmap bitmap = BitmapFactory.decodeStream(in);
                            response.setBitmap(bitmap);
                        } finally {
                            in.close();
                        }
                    }
                    response.setDirection(direction);
                    response.setFilePath(message);
                    // Set on every reply, so hasFailure reflects the latest reply and not the
                    // whole session.
                    hasFailure = false;
                    logBuilder.append(",p.su");
                    onPhotoResult(response);
                }
            } catch (Exception e) {
                e.printStackTrace();
                hasFailure = false;
                // The exception text goes into the uploaded log so the cause can be seen alongside
                // the failed response.
                logBuilder.append(",p.su.e:").append(e.toString());
                Logger2.logDebug(TAG, "Exception");
                GetCameraPhotoResponse response = new GetCameraPhotoResponse();
                response.setDirection(direction);
                response.setStatus("failed");
                onPhotoResult(response);
            }
        }

        @Override
        public void onErrorCode(long requestId, int code) {
            // The device returned an error code; it is logged, and a failed response for this
            // direction is sent through the normal result path.
            hasFailure = true;
            logBuilder.append(",p.f.e:").append(code);
            Logger2.logDebug(TAG, "GetCameraPhotoHandler onFailure:" + code);
            GetCameraPhotoResponse response = new GetCameraPhotoResponse();
            response.setDirection(direction);
            response.setStatus("failed");
            onPhotoResult(response);
        }
    }
}
