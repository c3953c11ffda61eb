/*
 * Declares the callback pair that the camera check reports to; both outcomes carry a display
 * message and the log gathered so far.
 */
package app.camera.detection;

/**
 * Result side of the inside-camera check (ControlCheckFlow, PhotoPredictor): the message to show
 * and the log gathered on the way.
 */
public interface PredictResultView {

    interface ResultCallback {
        void onPredictSuccess(String message, String log);

        void onPredictFail(String message, String log);
    }
}
