/*
 * A DialogFragment that builds an indeterminate ProgressDialog from the stored message; dismissal
 * is guarded so it can run at any time.
 */
package shared.platform.widget.dialog.progress;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * A progress dialog with a message, shown as a DialogFragment.
 */
public class ProgressDialogFragment extends DialogFragment {
    public String message;

    /**
     * Call this before showing: the message is read only when the dialog is created, so a later
     * change does not reach a dialog already on screen.
     */
    public void setMessage(String message, boolean cancelable) {
        this.message = message;
        setCancelable(cancelable);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(message);
        // Indeterminate means a spinner with no progress value.
        dialog.setIndeterminate(true);
        return dialog;
    }

    @Override
    public void dismiss() {
        // Only a dialog that is on screen is dismissed, also after the host saved its state.
        if (isAdded()) {
            // Uses the state-loss variant so that dismissing after the host has saved its state
            // does not throw.
            dismissAllowingStateLoss();
        }
    }
}
