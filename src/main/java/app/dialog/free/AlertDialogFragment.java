/*
 * Shows an AlertDialog built from a shared Params object and wires each button to its ButtonAction
 * once the dialog has started. Builder fills the Params, and build() hands them to a new fragment
 * and copies the cancelable flag. onCreateDialog adds only the buttons whose text is set and gives
 * them null listeners. onStart then replaces their click handlers, so a tap runs the
 * ButtonListener instead of the platform's automatic dismiss.
 */
package app.dialog.free;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.view.dialog.AlertController;

/**
 * An alert dialog: title, message and up to three buttons, each handing its click to a
 * ButtonListener (which dismisses the dialog when it wants to).
 */
public class AlertDialogFragment extends DialogFragment {
    /**
     * Holds the texts, the actions and the cancelable flag; onCreateDialog and onStart read it.
     */
    public AlertController.Params params = new AlertController.Params();

    public interface ButtonListener {
        void onClick(AlertDialogFragment dialog, android.view.View view);
    }

    public static class ButtonAction {
        public final ButtonListener listener;

        public ButtonAction(ButtonListener listener) {
            this.listener = listener;
        }
    }

    public static class Builder {
        public final FragmentActivity activity;
        public AlertController.Params params = new AlertController.Params();

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public AlertDialogFragment build() {
            AlertDialogFragment dialog = new AlertDialogFragment();
            dialog.params = params;
            // Cancelable goes on the fragment rather than on the AlertDialog, because
            // DialogFragment applies its own flag to the dialog it shows.
            dialog.setCancelable(params.cancelable);
            return dialog;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(params.title)
                .setMessage(params.message);
        if (params.positiveText != null) {
            // A null listener is enough here, because the real handler is bound in onStart, once
            // the buttons exist.
            builder.setPositiveButton(params.positiveText, null);
        }
        if (params.negativeText != null) {
            builder.setNegativeButton(params.negativeText, null);
        }
        if (params.neutralText != null) {
            builder.setNeutralButton(params.neutralText, null);
        }
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // super.onStart has shown the dialog by this point, so getButton returns the created
        // buttons instead of null.
        AlertDialog dialog = (AlertDialog) getDialog();
        bind(dialog.getButton(DialogInterface.BUTTON_POSITIVE), params.positiveAction);
        bind(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), params.negativeAction);
        bind(dialog.getButton(DialogInterface.BUTTON_NEUTRAL), params.neutralAction);
    }

    private void bind(Button button, final ButtonAction action) {
        // A button left out because its text was null gets nothing here, and a button whose action
        // has no listener keeps the default behaviour of closing the dialog.
        if (button != null && action != null && action.listener != null) {
            // This replaces the button's own click handler, so the dialog stays open after the tap
            // unless the listener dismisses it.
            button.setOnClickListener(v -> action.listener.onClick(AlertDialogFragment.this, v));
        }
    }
}
