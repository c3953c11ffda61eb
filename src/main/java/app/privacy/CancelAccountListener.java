/*
 * Runs after the login SDK confirms account cancellation from the revoke flow. It deletes the
 * stored policy version, logs out, marks privacy as unsigned, clears the visitor and privacy
 * preferences, and restarts at the splash screen.
 */
package app.privacy;

import android.app.Activity;
import android.content.Context;

import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.listener.LoginListeners;
import com.garmetro.fleetdriver.user.grant.RevokeManageActivity;
import com.garmetro.fleetdriver.user.ui.activity.SplashFleetActivity;

import app.privacy.store.PrivacyPolicyStore;
import privacy.manager.PrivacyManager;

public class CancelAccountListener implements LoginListeners.CancelAccFinishListener {

    public final RevokeManageActivity.RevokeCallback callback;

    public CancelAccountListener(RevokeManageActivity.RevokeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Activity activity) {
        // The policy store and logout use the revoke activity held by the callback, while the
        // preferences and navigation use the activity the SDK passes in.
        PrivacyPolicyStore.getInstance(callback.activity).deletePolicyVersion();
        OneLoginFacade.getAction().loginOut(callback.activity);
        PrivacyManager.notifyPrivacySigned(false);
        activity.getSharedPreferences("visitor", Context.MODE_PRIVATE).edit().clear().commit();
        activity.getSharedPreferences("privacy", Context.MODE_PRIVATE).edit().clear().commit();
        SplashFleetActivity.start(activity);
        activity.finish();
    }

    @Override
    public void onCancel() {

    }
}
