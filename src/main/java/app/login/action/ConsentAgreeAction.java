/*
 * Dialog button callback that runs when the user agrees to the privacy terms. It completes
 * consent, starts the setup that depends on privacy and moves the activity on to login.
 */
package app.login.action;

import androidx.fragment.app.FragmentActivity;

import app.privacy.SdkManager;
import app.ui.dialog.LinkDialog;

import com.garmetro.fleetdriver.user.ui.activity.MainActivity;

import privacy.manager.PrivacyManager;

/**
 * This is the consent button. It records the signed state and hands the Application to SdkManager.
 */
public final class ConsentAgreeAction implements LinkDialog.LinkDialogButtonCallback {
    public final FragmentActivity activity;
    public ConsentAgreeAction(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(LinkDialog dialog) {
        // These steps run in a fixed order: mark privacy as signed, set the app, register the
        // handler, go to login, and dismiss last.
        PrivacyManager.notifyPrivacySigned(true);
        // Assigned before registerPrivacyHandler runs, so that call finds the Application already
        // set in SdkManager.
        SdkManager.app = activity.getApplication();
        SdkManager.instance.registerPrivacyHandler();
        MainActivity.redirectToLogin(activity);
        dialog.dismiss();
    }
}
