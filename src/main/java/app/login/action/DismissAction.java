/*
 * Dialog button callback that just dismisses the app.ui.dialog.CommonDialog it is given.
 */
package app.login.action;

import app.ui.dialog.CommonDialog;

public final class DismissAction  implements CommonDialog.ButtonCallback {

    @Override
    public void onButtonClick(CommonDialog dialog) {

        dialog.dismiss();
    }
}
