/*
 * Turns a BACK key press into a close while the dialog is cancelable. It reports CloseType.BACK to
 * the close listener if one is set, then marks the param closed and dismisses the fragment.
 */
package app.dialog.free;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.didi.sdk.view.dialog.FreeDialogParam;

public class FreeDialogKeyListener implements DialogInterface.OnKeyListener {

        public final FreeDialogParam param;
        public FreeDialogKeyListener(FreeDialogParam param) {
            this.param = param;

        }

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

            // Handled only while param.options.cancelable is set. Only BACK key-down is consumed; key-up and
            // other keys return false and get default handling.
            if (param.options.cancelable) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (param.options.closeListener != null) {
                        FreeDialogFragment fragment = param.fragment;
                        FreeDialogParam.CloseType closeType = FreeDialogParam.CloseType.BACK;
                        param.options.closeListener.onClose(fragment, closeType);
                    }
                    param.closed = true;
                    param.fragment.dismiss();
                    // Returning true stops the dialog's own back handling, so this press does not
                    // also run the cancel listener and report OUTSIDE.
                    return true;
                }
            }
            // When not cancelable the key falls through to the dialog. With cancelable unset on
            // the fragment, back then does not cancel.
            return false;
        }
    }
