/*
 * Lets the login SDK open pages in WebViewActivity; requests with no activity or an empty URL are
 * dropped without notice.
 */
package app.privacy;

import android.text.TextUtils;

import com.didi.drivingrecorder.user.lib.ui.activity.WebViewActivity;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.listener.pojo.WebViewModel;

public class WebViewListenerImpl implements LoginListeners.WebViewListener {
    public WebViewListenerImpl(SdkManager sdkManager) {

    }

    @Override
    public void callWebView(WebViewModel model) {
        if (model.getActivity() != null && !TextUtils.isEmpty(model.getUrl())) {
            // Both branches make the same call, so the matched address opens exactly like any
            // other URL.
            if (model.getUrl().equals("https://static.ride" +
                    ".example/static/dpubimg/dpub2_project_25981/index_25981.html")) {
                WebViewActivity.startWithUrl(model.getActivity(),
                        model.getUrl());
            } else {
                WebViewActivity.startWithUrl(model.getActivity(), model.getUrl());
            }
        }
    }
}
