/*
 * Hosts a JavaScript-bridge WebView whose URL, title and behavior are chosen by the integer "Type"
 * argument, looked up through BaseFragmentModel. onCreate reads the type and the host activity.
 * onCreateView inflates the layout, registers getPrivacyState, pushes the login token when logged
 * in and sets up the title bar only for type 1. onViewCreated attaches the page and chrome
 * clients, registers routerChange for the other types and loads the URL. RouterHandler turns page
 * route requests into native navigation, holding /risk and /driving behind a login check, and
 * onDestroy detaches and destroys the WebView.
 */
package app.mine;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.callback2.StringCallback;
import app.config.url.BaseFragmentModel;

import com.didi.drivingrecorder.user.lib.ui.activity.WebViewActivity;
import com.didi.drivingrecorder.user.lib.widget.view.TitleBar;
import com.didi.unifylogin.api.OneLoginFacade;
import com.facebook.android.crypto.keychain.LoginPrompts;
import com.garmetro.fleetdriver.user.R;
import com.garmetro.fleetdriver.user.ui.activity.BaseActivity;

import org.json.JSONObject;

import wendu.webviewjavascriptbridge.WVJBWebView;

public class WebViewFragment extends Fragment {

    public WVJBWebView webView;

    public ProgressBar progressBar;

    public TitleBar titleBar;

    /**
     * The host activity cast in onCreate; it receives "/learn" route requests from RouterHandler.
     */
    public StringCallback host;

    public int type;

    public String url;

    public int titleResId;

    public WebViewFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must be set; a Bundle without "Type" yields 0, so a missing key is
        // handled as type 0.
        type = getArguments().getInt("Type");
        // The host activity has to implement StringCallback, otherwise this cast throws
        // ClassCastException.
        host = (StringCallback)getActivity();
        url = BaseFragmentModel.getUrl(type);
        // Type 0 gets title 0 without consulting titleMap; the title resource is only shown by the
        // type-1 title bar.
        if (type == 0) {
            Log.e("didi_test", "BaseFragmentModel->getTitle failed for unknown type");
            titleResId = 0;
        } else {
            titleResId = BaseFragmentModel.titleMap.get(type);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e("didi_test", "BaseFragment->onCreateView type = " + type);
        View view = inflater.inflate(R.layout.fragment_base, container, false);

        progressBar = view.findViewById(R.id.progress);
        webView = view.findViewById(R.id.webview);

        // Every getPrivacyState query is answered true, whatever data the page sends.
        webView.registerHandler("getPrivacyState", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback jsCallback) {
                jsCallback.onResult(true);
            }
        });

        // The login token is pushed to the page only when LoginPrompts.isLoggedIn() returns true.
        Boolean loggedIn = LoginPrompts.isLoggedIn();
        // The token is sent only once, when the view is created; a later login reaches the page
        // only after the view is recreated.
        if (loggedIn) {
            webView.callHandler("getNativeTicket", OneLoginFacade.getStore().getToken(), new WVJBWebView.WVJBResponseCallback<Object>() {
                @Override
                public void onResult(Object data) {
                    Log.i("didi_test", "ApplicationDelegate-> onResult ->" +
                            "callHandler : getNativeTicket");
                }
            });
        }

        LinearLayout layoutContainer = view.findViewById(R.id.webview_layout);
        LinearLayout errorPage = view.findViewById(R.id.errorPage);
        titleBar = view.findViewById(R.id.titlebar);

        // type 1: learn page with its own title bar
        if (type == 1) {
            titleBar.setVisibility(View.VISIBLE);
            // The right-hand text shows the looked-up title resource, and tapping it passes the
            // type to BaseFragmentModel.
            titleBar.setRightText(titleResId);
            titleBar.setRightTextClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseFragmentModel.handleRightTextClick(getActivity(), type);
                }
            });
            titleBar.setTitleText(R.string.learn);
            // The back arrow starts hidden; pageClient shows it once the page navigates away from
            // the start URL.
            titleBar.hideLeftImage();
            titleBar.setLeftImageClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back steps only through the WebView's own history and does nothing on the
                    // first page.
                    if (webView.canGoBack()) {
                        webView.goBack();
                    }
                }
            });
        } else {
            titleBar.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Static entry point that RouterHandler uses for the login check.
     */
    public static boolean isPrivacyIntercepted(WebViewFragment fragment) {
        return fragment.interceptForPrivacy();
    }

    /**
     * Returns true when LoginPrompts.isLoggedIn() is false, after calling showLoginPrompt(activity) and logging.
     * Otherwise it returns false and does nothing.
     */
    public final boolean interceptForPrivacy() {

        Boolean ret = LoginPrompts.isLoggedIn();
        if (!ret) {

            LoginPrompts.showLoginPrompt(getActivity());
            Log.e("didi_test", "PrivacyInterceptor->handler interception");

            return true;
        } else {

            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // webView is null if onCreateView never ran. It is removed from its parent before
        // destroy(), after loading is stopped, JavaScript is switched off and history and the
        // in-memory cache are cleared; clearCache(false) leaves disk files in place.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup)parent).removeView(webView);
            }

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearCache(false);
            webView.removeAllViews();
            webView.destroy();
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        Log.e("didi_test", "BaseFragment -> onPause");
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.e("didi_test", "BaseFragment -> onResume");
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, including a return from an activity opened by a route, and steps
        // the page back one entry if it can. It relies on onCreateView having run, because webView
        // is used without a null check.
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The clients are attached before the first loadUrl, so progress and page-start callbacks
        // cover the initial page.
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(pageClient);

        // Type 1 gets no routerChange handler, so route requests from its pages are not turned
        // into native navigation.
        if (type != 1) {
            try {
                webView.registerHandler("routerChange", new RouterHandler());
            } catch (Exception e) {
                Log.e("didi_test", "BaseFragment->onViewCreated : Exception " + e.getMessage());
            }
        }

        // type 0: home page
        if (type == 0) {
            // Both branches load the same url; only the log line differs.
            Log.e("didi_test", "BaseFragment->showHomePage");
            // 加载url
            Log.e("driverH5", "BaseFragment->webView.loadUrl 2");
            webView.loadUrl(url);
        } else {
            // 加载url
            Log.e("driverH5", "BaseFragment->webView.loadUrl 1");
            webView.loadUrl(url);
        }

    }

    public WebViewClient pageClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Only type 1 toggles the back arrow. It is hidden when the started URL equals the
            // fragment's url exactly and shown otherwise, so the same page with an added query or
            // fragment still shows it.
            if (type == 1) {

                if (!TextUtils.isEmpty(url) && url.equals(WebViewFragment.this.url)) {
                    titleBar.hideLeftImage();
                } else {
                    titleBar.showLeftImage();
                }
            }
        }
    };

    public WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar is visible with the current value below 100 and hidden once loading reaches
            // 100.
            if (newProgress < 100) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            } else {
                progressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }

        // Page titles are ignored, so the title bar keeps the learn text.
        @Override
        public void onReceivedTitle(WebView view, String title) {
        }

        @Override
        public void onConsoleMessage(String s, int i, String s1) {
            super.onConsoleMessage(s, i, s1);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }
    };

    /**
     * Handles routerChange calls whose data is a route path. /risk and /driving reply {"action":1}
     * and stop when the login check intercepts. Every other path, including unknown ones, gets an
     * empty-string reply first and then the matching navigation. Null data throws inside the try,
     * so the exception is logged and the page receives no reply.
     */
    public class RouterHandler implements WVJBWebView.WVJBHandler {

        @Override
        public void handler(Object data, WVJBWebView.WVJBResponseCallback jsCallback) {
            String responseData = "";
            try {
                String key = data.toString();
                // For example, "/risk" while logged out shows the login prompt and replies
                // {"action":1}. While logged in, "/risk" replies "" and starts BaseActivity with
                // "RISK".
                boolean isPrivacyReq = "/risk".equals(key) || "/driving".equals(key);
                if (isPrivacyReq && isPrivacyIntercepted(WebViewFragment.this)) {
                    JSONObject json = new JSONObject();
                    int option = 1;
                    json.put("action", option);
                    responseData = json.toString();
                    jsCallback.onResult(responseData);
                    return;
                }
                jsCallback.onResult(responseData);

                if ("/risk".equals(key)) {
                    Log.e("didi_test", "BaseFragment->handler RISK");
                    BaseActivity.start(getContext(), "RISK");
                } else if ("/driving".equals(key)) {
                    Log.e("didi_test", "BaseFragment->handler DRIVING");
                    BaseActivity.start(getContext(), "DRIVING");
                } else if ("/learn".equals(key)) {
                    Log.e("didi_test", "BaseFragment->handler LEARN");
                    // The host handles the learn route, and then the WebView steps back one
                    // history entry if it can.
                    host.accept("/learn");
                    if (webView.canGoBack()) {
                        webView.goBack();
                    }
                } else if ("/policy".equals(key)) {
                    Log.e("didi_test", "BaseFragment->handler POLICY");
                    // This local url shadows the field, which still holds the fragment's start
                    // URL.
                    String url = getString(R.string.private_authorization_linkaddress);
                    WebViewActivity.startWithUrl(getActivity(), url);
                    if (webView.canGoBack()) {
                        webView.goBack();
                    }
                } else {
                    Log.e("didi_test", "BaseFragment->handler unknown key " + key);
                }
            } catch (Exception e) {
                Log.e("didi_test", "BaseFragment->handler " + e.getMessage());
            }
        }
    }
}
