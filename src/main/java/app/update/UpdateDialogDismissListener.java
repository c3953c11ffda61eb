/*
 * Cancel button of a non-forced update prompt: it only closes the dialog and does not keep the
 * manager.
 */
package app.update;

import app.ui.dialog.CommonDialog;

/**
 * update dialog 取消按钮的监听回调
 */
public class UpdateDialogDismissListener implements CommonDialog.ButtonCallback {


    public UpdateDialogDismissListener(AppUpdateManager appUpdateManager) {

    }
    @Override
    public void onButtonClick(CommonDialog dialog) {
        dialog.dismiss();
    }
}
