/*
 * Link dialog button callback for a choice that only closes the dialog and records no decision.
 */
package app.login.action;

import app.ui.dialog.LinkDialog;

/**
 * Closes the link dialog and does nothing else.
 */
public final class LinkDismissAction implements LinkDialog.LinkDialogButtonCallback {

    @Override
    public void onButtonClick(LinkDialog dialog) {

        dialog.dismiss();
    }
}
