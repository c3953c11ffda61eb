/*
 * Shows a personal-info screen with a back button in the title bar and a row that opens the login
 * library's change-password flow. A tap on modify_pwd_layout reaches ModifyPasswordClickListener,
 * which calls OneLoginFacade.getAction().go2ModifyPassword with a PasswordModifyListener to
 * receive the result. Both results are only logged, so this screen stays open after a success or a
 * cancel.
 */
package com.garmetro.fleetdriver.user.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.didi.drivingrecorder.user.lib.widget.view.TitleBar;
import com.didi.unifylogin.api.ILoginActionApi;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.listener.LoginListeners;
import com.garmetro.fleetdriver.user.R;

import app.login.check.InfoModifyFinishListener;

public class InfoModifyActivity extends Activity {

    public String logTag = "InfoModifyActivity";
    /**
     * Kept as a field so the click listener can compare the tapped view against it; onCreate
     * assigns it before the listener is attached.
     */
    public ViewGroup modifyPwdLayout;

    public static void start(Context context) {
        Intent intent = new Intent(context, InfoModifyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_modify);
        TitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.setTitleText(R.string.persion_info_modify);
        titleBar.setLeftImageBackground(R.mipmap.nav_back);
        titleBar.setLeftImageClick(new InfoModifyFinishListener(this));
        modifyPwdLayout = findViewById(R.id.modify_pwd_layout);
        // The listener is an inner class, so it reads modifyPwdLayout and logTag from this
        // activity.
        ModifyPasswordClickListener modifyPwdClickListener = new ModifyPasswordClickListener(null);
        modifyPwdLayout.setOnClickListener(modifyPwdClickListener);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public class ModifyPasswordClickListener implements View.OnClickListener {

        public ModifyPasswordClickListener(InfoModifyFinishListener listener) {
        }

        @Override
        public void onClick(View v) {
            // The identity check makes the listener ignore any other view it is attached to.
            if (v == modifyPwdLayout) {
                Log.e(logTag, "start modify password");

                ILoginActionApi iLoginActionApi = OneLoginFacade.getAction();
                // InfoModifyActivity.this is passed as the host activity, so the password screen
                // is launched from this one.
                iLoginActionApi.go2ModifyPassword(InfoModifyActivity.this, new PasswordModifyListener());
            }
        }
    }

    public class PasswordModifyListener implements LoginListeners.ModifyPasswordListener {

        public PasswordModifyListener() {
        }

        @Override
        public void onCancel() {
            Log.e(logTag, "ModifyPasswordListener-->onCancel");
        }

        @Override
        public void onSuccess(Activity activity) {
            Log.e(logTag, "ModifyPasswordListener-->onSuccess");

        }
    }
}
