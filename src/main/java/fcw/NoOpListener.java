/*
 * Shared, stateless dialog button callback that does nothing on click.
 */
package fcw;

import app.ui.dialog.CommonDialog;

public final class NoOpListener implements CommonDialog.ButtonCallback {
    public static final NoOpListener INSTANCE = new NoOpListener();

    @Override
    public final void onButtonClick(CommonDialog dialog) {
    }
}
