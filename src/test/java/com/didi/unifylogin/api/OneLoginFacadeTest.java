/*
 * Runs the sign-in the app starts from LoginActivity through the whole login module, against the
 * routes Stubs serves. go2Login() builds LoginActivity, takes the intent it started, builds the
 * login host from it and waits for the phone screen. It keeps LoginActivity in a field so the
 * activity it starts later and its preferences can be checked. From the phone screen, tests either
 * go on to the code screen, where typeCode() fills one box per digit, or stop at the app's driver
 * pre-check. That pre-check can refuse the phone or fail on a server error code.
 */
package com.didi.unifylogin.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.view.InputPhoneFragment;
import com.didi.unifylogin.view.VerifyCodeFragemnt;
import com.garmetro.fleetdriver.user.R;
import com.garmetro.fleetdriver.user.ui.activity.LoginActivity;
import com.garmetro.fleetdriver.user.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import host.Wait;
import host.stub.Stubs;
import host.stub.api.LoginRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-in as the app starts it (LoginActivity -> go2Login) through the login server's stand-in: the
 * first way (strategy chain), the phone screen's checks, the app's driver pre-check, the code sent and
 * the sign-in with it.
 */
@RunWith(RobolectricTestRunner.class)
public class OneLoginFacadeTest {
    private static final String PHONE = "13912345678";

    /**
     * Set by the listener's onSuccess. It stays null until a sign-in succeeds, and the first test
     * polls on it.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        Stubs.start();
    }

    @After
    public void tearDown() {
        Stubs.stop();
    }

    /**
     * The page that starts the login. Its shadow records what it starts next: first the login
     * host, and after success the main page.
     */
    private LoginActivity login;

    private AbsLoginBaseActivity go2Login() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent intent = shadowOf(login).getNextStartedActivity();
        AbsLoginBaseActivity host = Robolectric.buildActivity(AbsLoginBaseActivity.class, intent).setup().get();
        // The phone screen is usable only once its fragment has a view, so the wait covers both
        // the fragment type and its view.
        Wait.until(() -> current(host) instanceof InputPhoneFragment && current(host).getView() != null, 5000);
        return host;
    }

    private static Fragment current(AbsLoginBaseActivity host) {
        return host.getSupportFragmentManager().findFragmentById(R.id.login_unify_fragment_container);
    }

    /**
     * Writes one character per code box, with box i getting character i of the code. No button is
     * clicked afterwards; in these tests, filling the boxes is what submits the code.
     */
    private static void typeCode(VerifyCodeFragemnt screen, String code) {
        for (int i = 0; i < code.length(); i++) {
            screen.codeInputView.getCodeView(i).setText(String.valueOf(code.charAt(i)));
        }
    }

    @Test
    public void signsInWithTheCodeSentToThePhone() {
        // The listener receives the token handed out on a successful sign-in, which the test
        // awaits further down.
        OneLoginFacade.getFunction().addLoginListener(new LoginListeners.LoginListener() {
            @Override
            public void onSuccess(Activity activity, String oneLoginToken) {
                token = oneLoginToken;
            }

            @Override
            public void onCancel() {
            }
        });
        AbsLoginBaseActivity host = go2Login();
        // the strategy chain fetched the login ways the server offers
        Wait.until(() -> LoginStore.getInstance().getAvailableLoginType() != null, 5000);
        assertEquals(Collections.singletonList("phone"), LoginStore.getInstance().getAvailableLoginType());

        InputPhoneFragment phoneScreen = (InputPhoneFragment) current(host);
        EditText phone = phoneScreen.getView().findViewById(R.id.et_phone);
        View next = phoneScreen.getView().findViewById(R.id.btn_next);
        // a wrong number shows the module's error under the field
        phone.setText("2391234");
        next.performClick();
        TextView error = phoneScreen.getView().findViewById(R.id.login_unify_phone_error_text);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(host.getString(R.string.login_unify_input_right_phone), error.getText().toString());
        // an unticked clause shows the clause tip and sends nothing
        phone.setText(PHONE);
        next.performClick();
        // Idles the main looper for a second so any posted request would have run. codeFor still
        // being null then shows that no code was sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, phoneScreen.getView().findViewById(R.id.law_tip_view).getVisibility());
        assertEquals(null, LoginRoutes.current.codeFor(PHONE));

        // Ticking the clause box lets the same click go on to the pre-check and the code request.
        phoneScreen.lawCheckBox.performClick();
        next.performClick();
        Wait.until(() -> current(host) instanceof VerifyCodeFragemnt && current(host).getView() != null, 5000);
        VerifyCodeFragemnt codeScreen = (VerifyCodeFragemnt) current(host);
        String code = LoginRoutes.current.codeFor(PHONE);
        assertNotNull(code);

        // a wrong code shows the server's error and keeps the screen
        typeCode(codeScreen, code.equals("000000") ? "111111" : "000000");
        Wait.until(() -> "验证码错误，请重新输入".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5000);
        // The retry text shows and the host stays open, so the same screen accepts another code.
        assertEquals(View.VISIBLE, codeScreen.retryInfoText.getVisibility());
        assertFalse(host.isFinishing());

        typeCode(codeScreen, code);
        Wait.until(() -> token != null, 5000);
        // The listener's token, the store's token, uid and phone must all match the server's user
        // record.
        assertEquals(LoginRoutes.current.user(PHONE).token, token);
        assertEquals(token, OneLoginFacade.getStore().getToken());
        assertEquals(String.valueOf(LoginRoutes.current.user(PHONE).uid), OneLoginFacade.getStore().getUid());
        assertEquals(PHONE, OneLoginFacade.getStore().getPhone());
        assertTrue(host.isFinishing());
        // A completed sign-in also stores the privacy consent flag and starts MainActivity from
        // LoginActivity.
        assertTrue(login.getSharedPreferences("privacy", 0).getBoolean("privacy_key", false));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePreCheckRefusesAPhoneThatIsNoFleetDriver() {
        // With no drivers on record, the pre-check refuses the phone: a toast shows, no code is
        // generated, and the phone screen stays.
        LoginRoutes.current.drivers().clear();
        AbsLoginBaseActivity host = go2Login();
        InputPhoneFragment phoneScreen = (InputPhoneFragment) current(host);
        ((EditText) phoneScreen.getView().findViewById(R.id.et_phone)).setText(PHONE);
        phoneScreen.lawCheckBox.performClick();
        phoneScreen.getView().findViewById(R.id.btn_next).performClick();
        Wait.until(() -> "该手机号不是车队司机，无法登录".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5000);
        assertEquals(null, LoginRoutes.current.codeFor(PHONE));
        assertTrue(current(host) instanceof InputPhoneFragment);
    }

    @Test
    public void thePreCheckStopsTheLoginOnAServerErrorCode() {
        // Overrides the pre-check route to answer with only a code of 500. The module must show a
        // network error toast and request no code.
        Stubs.api.route("POST", "/motorcadeApp/driver/check/phone", call -> Collections.singletonMap("code", 500));
        AbsLoginBaseActivity host = go2Login();
        InputPhoneFragment phoneScreen = (InputPhoneFragment) current(host);
        ((EditText) phoneScreen.getView().findViewById(R.id.et_phone)).setText(PHONE);
        phoneScreen.lawCheckBox.performClick();
        phoneScreen.getView().findViewById(R.id.btn_next).performClick();
        Wait.until(() -> "网络错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5000);
        assertEquals(null, LoginRoutes.current.codeFor(PHONE));
    }
}
