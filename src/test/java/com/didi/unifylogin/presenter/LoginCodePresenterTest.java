/*
 * Covers the sign-in answers that make LoginCodePresenter branch away from a plain success. setUp
 * opens a login host directly in the code state for a fixed phone and waits for the code screen.
 * It then asks the presenter to send a code and waits until the server holds it, so typeCode() can
 * enter it. The server user's status field chooses the answer: "identity" leads to an identity
 * prompt dialog. "email" leads through the email screen and then a new password before the sign-in
 * finishes.
 */
package com.didi.unifylogin.presenter;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.api.LoginActionApiTest;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.view.SetPwdFragment;
import com.didi.unifylogin.view.VerifyCodeFragemnt;
import com.didi.unifylogin.view.VerifyEmailFragment;
import com.garmetro.fleetdriver.user.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.dialog.free.FreeDialogFragment;
import host.Wait;
import host.stub.Stubs;
import host.stub.api.LoginRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The answers LoginCodePresenter branches on, from the login server's stand-in: a user who must
 * verify their identity (41015) or email (41012, then the email and a new password) first.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginCodePresenterTest {
    private static final String PHONE = "13712345678";

    private AbsLoginBaseActivity host;
    private VerifyCodeFragemnt codeScreen;

    @Before
    public void setUp() throws Exception {
        Stubs.start();
        host = Robolectric.buildActivity(AbsLoginBaseActivity.class).setup().get();
        // The code screen and its presenter take the phone from the host's messenger, so it is set
        // before the screen is shown.
        host.getMessenger().setCell(PHONE);
        host.transform(LoginState.STATE_CODE, true);
        Wait.until(() -> current() instanceof VerifyCodeFragemnt && current().getView() != null, 5000);
        codeScreen = (VerifyCodeFragemnt) current();
        // Sending is started by hand here. codeFor stays null until the request has reached the
        // server.
        codeScreen.presenter.sendCode();
        Wait.until(() -> LoginRoutes.current.codeFor(PHONE) != null, 5000);
    }

    @After
    public void tearDown() {
        Stubs.stop();
    }

    private Fragment current() {
        return host.getSupportFragmentManager().findFragmentById(R.id.login_unify_fragment_container);
    }

    /**
     * Reads the code the server issued for the phone. This is valid only after setUp has waited
     * for it.
     */
    private void typeCode() {
        String code = LoginRoutes.current.codeFor(PHONE);
        for (int i = 0; i < code.length(); i++) {
            codeScreen.codeInputView.getCodeView(i).setText(String.valueOf(code.charAt(i)));
        }
    }

    @Test
    public void identityCheckFirstShowsThePrompt() {
        // Adding the user only now, with this status, makes the code check answer with the
        // identity requirement instead of signing in.
        LoginRoutes.current.addUser(PHONE).status = "identity";
        typeCode();
        // The prompt is a FreeDialogFragment added under this tag, and its title shows which check
        // is required.
        Wait.until(() -> host.getSupportFragmentManager().findFragmentByTag("__didi_FreeDialog") != null, 5000);
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("__didi_FreeDialog");
        TextView title = ((FreeDialogFragment) dialog).freeParam.titleView;
        assertEquals(host.getString(R.string.login_unify_verify_dialog_identity_auth_title), title.getText().toString());
        assertFalse(host.isFinishing());
    }

    @Test
    public void emailCheckFirstThenANewPasswordSignsIn() {
        LoginRoutes.User user = LoginRoutes.current.addUser(PHONE);
        user.status = "email";
        // Only this email matches the account, so the other address entered below is refused with
        // a mismatch toast.
        user.email = "driver@fleet.example";
        typeCode();
        VerifyEmailFragment emailScreen = LoginActionApiTest.shown(host, VerifyEmailFragment.class);
        assertEquals("请输入账号绑定的邮箱", emailScreen.hintText.getText().toString());
        emailScreen.emailEdit.setText("other@fleet.example");
        emailScreen.mNextButton.performClick();
        Wait.until(() -> "邮箱与账号不符".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5000);

        emailScreen.emailEdit.setText("driver@fleet.example");
        emailScreen.mNextButton.performClick();
        SetPwdFragment pwdScreen = LoginActionApiTest.shown(host, SetPwdFragment.class);
        // A five-letter password is refused with a length message before anything is saved. The
        // eight-character one is stored on the server, and the host finishes signed in with the
        // user's token.
        pwdScreen.pwdEdit.setText("short");
        pwdScreen.mNextButton.performClick();
        Wait.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("密码需为"), 5000);
        pwdScreen.pwdEdit.setText("pass1234");
        pwdScreen.mNextButton.performClick();
        Wait.until(host::isFinishing, 5000);
        assertEquals("pass1234", user.password);
        assertEquals(user.token, LoginStore.getInstance().getToken());
    }
}
