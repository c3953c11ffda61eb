/*
 * Signs a driver in against the login and fleet stubs with privacy consent stored, then opens
 * MainActivity and tests its mine tab. Each row must start its page, and the personal-info web
 * page must get the sign-in token through JavaScript. The header must fill in from the fleet
 * profile, and sign-out must clear the session and restart MainActivity.
 */
package app.mine;

import android.content.Intent;
import android.view.View;

import com.didi.unifylogin.store.LoginStore;
import com.garmetro.fleetdriver.user.ui.activity.AboutActivity;
import com.garmetro.fleetdriver.user.ui.activity.DiWebViewActivity;
import com.garmetro.fleetdriver.user.ui.activity.InfoManagerActivity;
import com.garmetro.fleetdriver.user.ui.activity.MainActivity;
import com.garmetro.fleetdriver.user.permui.PermissionManageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.dialog.CommonDialog;
import host.Wait;
import host.stub.Stubs;
import host.stub.api.LoginRoutes;
import privacy.manager.PrivacyManager;

import static com.garmetro.fleetdriver.user.ui.activity.MainActivityTest.open;
import static com.garmetro.fleetdriver.user.ui.activity.MainActivityTest.shown;
import static com.garmetro.fleetdriver.user.ui.activity.MainActivityTest.signIn;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab of a signed-in driver: its rows, the header from the fleet server's driver info, sign-out. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private MainActivity main;
    private MineFragment mine;

    @Before
    public void signedInWithConsent() throws Exception {
        Stubs.start();
        // The login stub's user gets a known token, which the web page test later looks for in the
        // evaluated script.
        LoginRoutes.current.addUser("13800138000").token = "token-mine";
        Stubs.api.fleet.profile("13800138000", "Li Lei", "Fleet One");
        // Stores consent as already given, before MainActivity is opened.
        PrivacyManager.sp.edit().putBoolean(PrivacyManager.config.preferenceKeyName, true).commit();
        signIn("token-mine");
        main = open();
        // The mine tab is MainActivity's third fragment.
        mine = (MineFragment) main.fragments.get(2);
    }

    @After
    public void stop() {
        Stubs.stop();
    }

    private String opened(View row) {
        row.performClick();
        // Returns the class name of the activity the click started. getNextStartedActivity also
        // takes that start off Robolectric's queue, so each call sees only the next one.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void rowsOpenTheirPagesAndTheHeaderShowsTheDriverInfo() {
        assertEquals(View.VISIBLE, mine.personInfoCenterLayout.getVisibility());
        assertEquals(AboutActivity.class.getName(), opened(mine.aboutLayout));
        assertEquals(InfoManagerActivity.class.getName(), opened(mine.personInfoCenterLayout));
        assertEquals(PermissionManageActivity.class.getName(), opened(mine.permissionManageLayout));
        mine.personInfoListLayout.performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(DiWebViewActivity.class.getName(), page.getComponent().getClassName());
        DiWebViewActivity web = Robolectric.buildActivity(DiWebViewActivity.class, page).setup().get();
        // Lets the new page run its posted work so that its script has been evaluated before it is
        // read.
        shadowOf(getMainLooper()).idle();
        String script = shadowOf(web.webView2).getLastEvaluatedJavascript();
        assertTrue(script.contains("getNativeTicket") && script.contains("token-mine"));
        // The name arrives after the fleet info reply, so the test waits for it instead of reading
        // it at once.
        Wait.until(() -> mine.nameText.length() > 0, 5000);
        assertEquals("Li Lei", mine.nameText.getText().toString());
        assertEquals("Fleet One", mine.companyNameText.getText().toString());
    }

    @Test
    public void signOutClearsTheSessionAndRelaunchesMain() {
        mine.logoutLayout.performClick();
        // Sign-out goes through a confirm dialog first.
        shown(main, CommonDialog.class).confirmButton.performClick();
        assertFalse(LoginStore.getInstance().isLoginNow());
        // Signing out finishes this MainActivity and starts a new one.
        assertTrue(main.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
