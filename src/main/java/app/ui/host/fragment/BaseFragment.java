/*
 * Base fragment that stores its activity and a progress dialog, both set in onCreate. It shows and
 * dismisses that dialog by posting to a Handler bound to the thread that constructed the fragment.
 * Because posts run in order, a show always follows any dismiss queued before it.
 */
package app.ui.host.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import shared.platform.widget.dialog.progress.ProgressDialogFragment;

public class BaseFragment extends Fragment {

    public Handler handler = new Handler();

    public FragmentActivity activity;

    public ProgressDialogFragment presenter;

    public void showProgressDialog(final String message) {

        // The dismiss is posted first, so it runs before the show below, and the same dialog
        // instance is closed before being shown again with the new text.
        dismissProgressDialog();

        handler.post(new Runnable() {
            @Override
            public void run() {
                presenter.setMessage(message, false);
                try {
                    // Failures while showing are ignored, so the dialog simply does not appear.
                    presenter.show(getFragmentManager(), null);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Null until onCreate has run.
     */
    public final Context getActivityContext() {
        return this.activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.activity = getActivity();

        presenter = new ProgressDialogFragment();
    }

    public void showProgressDialog(int message) {
        // Resolves the string id through the activity, so onCreate must have run first.
        showProgressDialog(activity.getResources().getString(message));
    }

    public void dismissProgressDialog() {

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (presenter != null) {
                    presenter.dismiss();
                }
            }
        });
    }

    /**
     * Empty and without a super call, so results reach a subclass only if it overrides this.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

}
