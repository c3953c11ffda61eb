/*
 * Handles a click on the dialog's close view. If a close listener is set, it reports
 * CloseType.CLOSE, then it marks the param closed and dismisses the fragment, so
 * FreeDialogFragment.onDismiss does not report the close a second time as OTHERS.
 */
package app.dialog.free;

import android.view.View;

import com.didi.sdk.view.dialog.FreeDialogParam;

public class FreeDialogClickListener implements View.OnClickListener {

        public final FreeDialogParam param;

        public FreeDialogClickListener(FreeDialogParam param) {
            this.param = param;

        }

        @Override
        public void onClick(View v) {

            if (param.options.closeListener != null) {
                FreeDialogFragment fragment = param.fragment;
                FreeDialogParam.CloseType closeType = FreeDialogParam.CloseType.CLOSE;
                param.options.closeListener.onClose(fragment, closeType);
            }


            // param.closed is set before the dismiss so that onDismiss sees it already set.
            param.closed = true;
            param.fragment.dismiss();
        }
    }
