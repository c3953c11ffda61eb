/*
 * Toggles LogoffDialog.agreed on every checkbox click and recolors the confirm text: R.color.gray
 * when agreed, R.color.orange when not.
 */
package app.privacy;

import android.view.View;
import android.widget.TextView;

import com.garmetro.fleetdriver.user.R;

public class CheckClickListener implements View.OnClickListener {
    public final LogoffDialog dialog;
    public final TextView textView;

    public CheckClickListener(LogoffDialog dialog, TextView tvConfirm) {
        this.dialog = dialog;
        this.textView = tvConfirm;
    }

    @Override
    public void onClick(View v) {
        // Flips the flag instead of reading the checkbox, so the flag matches the box only while
        // every click toggles the box.
        dialog.agreed = !dialog.agreed;
        if (dialog.agreed) {
            textView.setTextColor(textView.getResources().getColor(R.color.gray));
        } else {
            textView.setTextColor(textView.getResources().getColor(R.color.orange));
        }
    }
}
