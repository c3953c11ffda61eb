/*
 * Drives the login-problem page of the login activity through the stubbed login server routes.
 * Each flow types into the fragments as a user would, then checks the next fragment shown, the
 * server's user record or the login store. setUp starts the stubs, clears any stored user, adds a
 * server user with the old cell, a name and an ID number, and opens the problem page in the host
 * activity. Helpers press next, type the code the routes generated for a cell, read the free
 * dialog's title, and walk from the page to the new cell's code entry.
 */
package com.didi.unifylogin.view;

import android.view.View;
import android.widget.TextView;

import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.dialog.free.FreeDialogFragment;
import com.didi.sdk.view.dialog.FreeDialogParam;
import host.Wait;
import host.stub.Stubs;
import host.stub.api.LoginRoutes;

import static com.didi.unifylogin.api.LoginActionApiTest.shown;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * The flows of the login-problem page through the login server's stand-in: a new cell for an
 * account whose cell is no longer in use, and the login by name and ID number.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginWithProblemFragmentTest {
    /**
     * OLD is the server user's cell and NEW the cell asked for; ID_NO is the number stored on that
     * user.
     */
    private static final String OLD = "13612345678";
    private static final String NEW = "13512345678";
    private static final String ID_NO = "11010119900101123X";

    private LoginRoutes.User user;
    private AbsLoginBaseActivity host;
    private LoginWithProblemFragment problems;

    @Before
    public void setUp() throws Exception {
        Stubs.start();
        LoginStore.getInstance().init(RuntimeEnvironment.getApplication());
        // Drops a token left by another test, so the final token check sees only this login.
        LoginStore.getInstance().clearUser();
        user = LoginRoutes.current.addUser(OLD);
        user.name = "李雷";
        user.idNo = ID_NO;
        host = Robolectric.buildActivity(AbsLoginBaseActivity.class).setup().get();
        host.transform(LoginState.STATE_LOGIN_PROBLEM, true);
        problems = shown(host, LoginWithProblemFragment.class);
    }

    @After
    public void tearDown() {
        Stubs.stop();
    }

    private static void next(AbsLoginBaseFragment<?> screen) {
        screen.mNextButton.performClick();
    }

    private void typeCode(VerifyCodeFragemnt screen, String cell) {
        // The code exists only once the send request has reached the routes, so it is waited for.
        Wait.until(() -> LoginRoutes.current.codeFor(cell) != null, 5000);
        String code = LoginRoutes.current.codeFor(cell);
        // Fills one box per character: box i gets the code's i-th character.
        for (int i = 0; i < code.length(); i++) {
            screen.codeInputView.getCodeView(i).setText(String.valueOf(code.charAt(i)));
        }
    }

    private String dialogTitle() {
        // Found by the tag it is added under, and waited for because it appears only after the
        // server answers.
        Wait.until(() -> host.getSupportFragmentManager().findFragmentByTag("__didi_FreeDialog") != null, 5000);
        return ((FreeDialogFragment) host.getSupportFragmentManager().findFragmentByTag("__didi_FreeDialog")).freeParam.titleView.getText().toString();
    }

    private void identity(CheckIdentityFragment screen, String idNo) {
        // The name typed is the one set on the server user in setUp, so only the ID number decides
        // the check.
        screen.mNameEdit.setText("李雷");
        screen.mIdEdit.setText(idNo);
        next(screen);
    }

    private VerifyCodeFragemnt toNewCellCode() {
        problems.mNoUseLayout.performClick();
        ConfirmPhoneFragment confirm = shown(host, ConfirmPhoneFragment.class);
        // A short number first: the format error has to show before the old cell is entered.
        confirm.phoneEdit.setText("1361234");
        next(confirm);
        Wait.until(() -> confirm.phoneErrorText.getVisibility() == View.VISIBLE, 5000);
        assertEquals("手机号格式错误", confirm.phoneErrorText.getText().toString());
        confirm.phoneEdit.setText(OLD);
        next(confirm);
        InputNewPhoneFragment newPhone = shown(host, InputNewPhoneFragment.class);
        newPhone.phoneEdit.setText(NEW);
        next(newPhone);
        VerifyCodeFragemnt code = shown(host, VerifyCodeFragemnt.class);
        typeCode(code, NEW);
        return code;
    }

    @Test
    public void aNewCellForACellNoLongerInUse() {
        toNewCellCode();
        CheckIdentityFragment check = shown(host, CheckIdentityFragment.class);
        // This number differs from ID_NO only in its last character, so the server rejects it and
        // a dialog reports the rejection.
        identity(check, "110101199001011230");
        assertEquals("姓名或身份证号不正确", dialogTitle());
        identity(check, ID_NO);
        // With the right ID the activity finishes, the server user now holds NEW, and it is found
        // under NEW.
        Wait.until(host::isFinishing, 5000);
        assertEquals(NEW, user.cell);
        assertSame(user, LoginRoutes.current.user(NEW));
    }

    @Test
    public void theServersOtherAnswersShowTheirScreens() {
        // With this status, the server's answer to the code check opens the pre-certification
        // screen.
        user.status = "certification";
        toNewCellCode();
        PreCertificationFragment certification = shown(host, PreCertificationFragment.class);
        assertEquals("请先完成实名认证", certification.titleTv.getText().toString());

        // no real name on record: the cell cannot change
        user.status = null;
        user.idNo = null;
        // Back returns to the code screen; typing the code again sends a new check against the
        // changed user.
        host.onBackPressed();
        typeCode(shown(host, VerifyCodeFragemnt.class), NEW);
        SetCellErrorFragment error = shown(host, SetCellErrorFragment.class);
        assertEquals("账号未实名认证，请联系客服", error.subTitleTv.getText().toString());

        // the new cell is another account's: taking it is confirmed first
        LoginRoutes.current.addUser(NEW);
        next(error);
        typeCode(shown(host, VerifyCodeFragemnt.class), NEW);
        ConfirmSnatchCellFragment snatch = shown(host, ConfirmSnatchCellFragment.class);
        assertEquals("该手机号已注册其他账号", snatch.titleTv.getText().toString());
        // Only the confirmation is shown; the cell has not changed yet.
        assertEquals(OLD, user.cell);
    }

    @Test
    public void signsInByNameAndIdNumber() {
        // the page's real-name entry (hidden unless the app shows it)
        problems.presenter.gotoCertificationPage();
        ConfirmPhoneFragment phone = shown(host, ConfirmPhoneFragment.class);
        phone.phoneEdit.setText(OLD);
        next(phone);
        CheckIdentityFragment check = shown(host, CheckIdentityFragment.class);
        TextView purpose = check.mPurposeText;
        // The purpose text shows the old cell with its middle four digits masked.
        assertEquals("请填写136****5678账号的实名信息", purpose.getText().toString());
        identity(check, "110101199001011230");
        assertEquals("姓名或身份证号不正确", dialogTitle());
        // A wrong ID keeps the user on the page instead of finishing.
        assertFalse(host.isFinishing());
        // a close listener in the options hears how the dialog was closed, and the dialog closes
        FreeDialogFragment dialog = (FreeDialogFragment) host.getSupportFragmentManager().findFragmentByTag("__didi_FreeDialog");
        List<FreeDialogParam.CloseType> closes = new ArrayList<>();
        // Set after the dialog is already shown; the close is still heard, so the listener is read
        // from options at close time.
        dialog.freeParam.options.closeListener = (fragment, type) -> closes.add(type);
        dialog.freeParam.closeView.performClick();
        // The close callback and the fragment's removal complete only once the main looper runs.
        shadowOf(getMainLooper()).idle();
        assertEquals(Collections.singletonList(FreeDialogParam.CloseType.CLOSE), closes);
        assertNull(host.getSupportFragmentManager().findFragmentByTag("__didi_FreeDialog"));
        identity(check, ID_NO);
        Wait.until(host::isFinishing, 5000);
        // The login store now holds the token the server issued to this user.
        assertEquals(user.token, LoginStore.getInstance().getToken());
    }
}
