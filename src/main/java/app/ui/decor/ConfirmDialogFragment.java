/*
 * A confirmation dialog whose message, optional icon and up to two buttons are set through the
 * public fields before showing. onCreateView reads those fields once to build the alert_dialog
 * layout. Each button appears only when its text is non-empty, and the number of visible buttons
 * decides their backgrounds and whether the separator shows. A click goes only to the matching
 * ButtonClickListener, which receives this fragment so it can dismiss it. The show and dismiss
 * calls print any exception instead of throwing it to the caller.
 */
package app.ui.decor;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garmetro.fleetdriver.user.R;

public class ConfirmDialogFragment extends DialogFragment {

    public String message;

    public int iconRes;

    public String cancelText;

    public boolean cancelHighlighted = false;

    /**
     * Holds -1 when unset, which selects the resource colour. Because -1 is also the ARGB value of
     * opaque white, asking for white this way falls back to the resource colour.
     */
    public int cancelTextColor = -1;

    public ButtonClickListener cancelListener;

    public String confirmText;

    public boolean confirmHighlighted = false;

    public ButtonClickListener confirmListener;

    public interface ButtonClickListener {

        public void onButtonClick(ConfirmDialogFragment dialog, View view);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void dismiss() {

        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {

        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // A fragment restored from saved state is dismissed at once. The public fields are never
        // written to the bundle, so a recreated instance would lack its texts and listeners.
        if (savedInstanceState != null) dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Must run before the dialog's content view is set, which DialogFragment does only after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The transparent window background leaves the look of the dialog to the inflated layout's
        // own backgrounds.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.alert_dialog, null);

        ImageView icon = view.findViewById(R.id.icon);

        // Resource ids are positive, so the default 0 means no icon, and the view is removed from
        // the layout.
        if (iconRes > 0) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(iconRes);
        }
        else {
            icon.setVisibility(View.GONE);
        }

        TextView dialogMessage = view.findViewById(R.id.message);

        dialogMessage.setText(message);

        TextView cancel = view.findViewById(R.id.cancel);

        if (!TextUtils.isEmpty(cancelText)) {
            cancel.setVisibility(View.VISIBLE);
            cancel.setText(cancelText);

            if (cancelTextColor != -1) {
                cancel.setTextColor(cancelTextColor);
            }
            else {
                cancel.setTextColor(getResources().getColor(cancelHighlighted ? R.color.btn_text_color_highlight : R.color.btn_text_color_nor));
            }

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener the click does nothing, and the dialog stays open.
                    if (cancelListener != null)
                        cancelListener.onButtonClick(ConfirmDialogFragment.this, v);
                }
            });
        }
        else {
            cancel.setVisibility(View.GONE);
        }

        TextView confirm = view.findViewById(R.id.confirm);

        if (!TextUtils.isEmpty(confirmText)) {
            confirm.setVisibility(View.VISIBLE);
            confirm.setText(confirmText);

            confirm.setTextColor(getResources().getColor(confirmHighlighted ? R.color.btn_text_color_highlight : R.color.btn_text_color_nor));

            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmListener != null)
                        confirmListener.onButtonClick(ConfirmDialogFragment.this, v);
                }
            });
        }
        else {
            confirm.setVisibility(View.GONE);
        }
        //设置取消确定按钮背景的区别
        if (cancel.getVisibility() == View.VISIBLE && confirm.getVisibility() == View.VISIBLE) {
            cancel.setBackgroundResource(R.drawable.bg_dialog_cancel);
            confirm.setBackgroundResource(R.drawable.bg_dialog_confirm_right);
        }
        else if (cancel.getVisibility() != View.VISIBLE && confirm.getVisibility() == View.VISIBLE) {
            confirm.setBackgroundResource(R.drawable.bg_dialog_confirm_all);
        }
        else if (cancel.getVisibility() == View.VISIBLE && confirm.getVisibility() != View.VISIBLE) {
            cancel.setBackgroundResource(R.drawable.bg_dialog_confirm_all);
        }

        View btnSplit = view.findViewById(R.id.btn_split);

        //取消确定都显示中间加分隔线
        if (cancel.getVisibility() == View.VISIBLE && confirm.getVisibility() == View.VISIBLE) {
            btnSplit.setVisibility(View.VISIBLE);
        }
        else {
            btnSplit.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Overrides the base show. Any exception is printed and dropped, so the caller carries on and
     * the dialog simply does not appear.
     */
    public void show(FragmentManager manager, String tag) {

        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
