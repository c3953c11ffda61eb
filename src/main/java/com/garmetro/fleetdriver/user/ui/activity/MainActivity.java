/*
 * Runs the app's main screen in one of two modes, chosen by the LoginDesc extra: a login
 * description page with a visitor web view, or a three-tab pager of home, learn and mine pages. In
 * tab mode onCreate builds the tabs, writes the visitor flag, sets up the shared SdkManager's JS
 * bridge and login and token listeners, starts TCPService and sends the current token through the
 * bridge. It starts the other SDKs and the update check only when privacy consent is stored. Web
 * content can switch tabs or close the screen through accept, onResume shows or hides the consent
 * notice, and onDestroy releases the updater.
 */
package com.garmetro.fleetdriver.user.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.drivingrecorder.user.lib.core.TCPService;
import com.didi.unifylogin.api.OneLoginFacade;
import com.facebook.android.crypto.keychain.LoginPrompts;
import com.google.android.material.tabs.TabLayout;
import com.garmetro.fleetdriver.user.R;
import com.garmetro.fleetdriver.user.ui.view.CustomViewPager;

import privacy.manager.PrivacyManager;
import app.common.util.download.DownloadManager;
import app.privacy.ResponseCallback;
import app.privacy.SdkManager;
import app.fragment.FragmentListAdapter;
import app.callback2.StringCallback;
import app.mine.MineFragment;
import app.mine.WebViewFragment;
import app.login.check.MainClickListener;
import app.login.check.MainTouchListener;
import app.update.AppUpdateManager;

import java.util.ArrayList;
import java.util.List;

import wendu.webviewjavascriptbridge.WVJBWebView;

public class MainActivity extends FragmentActivity implements StringCallback {
    public TabLayout tabLayout;
    public CustomViewPager viewPager;
    public View signNotice;
    /**
     * tabTitles, tabIcons and fragments are parallel lists indexed by tab position: 0 home, 1
     * learn, 2 mine. The tab loop in onCreate reads titles and icons by that index, so all three
     * lists must keep the same order and length.
     */
    public List<Integer> tabTitles = new ArrayList<>();
    public List<Integer> tabIcons;
    public List<Fragment> fragments;
    public AppUpdateManager appUpdater;

    /**
     * The lists are filled in the constructor, before onCreate, so the adapter has its fragments
     * ready. The two web fragments differ only in their Type argument, 0 or 1.
     */
    public MainActivity() {
        tabTitles.add(R.string.home);
        tabTitles.add(R.string.learn);
        tabTitles.add(R.string.mine);

        tabIcons = new ArrayList<>();
        tabIcons.add(R.drawable.selector_home);
        tabIcons.add(R.drawable.selector_learn);
        tabIcons.add(R.drawable.selector_mine);

        fragments = new ArrayList<>();
        WebViewFragment homeFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("Type", 0);
        homeFragment.setArguments(bundle);
        fragments.add(homeFragment);

        WebViewFragment learnFragment = new WebViewFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("Type", 1);
        learnFragment.setArguments(bundle2);
        fragments.add(learnFragment);

        MineFragment mineFragment = new MineFragment();
        fragments.add(mineFragment);
    }

    // 静态方法，用于跳转到登录页
    public static void redirectToLogin(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    @Override
    public void accept(String action) {
        // A null or empty action is ignored, as is any value other than the two below.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (action.equals("/learn")) {
            // false switches straight to index 1, the learn page, without a scroll animation.
            viewPager.setCurrentItem(1, false);
        } else if (action.equals("logout")) {
            finish();
        }
    }

    public final void startLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 is handled. A result other than RESULT_OK is only logged, and the
        // activity keeps running.
        if (requestCode != 10) {
            return;
        }
        if (resultCode != RESULT_OK) {
            Log.e("MainActivity", "onActivityResult is not ok & finish");
        }
    }

    // 启动登录说明页的快捷方法
    public static void launchLoginDesc(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // onCreate checks this extra to load the description layout instead of the tabs.
        intent.putExtra("LoginDesc", true);
        context.startActivity(intent);
    }

    // 清除前面存在的Task
    public static void launchClearingTask(Context mContext) {
        Intent intent = new Intent(mContext, MainActivity.class);
        // CLEAR_TASK takes effect only together with NEW_TASK. Together they empty the task before
        // MainActivity becomes its root, so Back does not return to the activity that called this.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
    }

    @SuppressLint("CommitPrefEdits")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The early return below skips all tab and SDK setup, leaving tabLayout, viewPager and
        // signNotice null in description mode.
        if (getIntent() != null && getIntent().getBooleanExtra("LoginDesc", false)) {
            // 使用登录描述页面
            setContentView(R.layout.activity_login_desc);
            TextView loginBtn = findViewById(R.id.btn_login);
            //设置登录文本按钮点击事件
            loginBtn.setOnClickListener(new MainClickListener(this));
            // 同时加载访客页面
            WVJBWebView webView = findViewById(R.id.visitor_web_view);
            String ann_url = "https://iov.example/h5/personalInfo.html#/visitor/fleetDriver";
            webView.loadUrl(ann_url);
            return;
        }
        setContentView(R.layout.activity_main);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        signNotice = findViewById(R.id.sign_notice);
        // setupWithViewPager runs before setAdapter, so TabLayout picks up the adapter set below
        // and makes one tab per fragment. getTabCount then returns 3, matching the title and icon
        // lists.
        tabLayout.setupWithViewPager(viewPager);
        FragmentListAdapter fragmentPagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentPagerAdapter);
        // With three pages, a limit of 2 keeps every fragment alive from any position, so
        // switching tabs does not rebuild their pages.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setScrollEnable(false);
        int tabCount = tabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View inflate = View.inflate(this, R.layout.tab_item, null);
            ImageView imageView = inflate.findViewById(R.id.icon);
            TextView textView = inflate.findViewById(R.id.label);
            textView.setText(tabTitles.get(i));
            imageView.setImageResource(tabIcons.get(i));
            tab.setCustomView(inflate);
            // getParent is non-null only after setCustomView has put the view into the tab, so
            // these two lines must stay in this order.
            View parentView = (View) inflate.getParent();
            parentView.setOnTouchListener(new MainTouchListener(this));
            // Clicks on the custom view go to TabClickListener, which can refuse index 2 while
            // logged out.
            inflate.setOnClickListener(new MainActivity.TabClickListener(i, null));
        }

        // 记录游客标记
        getSharedPreferences("visitor", MODE_PRIVATE).edit()
                                          .putBoolean("visitor", true)
                                          .apply();

        // 初始第三方SDK

        // 设置 Application
        SdkManager.app = getApplication();
        // 然后初始Js交互桥梁
        SdkManager sdkManager = SdkManager.instance;
        //--region func 初始JsBridge
        getApplicationContext();
        // The bridge lives on the SdkManager singleton, so it is built once and reused by later
        // MainActivity instances. It is built with the Application, not with this activity.
        if (sdkManager.bridge == null) {
            sdkManager.bridge = new WVJBWebView(SdkManager.app);
        }

        //--endregion

        // 注册登录和退出登录监听
        OneLoginFacade.getFunction().addLoginListener(sdkManager.loginCallback);
        // Both listeners are added each time tab mode runs onCreate.
        OneLoginFacade.getFunction().addTokenListener(sdkManager.tokenListener);
        // The push long connection; it stops itself while nobody is signed in.
        startService(new Intent(this, TCPService.class));

        // 注册信息回调函数
        sdkManager.registerPrivacyHandler();

        // 获取并注册当前token，该token由信息回调函数处理
        Object token = OneLoginFacade.getStore().getToken();
        // The null check above ensures the bridge exists before this call.
        sdkManager.bridge.callHandler("getNativeTicket", token, new ResponseCallback(sdkManager));

        // 如果已同意隐私协议，初始化其它SDK
        PrivacyManager.Config config = PrivacyManager.config;
        // PrivacyManager must be configured before this activity starts; otherwise onCreate throws
        // here, and onResume does the same check.
        if (config == null) {
            throw new IllegalStateException("Not initial");
        } else if (PrivacyManager.sp.getBoolean(config.preferenceKeyName, false)) {
            SdkManager.app = getApplication();
            SdkManager.instance.initSdks();
            // 版本更新
            appUpdater = new AppUpdateManager(this);
            AppUpdateManager updater = appUpdater;
            DownloadManager.getInstance(updater.context).setListener(updater.downloadListener);
            // Cleared before checkUpdate, so this launch check runs with manualCheck false.
            updater.manualCheck = false;
            Log.e("AppUpdate", "onCreate");
            updater.checkUpdate();
        }

        // This check does not depend on the consent branch above, so a logged-in user who has
        // consented gets both initSdks and init.
        if (LoginPrompts.isLoggedIn()) {
            SdkManager.app = getApplication();
            SdkManager.instance.init();
        }
    }

    /**
     * Index 2 is the mine tab. When LoginPrompts.isLoggedIn() returns false, the click calls
     * LoginPrompts.showLoginPrompt and the tab does not change. The second constructor argument is not used.
     */
    public class TabClickListener implements View.OnClickListener {
        public int tabIndex;

        public TabClickListener(int i, MainClickListener listener) {
            this.tabIndex = i;
        }

        @Override
        public void onClick(View view) {
            if (tabIndex == 2) {
                if (!LoginPrompts.isLoggedIn()) {
                    LoginPrompts.showLoginPrompt(MainActivity.this);
                    Log.e("didi_test", "MainActivity click->showLoginDialog");
                    return;
                }
            }

            viewPager.setCurrentItem(tabIndex);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // appUpdater is set only when onCreate found stored consent, which is why it can be null
        // here. The download listener is cleared before release, so the download manager stops
        // reporting to this updater.
        AppUpdateManager updater = appUpdater;
        if (updater != null) {
            DownloadManager.getInstance(updater.context).setListener(null);
            updater.unregister();
            updater.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("didi_test", "MainActivity-> registerTokenValidate");

        // signNotice is null in description mode, so this block runs only in tab mode.
        if (signNotice != null) {
            PrivacyManager.Config config = PrivacyManager.config;
            if (config == null) {
                throw new IllegalStateException("Not initial");
            } else if (!PrivacyManager.sp.getBoolean(config.preferenceKeyName, false)) {
                // 未同意隐私协议时显示提示
                signNotice.setVisibility(View.VISIBLE);
            } else {
                signNotice.setVisibility(View.GONE);
            }

        }
    }

    public void signClick(View view) {
        Log.e("didi_test", "MainActivity-> signClick");
        // The view argument is not used; the prompt is shown with this activity.
        LoginPrompts.showConsentPrompt(this);

    }
}
