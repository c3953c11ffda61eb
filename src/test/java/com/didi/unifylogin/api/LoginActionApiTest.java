/*
 * Drives the account flows that app pages hand over to the login module: changing the password
 * from InfoModifyActivity and cancelling the account from RevokeManageActivity. Before each test,
 * Stubs is started, a user with a known token is added to LoginRoutes.current, and the app is
 * signed in with that token through MainActivityTest.signIn. Each test clicks the page's entry,
 * runs the started login host with opened(), and waits for its fragment with shown(). It then
 * checks both the screen and the server's user record.
 */
package com.didi.unifylogin.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.view.ResetPwdFragment;
import com.garmetro.fleetdriver.user.R;
import com.garmetro.fleetdriver.user.grant.RevokeManageActivity;
import com.garmetro.fleetdriver.user.ui.activity.InfoModifyActivity;
import com.garmetro.fleetdriver.user.ui.activity.SplashFleetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.Wait;
import host.stub.Stubs;
import host.stub.api.LoginRoutes;

import static com.garmetro.fleetdriver.user.ui.activity.MainActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account flows the app's screens open in the login module, through the login server's
 * stand-in: the password change and the account's cancellation.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActionApiTest {
    private static final String PHONE = "13800138000";

    /**
     * The server's record of the signed-in user. Tests change its password or token to steer what
     * the server answers.
     */
    private LoginRoutes.User user;

    @Before
    public void signedIn() throws Exception {
        Stubs.start();
        user = LoginRoutes.current.addUser(PHONE);
        user.token = "token-action";
        signIn("token-action");
    }

    @After
    public void tearDown() {
        Stubs.stop();
    }

    /**
     * Polls for up to 5 seconds until the login container holds a fragment of the given type whose
     * view has been created, then returns it cast to that type. Waiting for the view matters
     * because callers read its widgets right away. Other test classes reuse this helper.
     */
    public static <T extends Fragment> T shown(AbsLoginBaseActivity host, Class<T> type) {
        Wait.until(() -> type.isInstance(host.getSupportFragmentManager().findFragmentById(R.id.login_unify_fragment_container))
                && host.getSupportFragmentManager().findFragmentById(R.id.login_unify_fragment_container).getView() != null, 5000);
        return type.cast(host.getSupportFragmentManager().findFragmentById(R.id.login_unify_fragment_container));
    }

    /**
     * Robolectric does not launch started activities by itself, so the intent the page started is
     * taken from its shadow and built into a running login host. The page must have started one
     * just before this call.
     */
    static AbsLoginBaseActivity opened(Activity from) {
        return Robolectric.buildActivity(AbsLoginBaseActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void passwordChangeFromTheInfoPage() {
        user.password = "abc123";
        OneLoginFacade.getConfigApi().setIsPasswordEncrypt(true);
        InfoModifyActivity page = Robolectric.buildActivity(InfoModifyActivity.class).setup().get();
        page.findViewById(R.id.modify_pwd_layout).performClick();
        AbsLoginBaseActivity host = opened(page);
        ResetPwdFragment screen = shown(host, ResetPwdFragment.class);

        // An old password one character off is refused, and the module shows the message under the
        // fields while the screen stays open.
        screen.oldPwdEdit.setText("abc124");
        screen.newPwdEdit.setText("new456");
        screen.mNextButton.performClick();
        Wait.until(() -> screen.pwdErrorText.getVisibility() == View.VISIBLE, 5000);
        assertEquals("原密码错误", screen.pwdErrorText.getText().toString());

        screen.oldPwdEdit.setText("abc123");
        // A digits-only new password is refused with a message starting with 新密码 (new password).
        // The correct old password stays in place for the next attempt.
        screen.newPwdEdit.setText("123456");
        screen.mNextButton.performClick();
        Wait.until(() -> screen.pwdErrorText.getText().toString().startsWith("新密码"), 5000);

        screen.newPwdEdit.setText("new456");
        screen.mNextButton.performClick();
        // On success the host finishes with RESULT_OK, and the server's record holds the new
        // password.
        Wait.until(host::isFinishing, 5000);
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        assertEquals("new456", user.password);
    }

    @Test
    public void cancellationFromTheRevokePage() {
        RevokeManageActivity revoke = Robolectric.buildActivity(RevokeManageActivity.class).setup().get();
        SharedPreferences consent = revoke.getSharedPreferences("privacy", Context.MODE_PRIVATE);
        // commit() writes the flag synchronously before the flow runs. The test later checks that
        // a completed cancellation clears it.
        consent.edit().putBoolean("privacy_key", true).commit();
        // a session the server no longer knows: refused, nothing changes here
        user.token = "token-elsewhere";
        // Each attempt opens the revoke helper, ticks its checkbox and confirms. The two attempts
        // differ only in the server-side token.
        revoke.findViewById(R.id.rl_enter_revoke).performClick();
        revoke.revokeHelper.checkBox.setChecked(true);
        revoke.revokeHelper.confirmView.performClick();
        Wait.until(() -> "登录已失效，请重新登录".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5000);
        // Refused, so the local login stays and the page stays open.
        assertTrue(LoginStore.getInstance().isLoginNow());
        assertFalse(revoke.isFinishing());

        // With the token matching again, the cancellation goes through. The server drops the user,
        // the local login and privacy flag are cleared, and the splash page is started.
        user.token = "token-action";
        revoke.findViewById(R.id.rl_enter_revoke).performClick();
        revoke.revokeHelper.checkBox.setChecked(true);
        revoke.revokeHelper.confirmView.performClick();
        Wait.until(revoke::isFinishing, 5000);
        assertNull(LoginRoutes.current.user(PHONE));
        assertFalse(LoginStore.getInstance().isLoginNow());
        assertFalse(consent.getBoolean("privacy_key", false));
        assertEquals(SplashFleetActivity.class.getName(), shadowOf(revoke).getNextStartedActivity().getComponent().getClassName());
    }
}
