/*
 * Closes the logoff dialog without touching agreed, so a later showDialog on the same instance
 * keeps the previous choice.
 */
package app.privacy;

import android.view.View;

public class DisagreeClickListener implements View.OnClickListener {
    public final LogoffDialog dialog;

    public DisagreeClickListener(LogoffDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dialog.dismiss();
    }
}
