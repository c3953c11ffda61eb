/*
 * Confirm button of the update prompt. It holds the manager, the UpdateManager's ResponseCallback
 * and the response from onUpdateReady; a click prepares the UI, then passes the response to the
 * callback. A forced update keeps the prompt open and shows a fresh download dialog; otherwise the
 * prompt closes and no progress dialog appears.
 */
package app.update;

import android.util.Log;

import com.didi.dr.update.net.response.UpdateResponse;
import com.garmetro.fleetdriver.user.R;

import app.ui.dialog.CommonDialog;
import app.update.dialog.DownloadDialog;
import update.manager.callback.ResponseCallback;

/**
 * 更新 Dialog 确定按钮的点击事件
 */
public class UpdateDialogConfirmListener implements CommonDialog.ButtonCallback {
    public final AppUpdateManager manager;
    public final ResponseCallback callback;
    public final UpdateResponse response;

    public UpdateDialogConfirmListener(AppUpdateManager manager, ResponseCallback callback, UpdateResponse response) {
        this.manager = manager;
        this.callback = callback;
        this.response = response;
    }

    /**
     * The download starts in both branches: callback is UpdateManager's, which starts it.
     */
    @Override
    public void onButtonClick(CommonDialog dialog) {

        if (manager.mustUpdate) {
            // An earlier download dialog is closed first so only one is stored and shown.
            manager.dismissDownloadDialog();
            manager.downloadDialog = new DownloadDialog();
            manager.downloadDialog.setMessage(manager.context.getString(R.string.update_downloading), false);
            DownloadDialog downloadDialog = manager.downloadDialog;
            // 仅在未添加且所在Activity未销毁时显示
            if (!downloadDialog.isAdded()
                    && (downloadDialog.getActivity() == null
                    || !downloadDialog.getActivity().isDestroyed() && !downloadDialog.getActivity().isFinishing())) {
                try {
                    downloadDialog.showDialog(manager.activity.getSupportFragmentManager(), null);
                } catch (IllegalStateException e) {
                    Log.e("AppUpdate", "showDialog", e.getCause());
                    e.printStackTrace();
                }
            }
        } else {
            dialog.dismiss();
        }
        callback.onResponse(response);
    }
}
