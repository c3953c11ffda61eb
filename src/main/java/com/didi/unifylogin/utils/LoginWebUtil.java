/*
 * Passes a page's url and title to the app's WebViewListener, which does the showing. Without a
 * listener or an activity it only logs the url and returns.
 */
package com.didi.unifylogin.utils;

import android.app.Activity;

import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.listener.pojo.WebViewModel;

/**
 * Opens a page of the module (clauses, help) through the app's WebViewListener.
 */
public class LoginWebUtil {

    public static void showWebView(Activity activity, String url, String title, String from, boolean showTitle) {
        LoginListeners.WebViewListener listener = ListenerManager.getWebViewListener();
        if (listener == null || activity == null) {
            LoginLog.write("LoginWebUtil", "no web view listener for " + url);
            return;
        }
        // Each call builds a new model, so nothing from an earlier page carries over.
        WebViewModel model = new WebViewModel();
        model.setActivity(activity);
        model.setUrl(url);
        model.setTitle(title);
        listener.callWebView(model);
    }
}
