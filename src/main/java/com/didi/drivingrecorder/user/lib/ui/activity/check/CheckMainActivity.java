/*
 * Entry screen of the check flow. Next first requires the device system version to match "4.8.0",
 * then shows a progress dialog and sends the plate number to the order API, whose result goes to
 * CheckOrderCallback. verifyConnection opens hardware detection at once when the channel is
 * connected. Otherwise it registers connectionListener and connects to the gateway on port 8080.
 * Each listener outcome posts its UI step to the main thread and then calls onConnectFinished,
 * whose connectToDevice removes the listener on a worker thread, so each listener registration
 * serves one outcome.
 */
package com.didi.drivingrecorder.user.lib.ui.activity.check;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.dr.connection.model.IpPortInfo;
import com.didi.drivingrecorder.user.lib.ui.activity.check.hardware.HardwareDetectionActivity;

import common.util.CommonUtils;

import app.channel.ChannelListener;
import app.channel.ChannelManager;
import com.garmetro.fleetdriver.user.R;
import app.rpc.OrderApi;
import app.connect.biz.ConnectBizManager;
import app.ui.check.CheckOrderCallback;
import app.ui.dialog.CommonDialog;

import java.util.HashMap;

public class CheckMainActivity extends BaseCheckActivity implements View.OnClickListener {

    public TextView nextButton;
    public ImageView backButton;

    public String systemVersion;

    public String plateNumber;

    // ------------------------------------------------------------ Public methods

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            onBackPressed();
        } else if (v == nextButton) {
            // A version mismatch only shows a toast; no progress dialog or request follows.
            if (!CommonUtils.isVersionMatch(systemVersion, "4.8.0")) {
                showToast(R.string.main_check_version_unsupport_toast);
                return;
            }
            // The progress dialog stays up until a hardware detection start, a connection failure
            // or onDestroy dismisses it.
            showProgressDialog(R.string.loading);

            HashMap<String, String> params = new HashMap<>();
            // The plate number from the intent is the only request parameter and may be null if
            // the extra was absent.
            params.put("plateNumber", plateNumber);

            OrderApi orderApi = CommonUtils.createService(OrderApi.class, this, params, false);
            orderApi.checkOrderOrOnline(params, new CheckOrderCallback(this));
        }
    }

    // ------------------------------------------------------------ Inner classes

    public ChannelListener connectionListener = new ChannelListener() {
        @Override
        public void onDisconnected() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onConnectFailed(CheckMainActivity.this);
                }
            });
            // Called on the callback's own thread immediately after posting, making the listener
            // one-shot.
            onConnectFinished(CheckMainActivity.this);
        }

        @Override
        public void onConnected() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    goToHardwareDetection(CheckMainActivity.this);
                }
            });
            onConnectFinished(CheckMainActivity.this);
        }

        @Override
        public void onError(int i, String s) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onConnectFailed(CheckMainActivity.this);
                }
            });
            onConnectFinished(CheckMainActivity.this);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check);

        systemVersion = getIntent().getStringExtra("systemVersion");
        plateNumber = getIntent().getStringExtra("plateNumber");

        ImageView imageHead = findViewById(R.id.image_head);

        Drawable bmp = getResources().getDrawable(R.drawable.check_main_image);
        int screenWidth = CommonUtils.getScreenWidth(CheckMainActivity.this);
        // Scales the header to the screen width while keeping the drawable's aspect ratio,
        // multiplying before dividing to keep integer precision; for example a 750×400 drawable on
        // a 1080-wide screen gives 400 × 1080 / 750 = 576.
        int height = bmp.getIntrinsicHeight() * screenWidth / bmp.getIntrinsicWidth();
        // The height is only applied when the view already has layout params.
        if (imageHead.getLayoutParams() != null) {
            imageHead.getLayoutParams().height = height;
        }

        nextButton = findViewById(R.id.text_next);
        backButton = findViewById(R.id.imageView_back);
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the progress dialog so it does not outlive the screen.
        dismissProgressDialog();
    }

    /**
     * Despite its name, this only removes connectionListener from the channel manager, on a new
     * thread, and prints any exception.
     */
    public final void connectToDevice() {
        new Thread() {
            @Override
            public void run() {
                try {
                    ChannelManager.getInstance(CheckMainActivity.this).removeListener(connectionListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public final void showOrderDialog() {
        CommonDialog.DialogParams dialogParams = new CommonDialog.DialogParams();
        dialogParams.setTitle(CheckMainActivity.this, R.string.check_in_order_dialog_title);
        dialogParams.setMessage(CheckMainActivity.this, R.string.check_in_order_dialog_content);
        dialogParams.confirmText = getResources().getString(R.string.dialog_btn_know);
        // No confirm action, so the dialog is purely informative.
        dialogParams.confirmCallback = null;
        dialogParams.build().showSafely(CheckMainActivity.this);
    }

    // ------------------------------------------------------------ Utility methods

    public static void goToHardwareDetection(CheckMainActivity checkMainActivity) {
        // The progress dialog is dismissed, hardware detection is started with the current
        // BlackBoxData, and this screen finishes so it is not left on the back stack.
        checkMainActivity.dismissProgressDialog();
        HardwareDetectionActivity.start(checkMainActivity,checkMainActivity.getBlackBoxData());
        checkMainActivity.finish();
    }

    public static void onConnectFinished(CheckMainActivity checkMainActivity) {
        checkMainActivity.connectToDevice();
    }

    public static void onConnectFailed(CheckMainActivity checkMainActivity) {
        checkMainActivity.dismissProgressDialog();
        checkMainActivity.showToast(R.string.socket_connect_fail);
        // The failure path also disconnects the channel so a half-open transport is not left
        // behind.
        ChannelManager.getInstance(checkMainActivity).disconnect();
    }

    public static void onVerifyRequested(CheckMainActivity checkMainActivity) {
        checkMainActivity.verifyConnection();
    }

    public static void onOrderDialogRequested(CheckMainActivity checkMainActivity) {
        checkMainActivity.showOrderDialog();
    }

    public final void verifyConnection() {
        // An existing connection skips the connect step and goes straight to hardware detection.
        boolean isConnected = ChannelManager.getInstance(CheckMainActivity.this).isConnected();
        if (isConnected) {
            dismissProgressDialog();
            HardwareDetectionActivity.start(this,getBlackBoxData());
            finish();
        } else {
            try {
                String uIp = ConnectBizManager.getInstance().getGatewayAddress();
                // The gateway port is fixed at 8080; only the address comes from
                // ConnectBizManager.
                int uPort = 8080;
                // The listener is added before connecting so that no outcome callback is missed.
                ChannelManager.getInstance(CheckMainActivity.this).addListener(connectionListener);
                ChannelManager.getInstance(CheckMainActivity.this).connectTransport(new IpPortInfo(uIp, uPort));
            } catch (Exception e) {
                // A failure to start connecting gets the same handling as a failed connection:
                // dismiss, toast, disconnect.
                e.printStackTrace();
                dismissProgressDialog();
                showToast(R.string.socket_connect_fail);
                ChannelManager.getInstance(CheckMainActivity.this).disconnect();
            }
        }
    }
}
