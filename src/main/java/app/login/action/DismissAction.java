package app.login.action;

import app.ui.dialog.PromptDialog;

/**
 * A button callback that only closes the prompt.
 */
public final class DismissAction  implements PromptDialog.ButtonCallback {

    @Override
    public void onButtonClick(PromptDialog dialog) {

        dialog.dismiss();
    }
}
