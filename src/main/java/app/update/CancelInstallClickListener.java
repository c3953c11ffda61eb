/*
 * Negative button of the install prompt: shows the cancel-install toast on the manager's activity;
 * the AlertDialog closes itself and nothing else happens.
 */
package app.update;

import android.content.DialogInterface;
import android.widget.Toast;

import com.garmetro.fleetdriver.user.R;

public class CancelInstallClickListener implements DialogInterface.OnClickListener {
    public final AppUpdateManager manager;

    public CancelInstallClickListener(AppUpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(manager.activity,R.string.cancel_install, Toast.LENGTH_SHORT).show();

    }
}
