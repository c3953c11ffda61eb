package app.mine;

import android.content.SharedPreferences;
import android.view.View;

import com.facebook.android.crypto.keychain.LoginPrompts;

import privacy.manager.PrivacyManager;

/**
 * Chooses between two LoginPrompts calls based on a stored privacy flag.
 */
public class PrivacyClickListener implements View.OnClickListener {

    public final MineFragment fragment;

    public PrivacyClickListener(MineFragment mineFragment) {

        fragment = mineFragment;
    }

    @Override
    public void onClick(View v) {
        // Throws IllegalStateException if the PrivacyManager config has not been set yet.
        PrivacyManager.Config config = PrivacyManager.config;
        if(config == null) {
            throw new IllegalStateException("Not initial");
        }

        SharedPreferences preferences = PrivacyManager.sp;

        // A missing key counts as false and leads to showConsentPrompt(activity); a stored true leads to
        // showLoginPrompt(activity).
        Boolean bool = preferences.getBoolean(config.preferenceKeyName, false);
        if (!bool) {

            LoginPrompts.showConsentPrompt(fragment.getActivity());

        } else {


            LoginPrompts.showLoginPrompt(fragment.getActivity());

        }

    }

}
