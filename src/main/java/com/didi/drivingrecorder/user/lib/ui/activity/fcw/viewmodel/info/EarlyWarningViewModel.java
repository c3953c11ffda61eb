/*
 * Backs a settings screen for one kind of device warning, chosen by the warnType code given to the
 * constructor. loadWarningData fetches the warning list through the repository, and
 * publishWarningResponse keeps in warningInfo only the entry whose sub type matches that code. The
 * switch, picker, sensitivity and volume listeners each compare the requested value with
 * warningInfo and skip the change when it is equal or when another request is still open;
 * otherwise they send it through the repository. Each callback clears requesting, and an
 * updateXState method then writes back either the new or the old value, so the shown state falls
 * back when the device refuses. Results and errors reach the view through LiveData toasts and a
 * timed success tip.
 */
package com.didi.drivingrecorder.user.lib.ui.activity.fcw.viewmodel.info;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import android.content.Context;
import android.content.res.Resources;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.CompoundButton;

import com.didi.dr.message.communication.model.DvrBaseResponse;
import com.didi.dr.message.communication.model.EarlyWarningInfo;
import com.didi.dr.message.communication.model.EarlyWarningResponse;
import com.garmetro.fleetdriver.user.application.ApplicationDelegate;
import com.didi.drivingrecorder.user.lib.widget.view.seekbar.RangeSeekBar;

import app.util.Logger2;
import com.garmetro.fleetdriver.user.R;
import app.connect.biz.DeviceHolder;
import common.util.CommonUtils;
import dvr.core.user.lib.app.module.fcw.info.data.Event;
import fcw.viewmodel.WarningCallbacks;
import fcw.viewmodel.WarningRepository;
import dvr.core.user.lib.app.widget.view.picker.listener.OnItemSelectListener;
import app.widget.view.seekbar.OnRangeChangedListener;

import java.util.HashMap;

/**
 * Holds the shown warning entry and its UI state; the view observes the LiveData and observable
 * fields and wires in the listener fields below.
 */
public class EarlyWarningViewModel extends ViewModel {

    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final MutableLiveData<String> toastMessage = new MutableLiveData<>();
    public final MutableLiveData<EarlyWarningResponse> warningResponse = new MutableLiveData<>();
    public final MutableLiveData<EarlyWarningInfo> warningInfo = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showSuccessTip = new MutableLiveData<>();
    /**
     * Read by updateSensitivityUi: a selected sensitivity level gets the highlight color only
     * while this is true.
     */
    public final ObservableBoolean enabled = new ObservableBoolean();
    /**
     * Shared guard for every change request. It is set true before a repository call and false in
     * both callbacks, so while one request is open, further switch, type, sensitivity, volume and
     * test actions are dropped, not queued.
     */
    public final ObservableBoolean requesting = new ObservableBoolean();
    /**
     * Each emitReset wraps a new Object in a new Event, so observers receive a distinct value
     * every time.
     */
    public final MutableLiveData<Event<Object>> resetEvent = new MutableLiveData<>();
    public final ObservableField<String> sensitivityText = new ObservableField<>();
    /**
     * Color ints for the low, middle and high sensitivity labels, filled by updateSensitivityUi.
     */
    public final ObservableList<Integer> sensitivityColors = new ObservableArrayList<>();

    public WarningCallbacks repository;
    public String warnType;
    // Hides the success tip once the delayed message arrives
    public Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message code 1 is handled; handleEnableResult schedules it 2000 ms after a
            // successful test, and clearHandler drops it if it is still pending.
            if (msg.what == 1) {
                showSuccessTip.setValue(false);
            }
        }
    };

    public EarlyWarningViewModel(String type) {
        this.warnType = type;
        Log.e("recorder", "warnType = " + "" + type);
        this.repository = new WarningRepository();
        // Starts with no level selected, so all three label colors are the normal color and the
        // sensitivity text is empty.
        updateSensitivityUi(false, false, false);
    }

    /**
     * Label sent with the switch tracking event; any code other than 1, 2, 4 or 5 gives
     * "UNKNOWN_TYPE", for example "3".
     */
    public String getWarnTypeLabel() {
        String warnVoiceType = "UNKNOWN_TYPE";
        if ("1".equals(warnType)) {
            warnVoiceType = "FCW";
        } else if ("2".equals(warnType)) {
            warnVoiceType = "HMW";
        } else if ("5".equals(warnType)) {
            warnVoiceType = "SGW";
        } else if ("4".equals(warnType)) {
            warnVoiceType = "BLW";
        }
        return warnVoiceType;
    }

    /**
     * Only a settled selection triggers a change request; a plain click is ignored.
     */
    public OnItemSelectListener createWarnTypeListener() {
        return new OnItemSelectListener() {
            @Override
            public void onItemClick(int selected) {
            }

            @Override
            public void onItemSelected(int selected) {
                onWarnTypeSelected(selected);
            }
        };
    }

    public boolean isBlindWarning() {
        return "4".equals(warnType);
    }

    public boolean isForwardCollisionWarning() {
        return "1".equals(warnType);
    }

    public boolean isStartGoWarning() {
        return "5".equals(warnType);
    }

    public boolean isHeadwayWarning() {
        return "2".equals(warnType);
    }

    public void emitReset() {
        resetEvent.setValue(new Event<Object>(new Object()));
    }

    /**
     * Sends a test for the current entry's sub type. The outcome goes to handleEnableResult, which
     * shows the success tip or a failure toast. With no entry loaded it toasts the change-failure
     * text, and while another request is open it does nothing.
     */
    public void updateSubType() {
        EarlyWarningInfo info = warningInfo.getValue();
        if (info == null) {
            showMessage(ApplicationDelegate.getAppContext().getResources().getString(R.string.fcw_change_fail));
            return;
        }
        if (requesting.get()) {
            return;
        }
        requesting.set(true);
        repository.testWarning(info.getSubType(), new WarningCallbacks.Callback<DvrBaseResponse>() {
            @Override
            public void onSuccess(DvrBaseResponse baseResponse) {
                requesting.set(false);
                handleEnableResult(baseResponse);
            }

            @Override
            public void onFailure(int errorCode) {
                requesting.set(false);
                handleEnableResult(null);
            }
        });
    }

    /**
     * Changes the entry's warn type through the repository and reverts it via updateWarnTypeState
     * if the device refuses.
     */
    public final void onWarnTypeSelected(final int which) {
        Logger2.logInfo("EarlyWarningViewModel", "onWarnTypeSelected.position:" + which);
        final EarlyWarningInfo info = warningInfo.getValue();
        if (info == null) {
            showMessage(ApplicationDelegate.getAppContext().getResources().getString(R.string.fcw_change_fail));
            return;
        }
        // Picker position 0 maps to type 1 and every other position to type 2. For example,
        // position 1 on an entry already at type 2 returns without a request.
        final int destType = which == 0 ? 1 : 2;
        final int currentType = info.getWarnType();
        if (currentType == destType) {
            return;
        }
        if (requesting.get()) {
            return;
        }
        requesting.set(true);
        repository.setWarnType(info, destType, new WarningCallbacks.Callback<DvrBaseResponse>() {
            @Override
            public void onSuccess(DvrBaseResponse baseResponse) {
                requesting.set(false);
                updateWarnTypeState(baseResponse, currentType, destType);
            }

            @Override
            public void onFailure(int errorCode) {
                requesting.set(false);
                updateWarnTypeState(null, currentType, destType);
            }
        });
    }

    /**
     * Updates are optimistic: the entry is set to the new open state and posted before the
     * request, so the switch shows it at once, and updateOpenState later confirms it or restores
     * the old state.
     */
    public CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
            Logger2.logInfo("EarlyWarningViewModel", "onCheckedChanged.isChecked:" + isChecked);
            final EarlyWarningInfo info = warningInfo.getValue();
            if (info == null) {
                showMessage(ApplicationDelegate.getAppContext().getResources().getString(R.string.fcw_change_fail));
                return;
            }
            // Checking against the entry stops a loop when the view re-applies the same checked
            // state that was just posted.
            final boolean currentChecked = info.isOpen();
            if (currentChecked == isChecked) {
                return;
            }
            if (requesting.get()) {
                return;
            }
            requesting.set(true);
            info.setOpen(isChecked);
            warningInfo.postValue(info);
            repository.updateWarning(info, isChecked, new WarningCallbacks.Callback<DvrBaseResponse>() {
                @Override
                public void onSuccess(DvrBaseResponse baseResponse) {
                    requesting.set(false);
                    updateOpenState(baseResponse, currentChecked, isChecked);
                }

                @Override
                public void onFailure(int errorCode) {
                    requesting.set(false);
                    updateOpenState(null, currentChecked, isChecked);
                }
            });
            // The tracking event fires as soon as the request is started and reports the requested
            // state, not the device's answer.
            HashMap<String, Object> map = new HashMap<>();
            map.put("pid", DeviceHolder.getInstance().device.getDeviceId());
            map.put("result", isChecked);
            map.put("type", getWarnTypeLabel());
            CommonUtils.trackEvent("iov_adas_switch_ok", map);
        }
    };

    /**
     * Rounds the left thumb value to a level, where 1 is low, 2 is middle and 3 is high. For
     * example, 1.6 rounds to 2, so middle is highlighted. Any other rounded value selects nothing
     * and empties the text. Dragging only repaints; the request is sent when the touch ends.
     */
    public final OnRangeChangedListener sensitivityListener = new OnRangeChangedListener() {
        // Last left value reported by the seek bar
        public float position;

        @Override
        public void onRangeChanged(RangeSeekBar seekBar, float leftValue, float rightValue, boolean fromUser) {
            position = leftValue;
            int selected = Math.round(position);
            updateSensitivityUi(selected == 1, selected == 2, selected == 3);
            Logger2.logInfo("EarlyWarningViewModel", "sen.onRangeChanged.leftValue:"+leftValue+"  rightValue:"+rightValue);
        }

        @Override
        public void onStartTrackingTouch(RangeSeekBar seekBar, boolean isLeft) {

        }

        @Override
        public void onStopTrackingTouch(RangeSeekBar seekBar, boolean isLeft) {
            Logger2.logInfo("EarlyWarningViewModel", "sen.onStopTrackingTouch.value:"+ position);
            int selected = Math.round(position);
            updateSensitivityUi(selected == 1, selected == 2, selected == 3);
            onSensitivitySelected(selected);
        }
    };

    /**
     * Sends a new sensitivity level for the loaded entry; updateSensitivityState keeps it on
     * success or puts back the previous level.
     */
    public final void onSensitivitySelected(final int sensitivity) {
        Logger2.logInfo("EarlyWarningViewModel", "onSensitivitySelected.destSen:" + sensitivity);
        final EarlyWarningInfo info = warningInfo.getValue();
        if (info == null) {
            showMessage(ApplicationDelegate.getAppContext().getResources().getString(R.string.fcw_change_fail));
            return;
        }
        final int currentValue = info.getSensitivity();
        if (currentValue == sensitivity) {
            return;
        }
        if (requesting.get()) {
            return;
        }
        requesting.set(true);
        repository.setSensitivity(info, sensitivity, new WarningCallbacks.Callback<DvrBaseResponse>() {
            @Override
            public void onSuccess(DvrBaseResponse baseResponse) {
                requesting.set(false);
                updateSensitivityState(baseResponse, currentValue, sensitivity);
            }

            @Override
            public void onFailure(int errorCode) {
                requesting.set(false);
                updateSensitivityState(null, currentValue, sensitivity);
            }
        });
    }

    /**
     * Unlike sensitivityListener, dragging changes no UI here; only the release sends a request.
     */
    public final OnRangeChangedListener volumeListener = new OnRangeChangedListener() {
        // Last left value reported by the seek bar
        public float position;

        @Override
        public void onRangeChanged(RangeSeekBar seekBar, float leftValue, float rightValue, boolean fromUser) {
            position = leftValue;
        }

        @Override
        public void onStartTrackingTouch(RangeSeekBar seekBar, boolean isLeft) {

        }

        @Override
        public void onStopTrackingTouch(RangeSeekBar seekBar, boolean isLeft) {
            Logger2.logInfo("EarlyWarningViewModel", "onStopTrackingTouch.value:"+ position);
            // Round the volume to one decimal place
            double px = Math.round( position * 10);
            // For example, position 0.46 gives round(4.6) = 5.0, so dest is 0.5.
            double dest  = px / 10D;
            onVolumeSelected(dest);
        }
    };

    public final void onVolumeSelected(final double destVolume) {
        Logger2.logInfo("EarlyWarningViewModel", "onVolumeSelected.destVolume:" + destVolume);
        final EarlyWarningInfo info = warningInfo.getValue();
        if (info == null) {
            showMessage(ApplicationDelegate.getAppContext().getResources().getString(R.string.fcw_change_fail));
            return;
        }
        final double currentVolume = info.getVolume();
        // This is an exact double comparison; the value from volumeListener has already been
        // rounded to one decimal place before it gets here.
        if (currentVolume == destVolume) {
            return;
        }
        if (requesting.get()) {
            return;
        }
        requesting.set(true);
        repository.setVolume(info, destVolume, new WarningCallbacks.Callback<DvrBaseResponse>() {
            @Override
            public void onSuccess(DvrBaseResponse baseResponse) {
                requesting.set(false);
                updateVolumeState(baseResponse, currentVolume, destVolume);
            }

            @Override
            public void onFailure(int errorCode) {
                requesting.set(false);
                updateVolumeState(null, currentVolume, destVolume);
            }
        });
    }

    /**
     * A result counts as success only when a response exists and reports success; otherwise the
     * entry gets back currentChecked. The toast uses the response's own message when there is one,
     * and the change-failure string when the request failed without a response.
     */
    public final void updateOpenState(DvrBaseResponse baseResponse, boolean currentChecked, boolean isChecked) {
        boolean aBoolean = baseResponse != null && baseResponse.isSuccess();
        EarlyWarningInfo info = warningInfo.getValue();
        if (info != null) {
            info.setOpen(aBoolean ? isChecked : currentChecked);
            warningInfo.postValue(info);
        }
        if (!aBoolean) {
            String msg = baseResponse != null ? baseResponse.getMsg() : ApplicationDelegate.getAppContext().getResources().getString(R.string.fcw_change_fail);
            showMessage(msg);
        }
    }

    /**
     * Follows the same rule as updateOpenState, restoring currentType when the change was not
     * accepted.
     */
    public final void updateWarnTypeState(DvrBaseResponse baseResponse, int currentType, int destType) {
        boolean isOK = baseResponse != null && baseResponse.isSuccess();
        EarlyWarningInfo info = warningInfo.getValue();
        if (info != null) {
            info.setWarnType(isOK ? destType : currentType);
            warningInfo.postValue(info);
        }
        if (!isOK) {
            String msg = baseResponse != null ? baseResponse.getMsg() : ApplicationDelegate.getAppContext().getResources().getString(R.string.fcw_change_fail);
            showMessage(msg);
        }
    }

    /**
     * Follows the same success and fallback rule, restoring the previous sensitivity level on
     * failure.
     */
    public final void updateSensitivityState(DvrBaseResponse baseResponse, int currentValue, int destValue) {
        boolean isOK = baseResponse != null && baseResponse.isSuccess();
        EarlyWarningInfo info = warningInfo.getValue();
        if (info != null) {
            info.setSensitivity(isOK ? destValue : currentValue);
            warningInfo.postValue(info);
        }
        if (!isOK) {
            String msg = baseResponse != null ? baseResponse.getMsg() : ApplicationDelegate.getAppContext().getResources().getString(R.string.fcw_change_fail);
            showMessage(msg);
        }
    }

    /**
     * Follows the same success and fallback rule, restoring the previous volume on failure.
     */
    public final void updateVolumeState(DvrBaseResponse baseResponse, double currentValue, double destValue) {
        boolean isOK = baseResponse != null && baseResponse.isSuccess();
        EarlyWarningInfo info = warningInfo.getValue();
        if (info != null) {
            info.setVolume(isOK ? destValue : currentValue);
            warningInfo.postValue(info);
        }
        if (!isOK) {
            String msg = baseResponse != null ? baseResponse.getMsg() : ApplicationDelegate.getAppContext().getResources().getString(R.string.fcw_change_fail);
            showMessage(msg);
        }
    }

    /**
     * Clearing any pending hide message before scheduling a new one restarts the 2000 ms
     * countdown, so an earlier success cannot hide a newer tip early. On failure, the toast uses
     * the response message or a fixed fallback text.
     */
    public final void handleEnableResult(DvrBaseResponse baseResponse) {
        boolean isOK = baseResponse != null && baseResponse.isSuccess();
        if (isOK) {
            showSuccessTip.postValue(true);
            hideHandler.removeMessages(1);
            hideHandler.sendEmptyMessageDelayed(1, 2000);
        } else {
            String msg = baseResponse != null ? baseResponse.getMsg() : "测试失败";
            showMessage(msg);
        }
    }

    /**
     * First publishes the given response with autoCheck true, so a response without a matching
     * entry clears the state without a toast. A fetch starts only when no entry is held afterwards
     * and no load is running. Its result is published with autoCheck false, so a miss or failure
     * shows a toast.
     */
    public void loadWarningData(EarlyWarningResponse response) {
        publishWarningResponse(response, true);
        EarlyWarningInfo info = warningInfo.getValue();
        if (info != null) {
            return;
        }
        // A loading value that was never set counts as not loading.
        if (loading.getValue() != null && loading.getValue()) {
            return;
        }
        // This uses setValue, so loadWarningData must run on the main thread; callbacks may arrive
        // on any thread and therefore use postValue.
        loading.setValue(true);
        repository.getEarlyWarningData(new WarningCallbacks.Callback<EarlyWarningResponse>() {
            @Override
            public void onSuccess(EarlyWarningResponse data) {
                Logger2.logInfo("EarlyWarningViewModel", "getEaryWarningData.onSuccess   mainThread:"+(Looper.getMainLooper() == Looper.myLooper()));
                loading.postValue(false);
                publishWarningResponse(data, false);
            }

            @Override
            public void onFailure(int errorCode) {
                Logger2.logInfo("EarlyWarningViewModel", "getEaryWarningData.onFailure:"+errorCode+"    mainThread:"+(Looper.getMainLooper() == Looper.myLooper()));
                loading.postValue(false);
                publishWarningResponse(null, false);
            }
        });
    }

    /**
     * LiveData allows setValue only on the main thread, so other threads use postValue, which
     * delivers the value later. When no matching entry is found, both fields are cleared to null.
     */
    public final void publishWarningResponse(EarlyWarningResponse response, boolean autoCheck) {
        EarlyWarningInfo target = findWarningInfo(response);
        if (target != null) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                warningResponse.setValue(response);
                warningInfo.setValue(target);
            } else {
                warningResponse.postValue(response);
                warningInfo.postValue(target);
            }
        } else {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                warningResponse.setValue(null);
                warningInfo.setValue(null);
            } else {
                warningResponse.postValue(null);
                warningInfo.postValue(null);
            }
            if (!autoCheck) {
                String msg = response != null ? response.getMsg() : "获取数据失败";
                showMessage(msg);
            }
        }
    }

    /**
     * Returns the first non-null entry whose sub type equals this screen's code: 1, 2, 5 or 4. A
     * null response or list, or a warnType outside those codes such as "3", gives null.
     */
    public final EarlyWarningInfo findWarningInfo(EarlyWarningResponse response) {
        if (response != null && response.getList() != null) {
            for (EarlyWarningInfo eachInfo : response.getList()) {
                if (eachInfo == null) {
                    continue;
                }
                if (isForwardCollisionWarning() && eachInfo.getSubType() == 1) {
                    return eachInfo;
                }
                if (isHeadwayWarning() && eachInfo.getSubType() == 2) {
                    return eachInfo;
                }
                if (isStartGoWarning() && eachInfo.getSubType() == 5) {
                    return eachInfo;
                }
                if (isBlindWarning() && eachInfo.getSubType() == 4) {
                    return eachInfo;
                }
            }
        }
        return null;
    }

    /**
     * Any code other than 1, 2 or 5, including 4 and unknown codes, gets the
     * fcw_front_brake_introduce text.
     */
    public String getWarnTypeDescription() {
        Resources resources = ApplicationDelegate.getAppContext().getResources();
        if ("1".equals(warnType)) {
            return resources.getString(R.string.fcw_front_car_introduce);
        }
        if ("2".equals(warnType)) {
            return resources.getString(R.string.fcw_too_close_introduce);
        }
        if ("5".equals(warnType)) {
            return resources.getString(R.string.fcw_front_start_introduce);
        }
        return resources.getString(R.string.fcw_front_brake_introduce);
    }

    /**
     * The highlight needs both the level selected and enabled true, but the text follows the
     * selection alone. If several flags are true, the text takes the first in low, middle, high
     * order, and no selection gives an empty text.
     */
    public void updateSensitivityUi(boolean isSelectLow, boolean isSelectMid, boolean isSelectHigh) {
        Context appContext = ApplicationDelegate.getAppContext();
        int normalColor = appContext.getResources().getColor(R.color.fcw_text_sen_normal);
        int selectColor = appContext.getResources().getColor(R.color.fcw_text_sen_selected);
        boolean isOpen = enabled.get();

        int lowColor = isSelectLow && isOpen ? selectColor : normalColor;
        // The three add calls run in order, so after this method indexes 0, 1 and 2 hold this
        // call's low, middle and high colors.
        sensitivityColors.add(0, lowColor);

        int middleColor = isSelectMid && isOpen ? selectColor : normalColor;
        sensitivityColors.add(1, middleColor);

        int highColor = isSelectHigh && isOpen ? selectColor : normalColor;
        sensitivityColors.add(2, highColor);

        if (isSelectLow) {
            sensitivityText.set(appContext.getResources().getString(R.string.fcw_sen_low));
        } else if (isSelectMid) {
            sensitivityText.set(appContext.getResources().getString(R.string.fcw_sen_middle));
        } else if (isSelectHigh) {
            sensitivityText.set(appContext.getResources().getString(R.string.fcw_sen_high));
        } else {
            sensitivityText.set("");
        }
    }

    /**
     * Uses postValue, so it can be called from repository callbacks on any thread; observers
     * receive the message on the main thread later.
     */
    public final void showMessage(String msg) {
        toastMessage.postValue(msg);
    }

    /**
     * Drops every pending message on hideHandler, including a scheduled hide of the success tip.
     */
    public void clearHandler() {
        hideHandler.removeCallbacksAndMessages(null);
    }

}
