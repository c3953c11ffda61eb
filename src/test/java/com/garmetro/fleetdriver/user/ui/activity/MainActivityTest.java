package com.garmetro.fleetdriver.user.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.didi.unifylogin.store.LoginStore;
import com.garmetro.fleetdriver.user.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.privacy.SdkManager;
import app.ui.dialog.CommonDialog;
import host.stub.Stubs;
import privacy.manager.PrivacyManager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: three tabs, the mine tab behind sign-in, logout from the pages, the sign notice, the login page mode. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void signedOutWithoutConsent() throws Exception {
        Stubs.start();
        PrivacyManager.sp.edit().clear().commit();
        LoginStore.getInstance().init(RuntimeEnvironment.getApplication());
        LoginStore.getInstance().clearUser();
    }

    @After
    public void stop() {
        Stubs.stop();
    }

    public static void signIn(String token) {
        LoginStore.getInstance().init(RuntimeEnvironment.getApplication());
        LoginStore.getInstance().setAndSaveUser(token, "100001", false);
        LoginStore.getInstance().setAndSavePhone("13800138000");
    }

    public static MainActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    public static <T> T shown(MainActivity main, Class<T> type) {
        shadowOf(getMainLooper()).idle();
        for (Object fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    @Test
    public void showsThreeTabsAndRegistersTheBridge() {
        MainActivity main = open();
        assertEquals(3, main.tabLayout.getTabCount());
        String[] titles = {"Home", "Learn", "Mine"};
        for (int i = 0; i < 3; i++) {
            TextView label = main.tabLayout.getTabAt(i).getCustomView().findViewById(R.id.label);
            assertEquals(titles[i], label.getText().toString());
        }
        assertNotNull(SdkManager.instance.bridge);
    }

    @Test
    public void mineTabAsksToSignInUntilSignedIn() {
        MainActivity main = open();
        main.tabLayout.getTabAt(2).getCustomView().performClick();
        assertEquals(0, main.viewPager.getCurrentItem());
        CommonDialog prompt = shown(main, CommonDialog.class);
        prompt.confirmButton.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        signIn("token-main");
        main.tabLayout.getTabAt(2).getCustomView().performClick();
        assertEquals(2, main.viewPager.getCurrentItem());
    }

    @Test
    public void acceptsLogout() {
        MainActivity main = open();
        main.accept("logout");
        assertTrue(main.isFinishing());
    }

    @Test
    public void signNoticeShowsUntilConsentIsStored() {
        MainActivity main = open();
        assertEquals(View.VISIBLE, main.signNotice.getVisibility());
        PrivacyManager.sp.edit().putBoolean(PrivacyManager.config.preferenceKeyName, true).commit();
        main = open();
        assertEquals(View.GONE, main.signNotice.getVisibility());
    }

    @Test
    public void loginDescriptionLeadsToLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("LoginDesc", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        main.findViewById(R.id.btn_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginBackOpensTheLoginDescription() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(login).getNextStartedActivity();
        login.findViewById(R.id.back).performClick();
        assertTrue(shadowOf(login).getNextStartedActivity().getBooleanExtra("LoginDesc", false));
    }
}
