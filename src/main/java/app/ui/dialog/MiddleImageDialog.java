/*
 * Reuses CommonDialog unchanged except for its layout; MiddleImageDialogParams.build() creates
 * this subclass, so params built through it show the middle-image layout.
 */
package app.ui.dialog;

import com.garmetro.fleetdriver.user.R;

public class MiddleImageDialog extends CommonDialog {
    public static class MiddleImageDialogParams extends DialogParams {
        @Override
        public CommonDialog build() {
            CommonDialog dialog = new MiddleImageDialog();
            dialog.setParams(this);
            return dialog;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_middle_image;
    }
}
