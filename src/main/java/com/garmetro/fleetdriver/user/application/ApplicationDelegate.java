/*
 * Application subclass that, when its base context attaches, saves itself in a static field and
 * passes a privacy configuration to PrivacyManager, then starts MMKV in the app's files directory
 * in onCreate. Android calls attachBaseContext before onCreate, so the privacy setup always comes
 * first. cancelSplashDelay clears pending messages from a splash Handler that other code can
 * assign.
 */
package com.garmetro.fleetdriver.user.application;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.garmetro.fleetdriver.user.ui.activity.SplashFleetActivity;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

import privacy.manager.PrivacyManager;

/**
 * Application业务委托类
 */
public class ApplicationDelegate extends Application {
    /**
     * Stays null until other code assigns it; while null, cancelSplashDelay does nothing.
     */
    public Handler splashHandler = null;

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * 剔除闪屏的消息
     */
    public void cancelSplashDelay() {
        // 剔除闪屏的消息
        Handler splashHandler = this.splashHandler;
        if (splashHandler != null) {
            // Removes only queued messages whose what code is 0.
            splashHandler.removeMessages(0);
        }
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Saves the Application itself rather than the context argument; getAppContext returns
        // null before this line runs.
        appContext = this;
        // 隐私协议配置：进程名、存储名、存储键以及闪屏页
        PrivacyManager.Config config = new PrivacyManager.Config(context, getPackageName(),
                "com.garmetro.fleetdriver.user:privacy_policy", "privacy", "privacy_key", SplashFleetActivity.class);
        PrivacyManager.INSTANCE.init(this, config);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The dash-cam screens keep their settings in MMKV (FcwPrefs), which must be set up first.
        MMKV.initialize(getFilesDir().getAbsolutePath(), MMKVLogLevel.LevelInfo);
    }

}
