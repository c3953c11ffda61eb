/*
 * Screen for revoking consent: the title bar's back arrow finishes it, and tapping the revoke row
 * opens a revoke dialog. The tap goes through the static onRevokeClicked to startRevokeFlow, which
 * builds a RevokeDialog around a RevokeCallback holding this activity and shows it. Each time the
 * screen resumes it checks the login state and sends a logged-out user to the login flow.
 */
package com.garmetro.fleetdriver.user.grant;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.didi.drivingrecorder.user.lib.widget.view.TitleBar;
import com.facebook.android.crypto.keychain.LoginPrompts;
import com.garmetro.fleetdriver.user.R;
import com.garmetro.fleetdriver.user.ui.activity.MainActivity;

import app.privacy.Callback;
import app.privacy.RevokeDialog;

public class RevokeManageActivity extends Activity
{
    /**
     * Null until the first tap; each tap replaces it with a new dialog.
     */
    public RevokeDialog revokeHelper;

    /**
     * Static entry point that only forwards to the given activity's startRevokeFlow.
     */
    public static void onRevokeClicked(RevokeManageActivity activity)
    {
        activity.startRevokeFlow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_revoke);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleText(R.string.revoke_grant_manage);
        titleBar.setLeftImageClick(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

        RelativeLayout rlEnterRevoke = findViewById(R.id.rl_enter_revoke);
        rlEnterRevoke.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                RevokeManageActivity.onRevokeClicked(RevokeManageActivity.this);
            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Checked on every resume, not just on first launch, so logging out elsewhere is caught
        // when the user returns here.
        boolean isLogin = LoginPrompts.isLoggedIn();
        if (!isLogin) {
            MainActivity.redirectToLogin(this);
        }
    }

    public final void startRevokeFlow()
    {
        // Builds a new dialog and callback on every call instead of reusing the old one.
        revokeHelper = new RevokeDialog(this, new RevokeCallback(this));
        revokeHelper.showDialog();
    }

    /**
     * The revoke dialog's callback: the listeners reach this activity, and its dialog, through it.
     */
    public static class RevokeCallback implements Callback
    {
        /**
         * Fixed at construction, so the callback always refers to the activity that opened the
         * dialog.
         */
        public final RevokeManageActivity activity;

        public RevokeCallback(RevokeManageActivity activity)
        {
            this.activity = activity;
        }
    }
}
