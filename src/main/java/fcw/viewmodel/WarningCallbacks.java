package fcw.viewmodel;

import com.didi.dr.message.communication.model.DvrBaseResponse;
import com.didi.dr.message.communication.model.EarlyWarningInfo;
import com.didi.dr.message.communication.model.EarlyWarningResponse;

/**
 * The device's early-warning settings: read them (type 10), change one (type 11, the whole info
 * with the change), test a warning (type 12).
 */
public interface WarningCallbacks {

    void getEarlyWarningData(Callback<EarlyWarningResponse> callback);

    void updateWarning(EarlyWarningInfo info, boolean isChecked, Callback<DvrBaseResponse> callback);

    void setWarnType(EarlyWarningInfo info, int warnType, Callback<DvrBaseResponse> callback);

    void setSensitivity(EarlyWarningInfo info, int sensitivity, Callback<DvrBaseResponse> callback);

    void setVolume(EarlyWarningInfo info, double volume, Callback<DvrBaseResponse> callback);

    void testWarning(int subType, Callback<DvrBaseResponse> callback);

    /**
     * onFailure receives the channel error code, for example 8001 on timeout.
     */
    interface Callback<T> {
        void onSuccess(T res);

        void onFailure(int code);
    }
}
