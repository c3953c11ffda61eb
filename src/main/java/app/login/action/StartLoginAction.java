/*
 * Dialog button callback that starts LoginActivity from the stored activity and then dismisses the
 * dialog. The import of app.ui.dialog.CommonDialog takes precedence over this package's class of
 * the same name.
 */
package app.login.action;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.ui.dialog.CommonDialog;

import com.garmetro.fleetdriver.user.ui.activity.LoginActivity;

public final class StartLoginAction implements CommonDialog.ButtonCallback  {
    public final FragmentActivity activity;
    public StartLoginAction(FragmentActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onButtonClick(CommonDialog dialog) {


        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        dialog.dismiss();
    }
}
