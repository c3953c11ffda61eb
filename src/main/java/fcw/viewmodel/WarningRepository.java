package fcw.viewmodel;

import com.didi.dr.message.communication.model.DvrBaseResponse;
import com.didi.dr.message.communication.model.EarlyWarningInfo;

import app.channel.ResponseCallback;
import app.util.JsonUtils;
import app.util.Logger2;
import fcw.request.RequestTracker;

public class WarningRepository implements WarningCallbacks {

    public RequestTracker requestManager;


    public WarningRepository() {
        requestManager = new RequestTracker();
    }

    /**
     * Sends the clone with the requested open flag as JSON under request id 11.
     */
    public void updateWarning(EarlyWarningInfo info, boolean isChecked, final Callback<DvrBaseResponse> callback) {
        EarlyWarningInfo request = info.clone();
        request.setOpen(isChecked);

        String data = JsonUtils.toJson(request);

        // Every call uses id 11, so a newer toggle replaces an unanswered one in this repository's
        // tracker.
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
}
