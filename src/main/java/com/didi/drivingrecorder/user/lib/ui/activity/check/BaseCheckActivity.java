/*
 * Base for the check screens. It carries the BlackBoxData passed in the "black_box_data" extra and
 * creates an empty one on demand when none was supplied. It also offers a quit-confirmation dialog
 * that runs the caller's callback, finishes the screen and hides the soft keyboard.
 */
package com.didi.drivingrecorder.user.lib.ui.activity.check;

import android.os.Bundle;

import com.didi.drivingrecorder.user.lib.biz.model.BlackBoxData;
import com.didi.drivingrecorder.user.lib.ui.activity.ConnectedBaseActivity;

import com.garmetro.fleetdriver.user.R;
import app.ui.dialog.CommonDialog;

public class BaseCheckActivity extends ConnectedBaseActivity {

    private BlackBoxData blackBoxData;

    // ------------------------------------------------------------- Public methods

    public BlackBoxData getBlackBoxData() {
        // Lazily creates an empty instance, so callers never receive null even when the extra was
        // missing.
        if (blackBoxData == null) {
            blackBoxData = new BlackBoxData();
        }
        return blackBoxData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites any earlier value with the extra, which is null when absent; getBlackBoxData
        // then supplies a fresh instance.
        blackBoxData = (BlackBoxData) getIntent().getSerializableExtra("black_box_data");
    }

    public void showQuitDialog(final CommonDialog.ButtonCallback callback) {
        CommonDialog.DialogParams dialogParams = new CommonDialog.DialogParams();
        dialogParams.setTitle(BaseCheckActivity.this, R.string.dialog_title_check_quit);
        dialogParams.setMessage(BaseCheckActivity.this, R.string.dialog_msg_check_quit);

        dialogParams.cancelText = getResources().getString(R.string.dialog_btn_cancel);
        // Cancel has no action of its own.
        dialogParams.cancelCallback = null;

        dialogParams.confirmText = getResources().getString(R.string.dialog_btn_check_quit_confirm);
        dialogParams.confirmCallback = new CommonDialog.ButtonCallback() {
            @Override
            public void onButtonClick(CommonDialog alertDialog) {
                // The caller's callback runs first, then the screen finishes, then the keyboard is
                // hidden.
                if (callback != null) {
                    callback.onButtonClick(alertDialog);
                }

                BaseCheckActivity.this.finish();
                onQuitConfirmed(BaseCheckActivity.this);
            }
        };

        dialogParams.build().showSafely(BaseCheckActivity.this);
    }

    /**
     * Always allows quitting.
     */
    public final boolean canQuit() {
        return true;
    }

    // ------------------------------------------------------------ Utility methods

    public static void onQuitConfirmed(BaseCheckActivity baseCheckActivity) {
        baseCheckActivity.hideSoftInput();
    }
}
