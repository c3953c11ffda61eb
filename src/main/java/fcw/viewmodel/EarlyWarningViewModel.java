/*
 * Holds the state of one warning type's settings screen as LiveData and observable fields.
 * Toggling the switch runs changeListener. It checks the loaded EarlyWarningInfo, sets the new
 * open flag at once and sends the change through WarningRepository; applyResponse then keeps or
 * reverts the flag and posts any error text to message. While a change is in flight, switching
 * blocks further toggles. updateSensitivity derives the sensitivity label and colors, and
 * warnTypeLabel names warnType for tracking events.
 */
package fcw.viewmodel;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.CompoundButton;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.didi.dr.message.communication.model.DvrBaseResponse;
import com.didi.dr.message.communication.model.EarlyWarningInfo;
import com.didi.dr.message.communication.model.EarlyWarningResponse;
import com.garmetro.fleetdriver.user.application.ApplicationDelegate;

import app.util.Logger2;
import com.garmetro.fleetdriver.user.R;
import app.download.res.anim.StringIds;
import app.connect.biz.DeviceHolder;

import androidx.databinding.ObservableList;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import common.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class EarlyWarningViewModel extends ViewModel {

    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /**
     * Error text for the screen, posted when a switch change cannot be sent or fails.
     */
    public final MutableLiveData<String> message = new MutableLiveData<>();

    public final MutableLiveData<EarlyWarningResponse> earlyWarningResponse = new MutableLiveData<>();

    public final MutableLiveData<EarlyWarningInfo> warningInfo = new MutableLiveData<>();
    public final MutableLiveData<Boolean> toastVisible = new MutableLiveData<>();
    /**
     * Gates the sensitivity colors: while it is false, updateSensitivity paints every level in the
     * normal color.
     */
    public final ObservableBoolean enabled = new ObservableBoolean();
    public final ObservableBoolean switching = new ObservableBoolean();
    public final MutableLiveData<Object> pendingState = new MutableLiveData<>();

    public final ObservableField<String> sensitivityLabel = new ObservableField<>();
    /**
     * Colors for the low, mid and high levels, inserted by updateSensitivity at indices 0, 1 and
     * 2.
     */
    public final ObservableList<Integer> sensitivityColors = new ObservableArrayList<>();

    /**
     * LiveData.setValue needs the main thread, and the no-argument constructor binds this handler
     * to the creating thread's looper, so the view model must be built on the main thread.
     */
    public Handler resetHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    toastVisible.setValue(false);
                    break;
                default:
            }
        }
    };

    public String warnType;
    public WarningCallbacks repository;

    public EarlyWarningViewModel(String warnType1) {
        warnType = warnType1;
        Log.e("acme", "warnType = " + warnType1);
        this.repository = new WarningRepository();

        // Starts with no level selected: all three colors normal and an empty label.
        updateSensitivity(false, false, false);
    }

    public void cancelPending() {
        // Drops every queued resetHandler message, so a pending toast hide no longer fires.
        resetHandler.removeCallbacksAndMessages(null);
    }

    CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton view, final boolean isChecked) {
            Logger2.logInfo("EarlyWarningViewModel", "onCheckedChanged.isChecked:" + isChecked);
            final EarlyWarningInfo info = warningInfo.getValue();
            // No info has been loaded, so report fcw_change_fail and send nothing.
            if (info == null) {
                message.postValue(ApplicationDelegate.getAppContext().getResources().getString(StringIds.fcw_change_fail));
                return;
            }

            final boolean open = info.isOpen();
            // The stored flag already matches the switch, so there is nothing to send.
            if (open == isChecked) {
                return;
            }

            // Only one change may be in flight; a toggle during it is ignored.
            if (switching.get()) {
                return;
            }

            if (!switching.get()) {
                switching.set(true);
            }

            // The flag changes before the request so the screen shows the new state at once; open
            // keeps the old value for applyResponse to revert to.
            info.setOpen(isChecked);
            warningInfo.postValue(info);

            ((WarningRepository) repository).updateWarning(info, isChecked, new WarningCallbacks.Callback() {
                @Override
                public void onSuccess(Object res) {
                    DvrBaseResponse response = (DvrBaseResponse) res;

                    switching.set(false);
                    applyResponse(response, open, isChecked);
                }

                @Override
                public void onFailure(int code) {
                    switching.set(false);
                    applyResponse(null, open, isChecked);
                }
            });

            // Tracked right after sending, with the requested state as result, whatever the device
            // later answers.
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("pid", DeviceHolder.getInstance().device.getDeviceId());
            data.put("result", isChecked);
            data.put("type", warnTypeLabel());

            CommonUtils.trackEvent("iov_adas_switch_ok", data);
        }
    };

    /**
     * Trace with open false and isChecked true. A successful response leaves the flag true. A
     * failing response sets it back to false and posts response.getMsg(). A null response, as from
     * onFailure, sets it back and posts fcw_change_fail.
     */
    public final void applyResponse(DvrBaseResponse response, boolean open, boolean isChecked) {
        boolean success = (response != null) && response.isSuccess();
        EarlyWarningInfo temp = this.warningInfo.getValue();
        if (temp != null) {
            temp.setOpen(success ? isChecked : open);
            this.warningInfo.postValue(temp);
        }

        if (!success) {
            String msg = response != null
                    ? response.getMsg()
                    : ApplicationDelegate.getAppContext().getResources().getString(StringIds.fcw_change_fail);
            this.message.postValue(msg);
        }
    }

    public void updateSensitivity(boolean slow, boolean mid, boolean high) {
        Context context = ApplicationDelegate.getAppContext();
        int selectedColor = context.getResources().getColor(R.color.fcw_text_sen_selected);
        int normalColor = context.getResources().getColor(R.color.fcw_text_sen_normal);

        sensitivityColors.add(0, slow && enabled.get() ? selectedColor : normalColor);
        sensitivityColors.add(1, mid && enabled.get() ? selectedColor : normalColor);
        sensitivityColors.add(2, high && enabled.get() ? selectedColor : normalColor);


        // The first true flag picks the label, so (false, true, true) shows fcw_sen_middle, and
        // all false gives an empty label.
        if (slow) {
            sensitivityLabel.set(context.getResources().getString(StringIds.fcw_sen_low));
        } else if (mid) {
            sensitivityLabel.set(context.getResources().getString(StringIds.fcw_sen_middle));
        } else if (high) {
            sensitivityLabel.set(context.getResources().getString(StringIds.fcw_sen_high));
        } else {
            sensitivityLabel.set("");
        }
    }

    /**
     * Maps warnType for tracking: "1" gives FCW, "2" HMW, "5" SGW and "4" BLW; anything else, null
     * included, gives UNKNOWN_TYPE.
     */
    public String warnTypeLabel() {
        if ("1".equals(warnType)) {
            return "FCW";
        } else if ("2".equals(warnType)) {
            return "HMW";
        } else if ("5".equals(warnType)) {
            return "SGW";
        } else if ("4".equals(warnType)) {
            return "BLW";
        } else {
            return "UNKNOWN_TYPE";
        }
    }
}
