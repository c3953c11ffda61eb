/*
 * Handles the logoff dialog's confirm button. If the notice is agreed, it closes the dialog and
 * starts account cancellation through the login SDK; otherwise it only shows a toast asking the
 * user to read the notice first.
 */
package app.privacy;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.listener.LoginListeners;
import com.garmetro.fleetdriver.user.ui.activity.SplashFleetActivity;

import privacy.manager.PrivacyManager;

public class AgreeClickListener implements View.OnClickListener {

    public final LogoffDialog dialog;

    public AgreeClickListener(LogoffDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // CheckClickListener flips agreed on each checkbox click.
        if (dialog.agreed) {
            dialog.dialog.dismiss();
            Context context = dialog.context;
            OneLoginFacade.getAction().go2CancellationAccount(context, new LoginListeners.CancelAccFinishListener() {
                @Override
                public void onSuccess(Activity activity) {
                    PrivacyManager.notifyPrivacySigned(false);
                    // commit writes synchronously, so the local visitor and privacy data are
                    // cleared before the splash screen starts and the current activity finishes.
                    activity.getSharedPreferences("visitor", Context.MODE_PRIVATE).edit().clear().commit();
                    activity.getSharedPreferences("privacy", Context.MODE_PRIVATE).edit().clear().commit();
                    SplashFleetActivity.start(activity);
                    activity.finish();
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            Toast.makeText(dialog.context, "请先阅读须知", Toast.LENGTH_SHORT).show();
        }
    }
}
