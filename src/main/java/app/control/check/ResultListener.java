package app.control.check;

import app.camera.detection.PredictResultView;

/**
 * What a ControlStep reports to. Its PredictResultView.ResultCallback calls land on onSuccess /
 * onFailure through the default methods.
 */
public interface ResultListener extends PredictResultView.ResultCallback {

    void onSuccess(String message, String log);

    void onFailure(String message, String log);

    @Override
    default void onPredictSuccess(String message, String log) {
        onSuccess(message, log);
    }

    @Override
    default void onPredictFail(String message, String log) {
        onFailure(message, log);
    }
}
