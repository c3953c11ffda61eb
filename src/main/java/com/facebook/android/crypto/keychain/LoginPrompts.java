/*
 * Keeps the app's sign-in check and two dialog builders in one static holder. isLoggedIn reads the
 * login SDK's store. Each show method fills a dialog parameter object with localized strings and
 * action objects, then builds the dialog and shows it over the given activity. Neither dialog
 * closes itself on either button, so closing is left to the attached actions.
 */
package com.facebook.android.crypto.keychain;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.didi.unifylogin.api.OneLoginFacade;
import com.garmetro.fleetdriver.user.R;

import app.login.action.ConsentAgreeAction;
import app.login.action.DismissAction;
import app.login.action.LinkDismissAction;
import app.login.action.PolicyAction;
import app.login.action.StartLoginAction;
import app.ui.dialog.CommonDialog;
import app.ui.dialog.LinkDialog;

/**
 * The app's sign-in state and its two prompts: the login prompt shown where a screen needs a signed-in
 * driver, and the consent prompt shown until the privacy policy is agreed.
 */
public final class LoginPrompts {

    /**
     * Whether a driver is signed in.
     */
    public static boolean isLoggedIn() {
        // Asks the store again on every call and caches nothing here, so the answer follows
        // sign-in and sign-out at once.
        return OneLoginFacade.getStore().isLoginNow();
    }

    /**
     * Asks the driver to sign in: "sign in" opens LoginActivity, "cancel" closes the prompt.
     */
    public static void showLoginPrompt(FragmentActivity activity) {
        CommonDialog.DialogParams params = new CommonDialog.DialogParams();
        params.title = activity.getString(R.string.login_prompt_title);
        params.message = activity.getString(R.string.login_prompt_message);
        params.confirmText = activity.getString(R.string.login);
        params.cancelText = activity.getString(R.string.cancel);
        // Both dismiss flags are false, so pressing a button does not close the dialog by itself;
        // StartLoginAction and DismissAction run instead.
        params.dismissOnConfirm = false;
        params.dismissOnCancel = false;
        params.confirmCallback = new StartLoginAction(activity);
        params.cancelCallback = new DismissAction();
        params.build().showSafely(activity);
    }

    /**
     * Asks for consent to the privacy policy: agreeing records it and leads to sign-in, the link opens the
     * policy, declining closes the prompt. Shown only over a screen that can host it.
     */
    public static void showConsentPrompt(Context context) {
        // A plain Context, such as the application one, cannot host a fragment dialog, so the
        // method returns silently and no prompt appears.
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        FragmentActivity activity = (FragmentActivity) context;
        LinkDialog.LinkDialogParams params = new LinkDialog.LinkDialogParams();
        params.title = activity.getString(R.string.private_authorization_title);
        params.message = activity.getString(R.string.private_authorization_instruction);
        params.linkText = activity.getString(R.string.private_authorization_link_text);
        params.confirmText = activity.getString(R.string.private_authorization_allow);
        params.cancelText = activity.getString(R.string.private_authorization_cancel);
        // As with the login prompt, the buttons do not close the dialog themselves; the three
        // actions below handle each button.
        params.dismissOnConfirm = false;
        params.dismissOnCancel = false;
        // The agree and link actions are given the activity they act on, while the cancel action
        // takes none.
        params.confirmCallback = new ConsentAgreeAction(activity);
        params.linkCallback = new PolicyAction(activity);
        params.cancelCallback = new LinkDismissAction();
        params.build().showSafely(activity);
    }
}
