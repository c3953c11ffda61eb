/*
 * Checks a rear-camera photo in two asynchronous stages. start uploads the file at path through
 * GiftFileUploadService, using a FileUploadCallback wrapped in UploadCallbackAdapter. That
 * callback calls requestPredict with the uploaded URL, which sends the device id and the image URL
 * to checkBackCameraImage and maps the answer to the listener. messageBuffer is shared by both
 * stages and is passed as the log text with every outcome.
 */
package app.control.check;

import android.content.Context;
import android.text.TextUtils;

import com.didi.drivingrecorder.net.http.DDRpcCallback;
import com.didi.drivingrecorder.net.http.FileRequest;
import com.didi.drivingrecorder.net.http.GiftFileUploadService;
import com.garmetro.fleetdriver.user.application.ApplicationDelegate;
import com.didi.drivingrecorder.user.lib.biz.model.BlackBoxData;
import com.didi.drivingrecorder.user.lib.biz.net.request.FileNewRequest;
import com.didi.drivingrecorder.user.lib.biz.net.response.BackCameraPredictResponse;

import common.util.CommonUtils;

import com.garmetro.fleetdriver.user.R;
import app.rpc.RecordApi;
import app.util.Logger2;
import app.util.DateUtils;
import app.common.UploadCallbackAdapter;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PhotoPredictor implements ControlStep {

    // 随结果一起回传的日志信息
    public StringBuffer messageBuffer = new StringBuffer();

    @Override
    public void start(String path, BlackBoxData data, ResultListener listener) {
        messageBuffer.delete(0, messageBuffer.length());
        // data must not be null, because its device id is read before the path is checked.
        String deviceId = data.getDeviceId();
        // 上传文件
        if (TextUtils.isEmpty(path)) {
            // A null or empty path fails at once with a fixed message and makes no network call.
            listener.onPredictFail("文件出错了", messageBuffer.toString());
        } else {
            File file = new File(path);
            FileUploadCallback callback = new FileUploadCallback(this, deviceId, listener);
            if (!file.exists()) {
                // A missing file goes through the same callback as an upload network error, so the
                // listener sees the predict_fail_net string.
                callback.onFailure(new IOException("未找到文件"));
            } else {
                // 利用时间戳 防止重复内容
                StringBuilder builder = new StringBuilder();
                // The name is the formatted time, an underscore, the 32 hex digits of a UUID with
                // its dashes removed, another underscore, and a number from 100000 to 999999. The
                // range follows because Math.random() * 900000 + 100000 lies in [100000, 1000000)
                // before the int cast.
                builder.append(DateUtils.format(System.currentTimeMillis(), DateUtils.FILE_NAME_PATTERN)).append("_")
                        .append(UUID.randomUUID().toString().replaceAll("-", "")).append("_")
                        .append((int) (Math.random() * 900000 + 100000));
                // 获取文件格式
                String separator = ".";
                String absolutePath = file.getAbsolutePath();
                // The suffix keeps the dot and starts at the last dot of the absolute path. For
                // /sdcard/back.jpg it is .jpg; a path with no dot gets no suffix.
                String suffix = !TextUtils.isEmpty(absolutePath) && absolutePath.contains(separator) ? absolutePath.substring(absolutePath.lastIndexOf(separator)) : "";
                builder.append(suffix);

                String fileName = builder.toString();
                FileNewRequest fileNewRequest = new FileNewRequest();
                fileNewRequest.setFileType(12);
                FileRequest request = new FileRequest.Builder().fileName(fileName).requestParams(fileNewRequest).priority(10).buildFileRequest(file);
                // The upload is only queued, so start returns before any result arrives; cancel
                // does not remove it.
                GiftFileUploadService.getInstance().enqueue(request, new UploadCallbackAdapter(callback));
            }
        }
    }

    /**
     * 后摄图片检测
     */
    public final void requestPredict(String deviceId, String img, final ResultListener listener) {
        Map<String, String> param = new HashMap<>();
        param.put("deviceId", deviceId);
        param.put("img", img);
        RecordApi api = CommonUtils.createService(RecordApi.class, ApplicationDelegate.getAppContext(), param, false);
        api.checkBackCameraImage(param, new DDRpcCallback<BackCameraPredictResponse>() {
            @Override
            public void onSuccess(BackCameraPredictResponse response) {
                super.onSuccess(response);
                Logger2.logInfo("ControlCheck", "algorithm.request.success");
                Context context = ApplicationDelegate.getAppContext();
                // A response counts only when it is non-null, isSuccess() holds and it has data.
                // Result 0 or 1 is then a pass, and any other result fails with resultMsg or the
                // predict_fail string.
                if (response != null && response.isSuccess() && response.getData() != null) {
                    BackCameraPredictResponse.Data data = response.getData();
                    if (data.getResult() == 0 || data.getResult() == 1) {
                        listener.onPredictSuccess(context.getResources().getString(R.string.camera_detection_predict_success), messageBuffer.toString());
                    } else {
                        String message;
                        if (!TextUtils.isEmpty(data.getResultMsg())) {
                            message = data.getResultMsg();
                        } else {
                            message = context.getResources().getString(R.string.camera_detection_predict_fail);
                        }
                        listener.onPredictFail(message, messageBuffer.toString());
                    }
                } else {
                    String message;
                    // Without usable data, the response msg is shown if present; a null response
                    // or an empty msg gets the predict_fail string.
                    if (response != null && !TextUtils.isEmpty(response.getMsg())) {
                        message = response.getMsg();
                    } else {
                        message = context.getResources().getString(R.string.camera_detection_predict_fail);
                    }
                    listener.onPredictFail(message, messageBuffer.toString());
                }
            }

            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                Logger2.logInfo("ControlCheck", "algorithm.request.fail");
                // A transport error here reports the predict_fail_net string, as an upload failure
                // does.
                listener.onPredictFail(ApplicationDelegate.getAppContext().getResources().getString(R.string.camera_detection_predict_fail_net), messageBuffer.toString());
            }
        });
    }

    @Override
    public void cancel() {

    }
}
