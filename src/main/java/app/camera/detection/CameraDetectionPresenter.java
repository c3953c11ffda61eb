/*
 * Marker interface that ties the camera detection presenter into the host tagging scheme.
 */
package app.camera.detection;

import app.ui.host.HostTag;

public interface CameraDetectionPresenter extends HostTag {
}
