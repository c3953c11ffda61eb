/*
 * Implements WarningCallbacks over its own RequestTracker. Reads send type 10 with no content, and
 * every settings change sends type 11 carrying the whole info as JSON with one field changed.
 * Tests send type 12. Each reply or error, including the tracker's 8001 timeout, is passed on to
 * the caller's Callback.
 */
package fcw.viewmodel;

import com.didi.dr.message.communication.model.DvrBaseResponse;
import com.didi.dr.message.communication.model.EarlyWarningInfo;
import com.didi.dr.message.communication.model.EarlyWarningResponse;

import app.channel.ResponseCallback;
import app.util.JsonUtils;
import app.util.Logger2;
import fcw.request.RequestTracker;

public class WarningRepository implements WarningCallbacks {

    /**
     * Each repository has its own tracker, so the one-pending-request-per-id rule holds per
     * instance. A second type-11 change sent before the first answers supersedes it, and the first
     * callback hears nothing.
     */
    public RequestTracker requestManager;


    public WarningRepository() {
        requestManager = new RequestTracker();
    }

    public void updateWarning(EarlyWarningInfo info, boolean isChecked, final Callback<DvrBaseResponse> callback) {
        // The request is built on info.clone() with open set to isChecked, and its JSON is the
        // whole payload.
        EarlyWarningInfo request = info.clone();
        request.setOpen(isChecked);

        String data = JsonUtils.toJson(request);

        requestManager.sendRequest(11, data, new ResponseCallback<DvrBaseResponse>() {
            @Override
            public void onResult(long transId, DvrBaseResponse response) {
                Logger2.logInfo("EARLY_WARNING", "onSuccess:" + response);
                callback.onSuccess(response);
            }

            @Override
            public void onErrorCode(long transId, int errorCode) {
                Logger2.logInfo("EARLY_WARNING", "onFailure:" + errorCode);
                callback.onFailure(errorCode);
            }
        });
    }

    public void getEarlyWarningData(final Callback<EarlyWarningResponse> callback) {
        requestManager.sendEarlyWarning(10, null, new ResponseCallback<EarlyWarningResponse>() {
            @Override
            public void onResult(long transId, EarlyWarningResponse response) {
                callback.onSuccess(response);
            }

            @Override
            public void onErrorCode(long transId, int errorCode) {
                callback.onFailure(errorCode);
            }
        });
    }

    // Warn type, sensitivity and volume go out like the switch: the whole info, one field changed.
    public void setWarnType(EarlyWarningInfo info, int warnType, Callback<DvrBaseResponse> callback) {
        EarlyWarningInfo request = info.clone();
        request.setWarnType(warnType);
        // Passing request.isOpen() keeps the current open flag, so only the warn type differs in
        // what is sent.
        updateWarning(request, request.isOpen(), callback);
    }

    public void setSensitivity(EarlyWarningInfo info, int sensitivity, Callback<DvrBaseResponse> callback) {
        EarlyWarningInfo request = info.clone();
        request.setSensitivity(sensitivity);
        updateWarning(request, request.isOpen(), callback);
    }

    public void setVolume(EarlyWarningInfo info, double volume, Callback<DvrBaseResponse> callback) {
        EarlyWarningInfo request = info.clone();
        request.setVolume(volume);
        updateWarning(request, request.isOpen(), callback);
    }

    // The device plays the warning of this subType once.
    public void testWarning(int subType, final Callback<DvrBaseResponse> callback) {
        // The body is built by concatenation: subType 3 sends {"subType":3}.
        requestManager.sendRequest(12, "{\"subType\":" + subType + "}", new ResponseCallback<DvrBaseResponse>() {
            @Override
            public void onResult(long transId, DvrBaseResponse response) {
                callback.onSuccess(response);
            }

            @Override
            public void onErrorCode(long transId, int errorCode) {
                callback.onFailure(errorCode);
            }
        });
    }
}
