/*
 * Lists four early-warning types (front car, too close, front brake, front start), each with an
 * on/off label and a notice badge, and opens FcwInfoActivity for one of them. onCreate sets which
 * rows are visible from DriverConfig and the device app version, and asks for current settings
 * when a channel is already connected. checkAndOpen opens the screen for a type only after
 * connection and version checks. With a connected channel it opens at once; otherwise it stores
 * the type, registers connectionListener and connects, and the listener opens the screen on
 * success. openInfoAndClearFlag clears that type's notice flags in FcwPrefs, and onActivityResult
 * refreshes the labels and badges from the returned response.
 */
package com.didi.drivingrecorder.user.lib.ui.activity.fcw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.dr.connection.model.IpPortInfo;
import com.didi.dr.message.communication.model.EarlyWarningInfo;
import com.didi.dr.message.communication.model.EarlyWarningResponse;
import com.didi.drivingrecorder.user.lib.biz.net.response.Device;
import com.didi.drivingrecorder.user.lib.ui.activity.BaseActivity;
import com.didi.drivingrecorder.user.lib.ui.activity.main.MainActivity;

import common.util.CommonUtils;

import app.channel.ChannelListener;
import app.channel.ChannelManager;
import com.garmetro.fleetdriver.user.R;
import app.driver.DriverConfig;
import app.connect.biz.ConnectBizManager;
import app.connect.biz.DeviceHolder;
import app.prefs.store.FcwPrefs;
import fcw.EarlyWarningCallback;
import fcw.FcwQuestionLoader;
import fcw.FcwRefreshListener;
import fcw.NoOpListener;
import fcw.request.RequestTracker;
import app.ui.dialog.CommonDialog;

import remote.config.sdk.core.ConfigCenter;
import remote.config.sdk.core.ConfigItem;

import unnamed.FcwClickListener;

import java.io.Serializable;

public final class FcwMainActivity extends BaseActivity {
    /**
     * Holds the static start entry point for this screen.
     */
    public static final Companion companion = new Companion();

    public TextView textFrontCarState;
    public TextView textTooCloseState;
    public TextView textFrontBrakeState;
    public TextView textFrontStartState;

    public TextView textFrontCarNotice;
    public TextView textTooCloseNotice;
    public TextView textFrontBrakeNotice;
    public TextView textFrontStartNotice;
    public TextView textAgreement;

    public ViewGroup layoutFrontCar;
    public ViewGroup layoutTooClose;
    public ViewGroup layoutFrontBrake;
    public ViewGroup layoutFrontStart;

    /**
     * Set from FcwInfoActivity's result in onActivityResult, and passed to the next
     * FcwInfoActivity launch so that screen starts from it.
     */
    public EarlyWarningResponse earlyWarningResponse;
    /**
     * Type waiting for a connection: checkAndOpen stores it before connecting, and onConnected
     * opens that type.
     */
    public String fcwType;

    public final String getFcwType() {
        return this.fcwType;
    }

    /**
     * UI work is posted to the main looper, so it runs on the main thread whichever thread
     * delivers the callback. Every outcome then unregisters the listener, so one connect attempt
     * opens the screen at most once.
     */
    public final ChannelListener connectionListener = new ChannelListener() {
        @Override
        public void onConnected() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    FcwMainActivity.this.openInfoAndClearFlag(FcwMainActivity.this.getFcwType());
                }
            });
            FcwMainActivity.this.removeListenerAsync();
        }

        @Override
        public void onDisconnected() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    // Failure paths only close the progress dialog and show the connect-failure
                    // toast; the stored fcwType is left as it was.
                    FcwMainActivity.this.dismissProgressDialog();
                    FcwMainActivity.this.showToast(R.string.socket_connect_fail);
                }
            });
            FcwMainActivity.this.removeListenerAsync();
        }

        @Override
        public void onError(int code, String message) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    FcwMainActivity.this.dismissProgressDialog();
                    FcwMainActivity.this.showToast(R.string.socket_connect_fail);
                }
            });
            FcwMainActivity.this.removeListenerAsync();
        }
    };

    public final ChannelListener getConnectionListener() {
        return this.connectionListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int frontCarVisibility;
        int tooCloseVisibility;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fcw_main);
        this.layoutFrontCar = findViewById(R.id.layout_front_car);
        this.layoutTooClose = findViewById(R.id.layout_too_close);
        this.layoutFrontBrake = findViewById(R.id.layout_front_brake);
        this.layoutFrontStart = findViewById(R.id.layout_front_start);
        this.textFrontCarState = findViewById(R.id.text_state_front_car);
        this.textTooCloseState = findViewById(R.id.text_state_too_close);
        this.textFrontBrakeState = findViewById(R.id.text_state_front_brake);
        this.textFrontStartState = findViewById(R.id.text_state_front_start);
        this.textFrontCarNotice = findViewById(R.id.text_notice_front_car);
        this.textTooCloseNotice = findViewById(R.id.text_notice_too_close);
        this.textFrontBrakeNotice = findViewById(R.id.text_notice_front_brake);
        this.textFrontStartNotice = findViewById(R.id.text_notice_front_start);
        this.textAgreement = findViewById(R.id.text_agreement);
        this.textAgreement.setOnClickListener(new FcwClickListener(0, this));
        findViewById(R.id.imageView_left).setOnClickListener(new FcwClickListener(1, this));
        this.layoutFrontCar.setOnClickListener(new FcwClickListener(2, this));
        this.layoutTooClose.setOnClickListener(new FcwClickListener(3, this));
        this.layoutFrontBrake.setOnClickListener(new FcwClickListener(4, this));
        this.layoutFrontStart.setOnClickListener(new FcwClickListener(5, this));
        // A row is VISIBLE when help-drive or its own switch is on, and otherwise GONE.
        // Front brake and front start have no such switch and are shown unless the version check
        // below hides them.
        if (DriverConfig.getInstance().isFcwHelpDriveEnabled()) {
            frontCarVisibility = View.VISIBLE;
        } else if (DriverConfig.getInstance().isFcwFrontCarEnabled()) {
            frontCarVisibility = View.VISIBLE;
        } else {
            frontCarVisibility = View.GONE;
        }
        this.layoutFrontCar.setVisibility(frontCarVisibility);
        if (DriverConfig.getInstance().isFcwHelpDriveEnabled()) {
            tooCloseVisibility = View.VISIBLE;
        } else if (DriverConfig.getInstance().isFcwTooCloseEnabled()) {
            tooCloseVisibility = View.VISIBLE;
        } else {
            tooCloseVisibility = View.GONE;
        }
        this.layoutTooClose.setVisibility(tooCloseVisibility);
        // Front brake and front start stay hidden unless the device app version passes the 7.6.0 check
        Device device = DeviceHolder.getInstance().device;
        if (!CommonUtils.isVersionMatch(device != null ? device.getAppVer() : null, "7.6.0")) {
            this.layoutFrontBrake.setVisibility(View.GONE);
            this.layoutFrontStart.setVisibility(View.GONE);
        }
        updateNoticeVisibility();
        // Current settings are requested only when ConnectBizManager reports connecting and the
        // channel is connected; otherwise the state labels keep their layout text until a result
        // comes back.
        if (ConnectBizManager.getInstance().isConnecting()) {
            if (ChannelManager.getInstance(this).isConnected()) {
                new RequestTracker().sendEarlyWarning(10, null, new EarlyWarningCallback(this));
            }
        }
        new FcwQuestionLoader().start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with data is used, whatever its request and result codes. A missing extra, or
        // one that is not an EarlyWarningResponse, becomes null, and updateStates(null) blanks all
        // four labels.
        if (data != null) {
            Serializable serializableExtra = data.getSerializableExtra(FcwInfoActivity.EXTRA_FCW_RESPONSE);
            this.earlyWarningResponse = (EarlyWarningResponse) (!(serializableExtra instanceof EarlyWarningResponse) ? null : serializableExtra);
            updateStates(this.earlyWarningResponse);
        }
        // Runs even without data, so badges cleared by openInfoAndClearFlag disappear on return.
        updateNoticeVisibility();
    }

    /**
     * Each badge shows while either of its two conditions holds, and a pref that was never written
     * counts as true. E.g. with help-drive off, the front car switch on and fcw_first_front_car
     * never written, the front car badge is visible. After type "1" is opened, both front car keys
     * are false and the badge hides.
     */
    public final void updateNoticeVisibility() {
        boolean frontCarHelpDriveNotice = DriverConfig.getInstance().isFcwHelpDriveEnabled()
                && FcwPrefs.getInstance().store.getBoolean("fcw_help_drive_front_car", true);
        boolean frontCarFirstTimeRise = DriverConfig.getInstance().isFcwFrontCarEnabled()
                && FcwPrefs.getInstance().store.getBoolean("fcw_first_front_car", true);
        this.textFrontCarNotice.setVisibility(frontCarHelpDriveNotice || frontCarFirstTimeRise ? View.VISIBLE : View.GONE);

        boolean tooCloseHelpDriveNotice = DriverConfig.getInstance().isFcwHelpDriveEnabled()
                && FcwPrefs.getInstance().store.getBoolean("fcw_help_drive_too_close", true);
        boolean tooCloseFirstTimeRise = DriverConfig.getInstance().isFcwTooCloseEnabled()
                && FcwPrefs.getInstance().store.getBoolean("fcw_first_too_close", true);
        this.textTooCloseNotice.setVisibility(tooCloseHelpDriveNotice || tooCloseFirstTimeRise ? View.VISIBLE : View.GONE);

        boolean frontBrakeHelpDriveNotice = DriverConfig.getInstance().isFcwHelpDriveEnabled()
                && FcwPrefs.getInstance().store.getBoolean("fcw_help_drive_front_brake", true);
        // The front brake first-time flag is tied to no DriverConfig switch, so on its own it
        // keeps the badge visible until type "4" is opened.
        boolean frontBrakeFirstTime = FcwPrefs.getInstance().store.getBoolean("fcw_first_front_brake", true);
        this.textFrontBrakeNotice.setVisibility(frontBrakeHelpDriveNotice || frontBrakeFirstTime ? View.VISIBLE : View.GONE);

        // The front start notice reads the front car help-drive flag
        boolean frontStartHelpDriveNotice = DriverConfig.getInstance().isFcwHelpDriveEnabled()
                && FcwPrefs.getInstance().store.getBoolean("fcw_help_drive_front_car", true);
        // Likewise, the front start first-time flag keeps its badge visible until type "5" is
        // opened.
        boolean frontStartFirstTime = FcwPrefs.getInstance().store.getBoolean("fcw_first_front_start", true);
        this.textFrontStartNotice.setVisibility(frontStartHelpDriveNotice || frontStartFirstTime ? View.VISIBLE : View.GONE);
    }

    // Sends the user back to the main screen and asks it to reconnect
    public final void reconnect() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("reconnect", true);
        startActivity(intent);
    }

    /**
     * Unregisters connectionListener on a new background thread rather than inside the calling
     * callback; any exception from removal is only printed.
     */
    public final void removeListenerAsync() {
        new Thread() {
            @Override
            public void run() {
                try {
                    ChannelManager.getInstance(FcwMainActivity.this).removeListener(FcwMainActivity.this.getConnectionListener());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * The checks run in this order. ConnectBizManager must be connecting, or else a dialog is
     * shown. The device app version must meet the minimum from the remote config key
     * min_version_support, param fcw. For types "4" and "5", it must also meet 7.6.0.
     */
    public final void checkAndOpen(String type) {
        if (ConnectBizManager.getInstance().isConnecting()) {
            DriverConfig.getInstance();
            ConfigItem config = ConfigCenter.get("min_version_support");
            String fcwMinVersion = "5.0.0";
            // The minimum stays 5.0.0 unless the config item is allowed and has an experiment; the
            // experiment's fallback for the param is also 5.0.0.
            if (config.isAllowed() && config.getExperiment() != null) {
                fcwMinVersion = config.getExperiment().getParam("fcw", "5.0.0");
            }
            Device device = DeviceHolder.getInstance().device;
            String appVer = device != null ? device.getAppVer() : null;
            if (!CommonUtils.isVersionMatch(appVer, fcwMinVersion)) {
                showToast(R.string.fcw_version_unsupport_toast);
                return;
            }
            // Front brake ("4") and front start ("5") also need the 7.6.0 version check
            boolean fcwVersionSupportFcwOtherType = !"5".equals(type) && !"4".equals(type) || CommonUtils.isVersionMatch(appVer, "7.6.0");
            if (fcwVersionSupportFcwOtherType) {
                if (ChannelManager.getInstance(this).isConnected()) {
                    openInfoAndClearFlag(type);
                } else {
                    try {
                        showProgressDialog(R.string.loading);
                        String host = ConnectBizManager.getInstance().getGatewayAddress();
                        // fcwType is stored and the listener added before connect, since
                        // onConnected reads fcwType to choose which screen to open.
                        this.fcwType = type;
                        ChannelManager.getInstance(this).addListener(this.connectionListener);
                        // Connects to the gateway address on fixed port 8080; the progress dialog
                        // stays up until a listener callback or the catch below closes it.
                        ChannelManager.getInstance(this).connect(new IpPortInfo(host, 8080));
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismissProgressDialog();
                        showToast(R.string.socket_connect_fail);
                    }
                }
            } else {
                this.layoutFrontBrake.setVisibility(View.GONE);
                this.layoutFrontStart.setVisibility(View.GONE);
            }
        } else {
            // No connection attempt is made here; the dialog's confirm button passes this activity
            // to FcwRefreshListener, and cancel uses the no-op listener.
            CommonDialog.DialogParams dialogParams = new CommonDialog.DialogParams();
            dialogParams.iconRes = R.drawable.wifi_fail_interrupt;
            dialogParams.setTitle(this, R.string.dialog_title_fcw_wifi_unconnected);
            dialogParams.setMessage(this, R.string.dialog_msg_fcw_wifi_unconnected);
            dialogParams.cancelCallback = NoOpListener.INSTANCE;
            dialogParams.cancelText = getResources().getString(R.string.dru_cancel);
            dialogParams.confirmCallback = new FcwRefreshListener(this);
            dialogParams.confirmText = getResources().getString(R.string.dialog_btn_fcw_connect);
            dialogParams.build().showSafely(this);
        }
    }

    /**
     * Maps each info's subtype to a label: 1 front car, 2 too close, 4 front brake, 5 front start;
     * other subtypes, such as 3, are skipped. Each label starts from the not-open text and
     * switches to the open text when isOpen is true, and setSelected follows the same flag. A null
     * response or list blanks all four labels instead; types missing from the list keep their
     * previous text.
     */
    public final void updateStates(EarlyWarningResponse response) {
        if ((response != null ? response.getList() : null) != null) {
            for (EarlyWarningInfo info : response.getList()) {
                int type = info.getSubType();
                String str = "未开启";
                if (type != 1) {
                    if (type != 2) {
                        if (type != 4) {
                            if (type == 5) {
                                if (info.isOpen()) {
                                    str = "已开启";
                                }
                                this.textFrontStartState.setText(str);
                                this.textFrontStartState.setSelected(info.isOpen());
                            }
                        } else {
                            if (info.isOpen()) {
                                str = "已开启";
                            }
                            this.textFrontBrakeState.setText(str);
                            this.textFrontBrakeState.setSelected(info.isOpen());
                        }
                    } else {
                        if (info.isOpen()) {
                            str = "已开启";
                        }
                        this.textTooCloseState.setText(str);
                        this.textTooCloseState.setSelected(info.isOpen());
                    }
                } else {
                    if (info.isOpen()) {
                        str = "已开启";
                    }
                    this.textFrontCarState.setText(str);
                    this.textFrontCarState.setSelected(info.isOpen());
                }
            }
        } else {
            this.textFrontCarState.setText("");
            this.textTooCloseState.setText("");
            this.textFrontBrakeState.setText("");
            this.textFrontStartState.setText("");
        }
    }

    /**
     * Closes any progress dialog, starts FcwInfoActivity with request code 1 and the last
     * response, then clears the notice prefs for the type. The hashCode test matches the
     * one-character strings "1", "2", "4" and "5" (char codes 49, 50, 52, 53), and equals confirms
     * the match. Any other or null type only reaches start, which itself ignores a null or empty
     * type.
     */
    public final void openInfoAndClearFlag(String type) {
        dismissProgressDialog();
        FcwInfoActivity.start(this, type, 1, this.earlyWarningResponse);
        if (type != null) {
            int hashCode = type.hashCode();
            if (hashCode == 49) {
                if (type.equals("1")) {
                    FcwPrefs.getInstance().store.putBoolean("fcw_first_front_car", false);
                    FcwPrefs.getInstance().store.putBoolean("fcw_help_drive_front_car", false);
                }
            } else if (hashCode == 50) {
                if (type.equals("2")) {
                    FcwPrefs.getInstance().store.putBoolean("fcw_first_too_close", false);
                    FcwPrefs.getInstance().store.putBoolean("fcw_help_drive_too_close", false);
                }
            } else if (hashCode == 52) {
                if (type.equals("4")) {
                    FcwPrefs.getInstance().store.putBoolean("fcw_first_front_brake", false);
                    FcwPrefs.getInstance().store.putBoolean("fcw_help_drive_front_brake", false);
                }
            } else if (hashCode == 53 && type.equals("5")) {
                // For type "5" only fcw_first_front_start is written, so the front start badge can
                // still show through fcw_help_drive_front_car until type "1" is opened.
                FcwPrefs.getInstance().store.putBoolean("fcw_first_front_start", false);
                FcwPrefs.getInstance().store.putBoolean("fcw_first_front_start", false);
            }
        }
    }

    /**
     * Launches FcwMainActivity with a plain intent and no extras.
     */
    public static final class Companion {

        public final void start(Context context) {
            context.startActivity(new Intent(context, FcwMainActivity.class));
        }
    }
}
