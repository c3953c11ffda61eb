/*
 * Receives the upload result for the photo that PhotoPredictor sends and decides the next step.
 * Status 0 passes the uploaded URL and the device id to the predictor's requestPredict. Any other
 * status, or a network failure, is reported as failure. Each failure passes the predictor's
 * messageBuffer text as the log.
 */
package app.control.check;

import android.text.TextUtils;

import com.garmetro.fleetdriver.user.application.ApplicationDelegate;
import com.didi.drivingrecorder.user.lib.biz.net.response.FileUploadResponse;
import com.didichuxing.foundation.rpc.RpcService;

import com.garmetro.fleetdriver.user.R;

import java.io.IOException;

public class FileUploadCallback implements RpcService.Callback {

    public final ResultListener listener;
    public final String deviceId;
    public final PhotoPredictor predictor;

    public FileUploadCallback(PhotoPredictor predictor, String deviceId, ResultListener listener) {
        this.predictor = predictor;
        this.deviceId = deviceId;
        this.listener = listener;
    }

    @Override
    public void onFailure(IOException e) {
        listener.onPredictFail(ApplicationDelegate.getAppContext().getResources().getString(R.string.camera_detection_predict_fail_net), predictor.messageBuffer.toString());
    }

    @Override
    public void onSuccess(Object obj) {
        // onSuccess expects a FileUploadResponse; any other object type would throw
        // ClassCastException here.
        FileUploadResponse response = (FileUploadResponse) obj;
        if(response.getStatus() == 0) { // 上传文件成功
            predictor.requestPredict(deviceId, response.getUrl(), listener);
        } else {
            String message;
            // The server's message is shown when present; a null or empty message falls back to
            // the predict_fail_net string.
            if(!TextUtils.isEmpty(response.getMessage())){
                message = response.getMessage();
            } else {
                message = ApplicationDelegate.getAppContext().getResources().getString(R.string.camera_detection_predict_fail_net);
            }
            listener.onPredictFail(message, predictor.messageBuffer.toString());
        }
    }
}
