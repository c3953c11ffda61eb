/*
 * Progress dialog for the update download that accepts values before or after its views exist.
 * setMessage and setProgress store each value and update the view when it is there. onCreateView
 * applies the stored values, so values set before the dialog shows are not lost.
 */
package app.update.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.garmetro.fleetdriver.user.R;

/**
 * The update's download dialog: a message and the download's progress in percent.
 */
public class DownloadDialog extends DialogFragment {

    public String message;
    public int progress;
    public TextView messageView;
    public ProgressBar progressBar;

    /**
     * Also sets whether back or a tap outside can close the dialog.
     */
    public void setMessage(String message, boolean cancelable) {
        this.message = message;
        setCancelable(cancelable);
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public void setProgress(int progress) {
        this.progress = progress;
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    public void showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    /** Closes the dialog when it is showing; does nothing otherwise. */
    @Override
    public void dismiss() {
        // isAdded is false when the dialog was never shown or is already removed.
        // dismissAllowingStateLoss lets a close that comes after the activity saved its state go
        // through instead of throwing.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the dialog's content is set, which DialogFragment does after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = inflater.inflate(R.layout.dialog_download, container, false);
        messageView = contentView.findViewById(R.id.download_msg);
        progressBar = contentView.findViewById(R.id.download_progress);
        messageView.setText(message);
        progressBar.setProgress(progress);
        return contentView;
    }
}
