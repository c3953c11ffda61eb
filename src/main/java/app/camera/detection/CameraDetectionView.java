/*
 * Screen contract the presenter drives: a context, photo display for success or failure, and final
 * success or error messages.
 */
package app.camera.detection;

import android.content.Context;

import app.ui.host.Host;

import com.didi.drivingrecorder.user.lib.jsbridge.response.GetCameraPhotoResponse;

public interface CameraDetectionView extends Host{

    @Override
    Context getActivityContext();

    void showPhoto(GetCameraPhotoResponse response);

    void showFailedPhoto(GetCameraPhotoResponse response);

    void showError(String text);

    void showSuccess(String text);
}
