/*
 * Full-screen launch screen that decides whether the privacy dialog has to come first. A visitor,
 * or a user whose PrivacyManager preference key is true, goes on to the SplashFinishRunnable
 * posted on the main thread's handler. Anyone else gets PrivacyPolicyActivity started as a new
 * task, and the splash goes no further. start() relaunches this screen in a fresh task that
 * replaces the current one.
 */
package com.garmetro.fleetdriver.user.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import com.garmetro.fleetdriver.user.R;
import com.garmetro.fleetdriver.user.net.response.PrivacyResponse;

import privacy.manager.PrivacyManager;
import app.login.check.SplashFinishRunnable;

import wendu.webviewjavascriptbridge.WVJBWebView;

public class SplashFleetActivity extends Activity {
    public String tag = "SplashFleetActivity";

    public static void start( Context context) {
        Intent intent = new Intent(context, SplashFleetActivity.class);
        // CLEAR_TASK together with NEW_TASK removes the existing task's activities, so Back cannot
        // return to earlier screens, and NEW_TASK lets callers pass a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_fleetdriver_splash);
        WVJBWebView webView = findViewById(R.id.webview);
        Log.i(tag, "onCreate init");


        // Written true by the decline button in PrivacyPolicyActivity.
        boolean isVisitor = getSharedPreferences("visitor", MODE_PRIVATE).getBoolean("visitor",false);
        if(!isVisitor){
            PrivacyManager.Config config = PrivacyManager.config;
            // PrivacyManager must be configured before this screen starts; otherwise onCreate
            // throws.
            if (config == null) {
                throw new IllegalStateException("Not initial");
            }
            SharedPreferences sp = PrivacyManager.sp;
            boolean isSignedPrivacy = sp.getBoolean(config.preferenceKeyName, false);
            if(!isSignedPrivacy){
                if (!getSharedPreferences("visitor", MODE_PRIVATE).getBoolean("visitor", false)) {
                    PrivacyResponse privacyResponse = null;
                    Log.e(tag, "has not signed privacy & privacyResponse="+privacyResponse);
                    // No "home_privacy_policy" extra is added, so the dialog opens with the
                    // resource texts rather than in update mode.
                    Intent privacyPolicyIntent = new Intent(this, PrivacyPolicyActivity.class);
                    privacyPolicyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(privacyPolicyIntent);
                    // Returns without posting the finish runnable, so the splash's own startup
                    // path stops here.
                    return;
                }
                Log.e(tag, "has signed privacy!");
                return;
            }
        }
        // Even with a delay of 0 the runnable is queued on the current looper and runs after
        // onCreate returns.
        new Handler().postDelayed(new SplashFinishRunnable(this), 0);



    }


}
