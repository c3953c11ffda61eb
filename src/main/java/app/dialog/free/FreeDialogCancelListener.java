/*
 * Reports a dialog cancel to the options' close listener as CloseType.OUTSIDE, if a listener is
 * set, then marks the param closed and dismisses its fragment.
 */
package app.dialog.free;

import android.content.DialogInterface;

import com.didi.sdk.view.dialog.FreeDialogParam;

/**
 * Closes the dialog on cancel, setting param.closed before dismissing so onDismiss sees it set.
 */
public class FreeDialogCancelListener implements DialogInterface.OnCancelListener {
    public final FreeDialogParam param;

    public FreeDialogCancelListener(FreeDialogParam param) {
        this.param = param;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        // Every cancel is reported as OUTSIDE whatever caused it. With no close listener, the
        // cancel still marks closed and dismisses.
        if (param.options.closeListener != null) {
            FreeDialogFragment fragment = param.fragment;
            FreeDialogParam.CloseType closeType = FreeDialogParam.CloseType.OUTSIDE;//周边
            param.options.closeListener.onClose(fragment, closeType);
        }

        param.closed = true;
        param.fragment.dismiss();
    }
}
