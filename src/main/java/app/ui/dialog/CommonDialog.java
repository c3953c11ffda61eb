/*
 * Shows a configurable alert as a DialogFragment. A DialogParams object holds the title, message,
 * button texts, icon, width, gravity and callbacks, and build() hands it to a new CommonDialog
 * through setParams. onCreateView inflates the layout from getLayoutId(), fills the views from
 * those params, and attaches one click listener each to the cancel button, the confirm button and
 * the message. onStart then sizes and centres the window. Each listener reaches the dialog through
 * a weak reference, may dismiss it when it is showing, then runs the matching callback.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import common.util.CommonUtils;

import com.garmetro.fleetdriver.user.R;
import app.ui.listener.BaseClickListener;

import java.lang.ref.WeakReference;

/**
 * params must be set before the view is created. With no params the inflated layout is shown as
 * is: no texts are filled and no click listeners are attached.
 */
public class CommonDialog extends DialogFragment {
    /**
     * Handles taps on the message text. With params present, it closes a showing dialog when
     * dismissOnContent is true and then calls contentCallback, so the callback runs after the
     * dismiss request and still gets the same dialog instance.
     */
    public static class ContentClickListener extends BaseClickListener {
        /**
         * Held weakly, so the listener kept by a view does not by itself keep the fragment
         * reachable. Once the reference is cleared, a tap does nothing.
         */
        public WeakReference<CommonDialog> dialogRef;

        public ContentClickListener(CommonDialog dialog) {
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public final void onViewClick(View v) {
            if (this.dialogRef != null && this.dialogRef.get() != null) {
                CommonDialog dialog = this.dialogRef.get();
                if (dialog != null) {
                    DialogParams params = dialog.params;
                    // With no params there is no callback to run, so the tap only closes a showing
                    // dialog.
                    if (params == null) {
                        if (dialog.getDialog() != null && dialog.getDialog().isShowing()) {
                            dialog.dismiss();
                        }
                        return;
                    }
                    // The null and isShowing checks skip the dismiss when no dialog exists or it
                    // is not on screen.
                    if (params.dismissOnContent && dialog.getDialog() != null && dialog.getDialog().isShowing()) {
                        dialog.dismiss();
                    }
                    ButtonCallback callback = params.contentCallback;
                    if (callback != null) {
                        callback.onButtonClick(dialog);
                    }
                }
            }
        }
    }

    /**
     * Mutable settings that onCreateView and onStart read. Edits made after the view is filled do
     * not reach views already set up. An empty title or button text hides the matching view.
     */
    public static class DialogParams {
        /**
         * -1 leaves the message gravity from the layout; any other value is passed to
         * TextView.setGravity.
         */
        public int gravity = -1;

        /**
         * Window width in pixels; 0 keeps the ratio-based width computed in onStart.
         */
        public int width;
        public String title = "";
        public CharSequence message = "";
        public String confirmText;
        public String cancelText;
        /**
         * Passed to setCancelable, so it only controls back-press cancelling; outside touches are
         * turned off in onStart regardless.
         */
        public boolean cancelable = true;
        /**
         * Drawable resource id; 0 hides the icon and leaves the message text size as the layout
         * sets it.
         */
        public int iconRes;

        public ButtonCallback confirmCallback = null;
        /**
         * Each dismissOn flag decides whether its tap closes a showing dialog before the callback;
         * the callback runs either way.
         */
        public boolean dismissOnConfirm = true;
        public ButtonCallback cancelCallback = null;
        public boolean dismissOnCancel = true;
        public DialogInterface.OnDismissListener dismissListener;

        public ButtonCallback contentCallback = null;
        public boolean dismissOnContent = true;

        /**
         * Resolves the string at once, so a Context is needed while building; returns this so
         * calls can be chained.
         */
        public DialogParams setMessage(Context context, int messageId) {
            this.message = context.getResources().getString(messageId);
            return this;
        }

        public DialogParams setTitle(Context context, int titleId) {
            this.title = context.getResources().getString(titleId);
            return this;
        }

        public String getCancelText() {
            return this.cancelText;
        }

        public String getConfirmText() {
            return this.confirmText;
        }

        public int getGravity() {
            return this.gravity;
        }

        /**
         * Creates a new dialog on each call, and every dialog stores this same params object, so
         * edits to it reach any such dialog whose view is not yet created.
         */
        public CommonDialog build() {
            CommonDialog dialog = new CommonDialog();
            dialog.setParams(this);
            return dialog;
        }

        public static int getIconRes(DialogParams params) {
            return params.iconRes;
        }
    }

    public TextView cancelButton;
    public View bottomLine;

    public TextView confirmButton;
    public ImageView icon;
    public DialogParams params;
    public TextView message;
    public TextView title;

    /**
     * Does nothing for a null or finishing activity. The fragment is added with a null tag, so it
     * cannot be looked up by tag later.
     */
    public void showSafely(FragmentActivity activity) {
        if (activity != null && !activity.isFinishing()) {
            show(activity.getSupportFragmentManager(), null);
        }
    }

    /**
     * Exceptions from super.dismiss() are printed and swallowed, never passed to callers.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Layout hook for subclasses; the layout must contain every id looked up in onCreateView.
     */
    public int getLayoutId() {
        return R.layout.dialog_common;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog recreated from saved state is closed right away
        if (savedInstanceState != null) {
            // params is only set through setParams and is not written to the Bundle, so a restored
            // instance would have nothing to show and is closed instead.
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The feature has to be requested before any content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with a null parent, so the root's XML layout params are not applied; the window
        // width is set in onStart instead.
        View contentView = inflater.inflate(getLayoutId(), null);
        this.icon = contentView.findViewById(R.id.image_icon);
        this.title = contentView.findViewById(R.id.text_title_dialog);
        this.cancelButton = contentView.findViewById(R.id.cancel);
        this.confirmButton = contentView.findViewById(R.id.confirm);
        this.message = contentView.findViewById(R.id.tv_msg);
        this.bottomLine = contentView.findViewById(R.id.view_line_bottom);
        if (this.params != null) {
            // With an empty title the title view is hidden and the message gets a 60dp minimum
            // height, so the body keeps some height on its own.
            this.title.setVisibility(TextUtils.isEmpty(this.params.title) ? View.GONE : View.VISIBLE);
            this.title.setText(this.params.title);
            if (TextUtils.isEmpty(this.params.title)) {
                this.message.setMinHeight(CommonUtils.dp2px(getContext(), 60.0f));
            }
            this.message.setText(this.params.message);
            if (this.params.getGravity() != -1) {
                this.message.setGravity(this.params.getGravity());
            }
            this.cancelButton.setText(this.params.getCancelText());
            // Null or empty text hides the button. The visibility set here is what the background
            // choice below depends on.
            this.cancelButton.setVisibility(TextUtils.isEmpty(this.params.getCancelText()) ? View.GONE : View.VISIBLE);
            this.confirmButton.setText(this.params.getConfirmText());
            this.confirmButton.setVisibility(TextUtils.isEmpty(this.params.getConfirmText()) ? View.GONE : View.VISIBLE);
            setCancelable(this.params.cancelable);
            if (DialogParams.getIconRes(this.params) == 0) {
                this.icon.setVisibility(View.GONE);
            } else {
                // When an icon is shown the message text is 14dp.
                this.message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
                this.icon.setVisibility(View.VISIBLE);
                this.icon.setImageResource(DialogParams.getIconRes(this.params));
            }
            // With both buttons visible they get the left and right selectors and the divider
            // shows. With one button, that button takes the full bottom selector and the divider
            // is hidden. With neither, the layout's backgrounds stay.
            if (this.cancelButton.getVisibility() == View.VISIBLE && this.confirmButton.getVisibility() == View.VISIBLE) {
                this.cancelButton.setBackgroundResource(R.drawable.selector_dialog_bg_left);
                this.confirmButton.setBackgroundResource(R.drawable.selector_dialog_bg_right);
                this.bottomLine.setVisibility(View.VISIBLE);
            } else if (this.cancelButton.getVisibility() == View.VISIBLE) {
                this.cancelButton.setBackgroundResource(R.drawable.selector_dialog_bg_bottom);
                this.bottomLine.setVisibility(View.GONE);
            } else if (this.confirmButton.getVisibility() == View.VISIBLE) {
                this.confirmButton.setBackgroundResource(R.drawable.selector_dialog_bg_bottom);
                this.bottomLine.setVisibility(View.GONE);
            }
            // Listeners are attached only on this path, so with null params no view responds to
            // taps.
            this.cancelButton.setOnClickListener(new CancelClickListener(this));
            this.confirmButton.setOnClickListener(new ConfirmClickListener(this));
            this.message.setOnClickListener(new ContentClickListener(this));
        }
        return contentView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super.onDismiss runs first; then the caller's listener receives the same
        // DialogInterface.
        super.onDismiss(dialog);
        if (this.params != null && this.params.dismissListener != null) {
            this.params.dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        // Any exception thrown while sizing is printed and swallowed, and the window keeps
        // whatever attributes were already applied.
        try {
            super.onStart();
            // Width: explicit params width, else 335/667 of the screen in landscape, 335/375 in portrait
            int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            boolean isLand = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            // Example: a 1080 px portrait screen gives 1080 * 335 / 375 = 964 after integer
            // division, and a 1920 px landscape screen gives 1920 * 335 / 667 = 964 as well.
            int w = (screenWidth * 335) / 667;
            // A non-zero params.width overrides both ratios in either orientation.
            if (this.params != null && this.params.width != 0) {
                w = this.params.width;
            } else if (!isLand) {
                w = (screenWidth * 335) / 375;
            }
            Window dialogWindow = getDialog().getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.gravity = Gravity.CENTER;
            p.width = w;
            // A transparent window background, so only the inflated layout's own drawing shows at
            // the edges.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
            // The same constant is used as both value and mask, so only the alt-focusable
            // input-method bit is set and all other window flags keep their values.
            dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            // p is edited in place; passing it back through setAttributes is what applies the
            // gravity and width.
            dialogWindow.setAttributes(p);
            // Touches outside never cancel, even when cancelable is true; only the back press
            // follows that flag.
            getDialog().setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Exceptions from super.show are printed and swallowed.
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has effect only when called before the view is created; build() calls it right after
     * construction.
     */
    public void setParams(DialogParams params2) {
        this.params = params2;
    }

    /**
     * Shared by the cancel, confirm and content taps; it receives the tapped dialog so the caller
     * can inspect or close it.
     */
    public interface ButtonCallback {
        void onButtonClick(CommonDialog commonDialog);
    }

    /**
     * Same flow as the content listener, keyed on dismissOnCancel and cancelCallback.
     */
    public static class CancelClickListener extends BaseClickListener {
        public WeakReference<CommonDialog> dialogRef;

        public CancelClickListener(CommonDialog dialog) {
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public final void onViewClick(View v) {
            if (this.dialogRef != null && this.dialogRef.get() != null) {
                CommonDialog dialog = this.dialogRef.get();
                if (dialog != null) {
                    DialogParams params = dialog.params;
                    if (params == null) {
                        // The double negation reads as: a dialog exists and is showing.
                        if (!(dialog.getDialog() == null || !dialog.getDialog().isShowing())) {
                            dialog.dismiss();
                        }
                        return;
                    }
                    if (params.dismissOnCancel && dialog.getDialog() != null && dialog.getDialog().isShowing()) {
                        dialog.dismiss();
                    }
                    ButtonCallback callback = params.cancelCallback;
                    if (callback != null) {
                        callback.onButtonClick(dialog);
                    }
                }
            }
        }
    }

    /**
     * Confirm tap: same steps keyed on dismissOnConfirm and confirmCallback, with the callback
     * running after any dismiss request.
     */
    public static class ConfirmClickListener extends BaseClickListener {
        public WeakReference<CommonDialog> dialogRef;

        public ConfirmClickListener(CommonDialog dialog) {
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public final void onViewClick(View v) {
            if (this.dialogRef != null && this.dialogRef.get() != null) {
                CommonDialog dialog = this.dialogRef.get();
                if (dialog != null) {
                    DialogParams params = dialog.params;
                    if (params == null) {
                        if (!(dialog.getDialog() == null || !dialog.getDialog().isShowing())) {
                            dialog.dismiss();
                        }
                        return;
                    }
                    if (params.dismissOnConfirm && dialog.getDialog() != null && dialog.getDialog().isShowing()) {
                        dialog.dismiss();
                    }
                    ButtonCallback callback = params.confirmCallback;
                    if (callback != null) {
                        callback.onButtonClick(dialog);
                    }
                }
            }
        }
    }
}
