/*
 * Web screen for privacy policy pages; startWithUrl opens it from any context and passes the
 * address as the "url" string extra.
 */
package com.garmetro.fleetdriver.user.ui.activity;

import android.content.Context;
import android.content.Intent;

public class PrivacyPolicyWebActivity extends DiWebViewActivity {

    /**
     * 打开隐私协议链接
     * @param context
     * @param url 指的是真正的链接地址
     */
    public static void startWithUrl(Context context, String url) {
        Intent intent = new Intent(context, PrivacyPolicyWebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
