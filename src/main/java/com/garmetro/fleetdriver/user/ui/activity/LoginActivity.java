/*
 * Configures the shared login library and then opens its login screen, so this activity mostly
 * hosts that flow; its own layout only adds a back button. onCreate applies the config flags and
 * the text adapter, calls go2Login, then registers loginListener and a phone-check interceptor
 * that runs before login or registration. On success the listener stores a privacy flag, restarts
 * MainActivity in a fresh task and finishes. On cancel it only finishes. The back button opens
 * MainActivity's login description page.
 */
package com.garmetro.fleetdriver.user.ui.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.didi.unifylogin.api.LoginConfigApi;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.listener.LoginListeners;
import com.garmetro.fleetdriver.user.R;
import com.garmetro.fleetdriver.user.application.ApplicationDelegate;

import app.util.text.TextUtils2;
import app.util.Logger2;
import app.login.check.LoginPhoneCheckInterceptor;
import app.login.text.HomeTextProvider;

public class LoginActivity extends Activity implements View.OnClickListener {
    public String logTag = "LoginActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Log.e(logTag, "LoginActivity" + "-> unregisterTokenValidate");
        ((ApplicationDelegate) getApplication()).cancelSplashDelay();


        // All settings are applied before go2Login below, so they are already in place when the
        // login screen is built.
        OneLoginFacade.getConfigApi().setCanSwitchCountry(false);
        OneLoginFacade.getConfigApi().setDefLawSelected(false);
        OneLoginFacade.getConfigApi().setIsLawCbUseCache(false);
        //密码登录是否也通过后台code取token
        OneLoginFacade.getConfigApi().setOptLoginByCode(true);
        //调登录接口时带密码是否是加密过
        OneLoginFacade.getConfigApi().setIsPasswordEncrypt(true);
        // 配置服务协议
        OneLoginFacade.getConfigApi().setLawClauseConfig(
                "《服务协议》", "https://short.example/" + "wcmuR",
                -1);
        //配置基本功能个人信息处理规则
        OneLoginFacade.getConfigApi().setChildClauseConfig(
                "《基本功能个人信息处理规则》",
                "https://pages.example/"
                        + "driver-activity-biz/baichuan-policy-agreement/index.html?mode=1&cnt_id=22081118611",
                -1);
        OneLoginFacade.getConfigApi().setHomeCanBack(true);
        LoginConfigApi.setShowLoginWithProblem(false);
        LoginConfigApi.setTextAdapter(new HomeTextProvider());


        Log.e(logTag, "LoginActivity" + " -> go2Login");

        OneLoginFacade.getAction().go2Login(this);
        OneLoginFacade.getFunction().addLoginListener(loginListener);
        // Added each time onCreate runs; the interceptor gets this activity as its context.
        OneLoginFacade.getFunction().setBeforeLoginRegisterInterceptor(new LoginPhoneCheckInterceptor(this));

        findViewById(R.id.back).setOnClickListener(this);
    }

    public LoginListeners.LoginListener loginListener = new LoginListeners.LoginListener() {
        @Override
        public void onSuccess(Activity activity, String oneLoginToken) {
            Logger2.logInfo(logTag, TextUtils2.newBuilder("login success role===").append(OneLoginFacade.getStore().getRole()).toString());
            SharedPreferences.Editor edit = getSharedPreferences("privacy", MODE_PRIVATE).edit();
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so later reads in this process already see privacy_key as true.
            edit.putBoolean("privacy_key", true).apply();
            // launchClearingTask uses NEW_TASK with CLEAR_TASK, so MainActivity becomes the root
            // of an emptied task; finish() also ends this activity directly.
            MainActivity.launchClearingTask(LoginActivity.this);
            finish();
        }

        @Override
        public void onCancel() {
            //关闭了登录界面
            finish();
            Logger2.logInfo(logTag, "login onCancel");

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        Log.e(logTag, "LoginActivity" + "->" + "onResume");
    }

    @Override
    public void onClick(View view) {
        // Only the back view is routed here. Pressing it opens MainActivity with LoginDesc set and
        // leaves this activity running.
        if (view.getId() == R.id.back) {
            // 点击返回按钮进入登录说明页
            MainActivity.launchLoginDesc(this);

        }
    }
}
