/*
 * Shows a dialog like CommonDialog's, with an extra highlighted link under the message, configured
 * through LinkDialogParams. build() stores the params directly in a new fragment. onCreateView
 * inflates a fixed layout, fills the title, scrollable message, link, buttons and icon from the
 * params, and wires three listeners; onStart sizes and centres the window. The cancel and confirm
 * listeners may dismiss before calling back. While params exist, the link listener only calls back
 * and never dismisses. All listeners reach the fragment through weak references.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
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
 * The view fields stay null until onCreateView runs. params must be set before that for any text
 * or listener to be applied.
 */
public class LinkDialog extends DialogFragment {
    public TextView cancelButton;
    public TextView confirmButton;
    public TextView linkView;
    public ImageView icon;
    public LinkDialogParams params;
    public TextView message;
    public TextView title;
    public View bottomLine;

    /**
     * Skips a null or finishing activity and adds the fragment with a null tag.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog recreated from saved state is closed right away
        if (savedInstanceState != null) {
            // params lives only in a field and is never restored from the Bundle, so a restored
            // instance is closed rather than shown empty.
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The feature has to be requested before any content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout id is fixed here, with no overridable hook. With a null parent the root's XML
        // layout params are ignored, and onStart sets the width.
        View contentView = inflater.inflate(R.layout.dialog_link, null);
        this.icon = contentView.findViewById(R.id.image_icon);
        this.title = contentView.findViewById(R.id.text_title_dialog);
        this.cancelButton = contentView.findViewById(R.id.cancel);
        this.confirmButton = contentView.findViewById(R.id.confirm);
        this.message = contentView.findViewById(R.id.tv_msg);
        // Lets a message taller than the TextView be scrolled by touch inside the view itself.
        this.message.setMovementMethod(ScrollingMovementMethod.getInstance());
        this.linkView = contentView.findViewById(R.id.tv_msg_link);
        this.bottomLine = contentView.findViewById(R.id.view_line_bottom);

        if (this.params != null) {
            this.title.setVisibility(TextUtils.isEmpty(this.params.title) ? View.GONE : View.VISIBLE);
            this.title.setText(this.params.title);
            // With no title, the message gets at least 60dp of height.
            if (TextUtils.isEmpty(this.params.title)) {
                this.message.setMinHeight(CommonUtils.dp2px(getContext(), 60.0f));
            }
            this.message.setText(this.params.message);
            if (this.params.getGravity() != -1) {
                this.message.setGravity(this.params.getGravity());
            }
            // A null or empty link hides the link view. Its listener is still attached below, but
            // a GONE view gets no taps.
            if (!TextUtils.isEmpty(this.params.linkText)) {
                this.linkView.setText(this.params.linkText);
                // The plain text set just above is replaced by this styled copy. The span covers
                // the whole link.
                SpannableStringBuilder builder = new SpannableStringBuilder(this.params.linkText);
                // The builder keeps any spans already on linkText and adds the colour over them.
                // The colour is read from the fragment's resources, which are available while
                // onCreateView runs.
                builder.setSpan(
                        new ForegroundColorSpan(getResources().getColor(R.color.orange_nor)), 0,
                        this.params.linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                this.linkView.setText(builder);
            } else {
                this.linkView.setVisibility(View.GONE);
            }
            this.cancelButton.setText(this.params.getCancelText());
            // Null or empty text hides the button, and that visibility picks the backgrounds
            // below.
            this.cancelButton.setVisibility(TextUtils.isEmpty(this.params.getCancelText()) ? View.GONE : View.VISIBLE);
            this.confirmButton.setText(this.params.getConfirmText());
            this.confirmButton.setVisibility(TextUtils.isEmpty(this.params.getConfirmText()) ? View.GONE : View.VISIBLE);
            // Back press follows cancelable; outside taps are turned off in onStart whatever this
            // is.
            setCancelable(this.params.cancelable);
            // Icon id 0 hides the icon and keeps the layout's message text size.
            if (LinkDialogParams.getIconRes(this.params) == 0) {
                this.icon.setVisibility(View.GONE);
            } else {
                // When an icon is shown the message text is 14dp.
                this.message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
                this.icon.setVisibility(View.VISIBLE);
                this.icon.setImageResource(LinkDialogParams.getIconRes(this.params));
            }
            // Two buttons get the left and right halves with the divider shown. A single button
            // gets the full bottom selector with no divider. With none, the layout's backgrounds
            // remain.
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
            this.cancelButton.setOnClickListener(new CancelClickListener(this));
            this.confirmButton.setOnClickListener(new ConfirmClickListener(this));
            // All three listeners are set only when params exist.
            this.linkView.setOnClickListener(new LinkClickListener(this));
        }
        return contentView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The caller's dismiss listener runs after the fragment's own handling.
        super.onDismiss(dialog);
        if (this.params != null && this.params.dismissListener != null) {
            this.params.dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        // Exceptions during sizing are printed and swallowed, leaving any attributes not yet
        // applied unchanged.
        try {
            super.onStart();
            // Width: explicit params width, else 335/667 of the screen in landscape, 335/375 in portrait
            int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            boolean isLand = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            // Example: a 720 px portrait screen gives 720 * 335 / 375 = 643 after truncation, and
            // a 1280 px landscape screen gives 1280 * 335 / 667 = 642.
            int w = (screenWidth * 335) / 667;
            // A non-zero width in params, in pixels, wins over both ratios.
            if (this.params != null && this.params.width != 0) {
                w = this.params.width;
            } else if (!isLand) {
                w = (screenWidth * 335) / 375;
            }
            Window dialogWindow = getDialog().getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.gravity = Gravity.CENTER;
            p.width = w;
            // A transparent window background, so the layout's own shape forms the visible edge.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
            // Value and mask are the same constant, so only this input-method bit changes and the
            // other flags keep their values.
            dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            // Edits to p take effect only once passed back through setAttributes.
            dialogWindow.setAttributes(p);
            // Taps outside the dialog never close it.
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
     * Plain mutable holder. Unlike DialogParams it has no resource-id setters, so the title and
     * message are assigned as text, and it has no dismiss flag for the link.
     */
    public static class LinkDialogParams {
        public int iconRes;
        public boolean cancelable = true;
        public DialogInterface.OnDismissListener dismissListener;
        /**
         * -1 keeps the layout's message gravity.
         */
        public int gravity = -1;
        public String title = "";
        public CharSequence message = "";
        /**
         * Empty by default, which hides the link view.
         */
        public CharSequence linkText = "";
        public String confirmText;
        public String cancelText;
        /**
         * In pixels; 0 means the ratio-based width from onStart.
         */
        public int width;

        public LinkDialogButtonCallback confirmCallback = null;
        public boolean dismissOnConfirm = true;
        public LinkDialogButtonCallback cancelCallback = null;
        public boolean dismissOnCancel = true;
        /**
         * Called on link taps. No flag closes the dialog here, so it stays open unless the
         * callback closes it.
         */
        public LinkDialogButtonCallback linkCallback = null;

        public static int getIconRes(LinkDialogParams params) {
            return params.iconRes;
        }

        public int getGravity() {
            return this.gravity;
        }

        public String getCancelText() {
            return this.cancelText;
        }

        public String getConfirmText() {
            return this.confirmText;
        }

        /**
         * Each call creates a new LinkDialog holding this same params instance.
         */
        public LinkDialog build() {
            LinkDialog dialog = new LinkDialog();
            dialog.params = this;
            return dialog;
        }
    }

    /**
     * Callback for cancel, confirm and link taps, given the dialog that was tapped.
     */
    public interface LinkDialogButtonCallback {
        void onButtonClick(LinkDialog linkDialog);
    }

    /**
     * Cancel tap: with params present it closes a showing dialog when dismissOnCancel is set, then
     * runs cancelCallback with the dialog.
     */
    public static class CancelClickListener extends BaseClickListener {
        /**
         * Weak, so the view's listener does not by itself keep the fragment reachable; once
         * cleared, taps do nothing.
         */
        public WeakReference<LinkDialog> dialogRef;

        public CancelClickListener(LinkDialog dialog) {
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public final void onViewClick(View v) {
            if (this.dialogRef != null && this.dialogRef.get() != null) {
                LinkDialog dialog = this.dialogRef.get();
                if (dialog != null) {
                    LinkDialogParams params = dialog.params;
                    if (params == null) {
                        // The double negation means: dismiss only when a dialog exists and is
                        // showing.
                        if (!(dialog.getDialog() == null || !dialog.getDialog().isShowing())) {
                            dialog.dismiss();
                        }
                        return;
                    }
                    if (params.dismissOnCancel && dialog.getDialog() != null && dialog.getDialog().isShowing()) {
                        dialog.dismiss();
                    }
                    LinkDialogButtonCallback callback = params.cancelCallback;
                    if (callback != null) {
                        callback.onButtonClick(dialog);
                    }
                }
            }
        }
    }

    /**
     * Confirm tap: same steps keyed on dismissOnConfirm and confirmCallback; the callback runs
     * after any dismiss request.
     */
    public static class ConfirmClickListener extends BaseClickListener {
        public WeakReference<LinkDialog> dialogRef;

        public ConfirmClickListener(LinkDialog dialog) {
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public final void onViewClick(View v) {
            if (this.dialogRef != null && this.dialogRef.get() != null) {
                LinkDialog dialog = this.dialogRef.get();
                if (dialog != null) {
                    LinkDialogParams params = dialog.params;
                    if (params == null) {
                        if (!(dialog.getDialog() == null || !dialog.getDialog().isShowing())) {
                            dialog.dismiss();
                        }
                        return;
                    }
                    if (params.dismissOnConfirm && dialog.getDialog() != null && dialog.getDialog().isShowing()) {
                        dialog.dismiss();
                    }
                    LinkDialogButtonCallback callback = params.confirmCallback;
                    if (callback != null) {
                        callback.onButtonClick(dialog);
                    }
                }
            }
        }
    }

    /**
     * Link tap: while params exist it never dismisses and only forwards to linkCallback.
     */
    public static class LinkClickListener extends BaseClickListener {
        public WeakReference<LinkDialog> dialogRef;

        public LinkClickListener(LinkDialog dialog) {
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public final void onViewClick(View v) {
            if (this.dialogRef != null && this.dialogRef.get() != null) {
                LinkDialog dialog = this.dialogRef.get();
                if (dialog != null) {
                    LinkDialogParams params = dialog.params;
                    // Without params there is no callback to run, so a showing dialog is closed
                    // instead.
                    if (params == null) {
                        if (!(dialog.getDialog() == null || !dialog.getDialog().isShowing())) {
                            dialog.dismiss();
                        }
                        return;
                    }
                    LinkDialogButtonCallback callback = params.linkCallback;
                    if (callback != null) {
                        callback.onButtonClick(dialog);
                    }
                }
            }
        }
    }
}
