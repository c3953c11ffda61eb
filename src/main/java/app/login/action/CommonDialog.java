/*
 * Builds a centered dialog from the dialog_common layout, sized to the screen width and
 * orientation, with the cancel button hidden. The Builder constructor creates the dialog, inflates
 * and attaches the layout, sizes the window and looks up the text views, which callers may fill in
 * through the public fields. clickListener must be set before build(), since only build() reads it
 * to wire the confirm button. Without a listener, confirm just dismisses the dialog. build()
 * returns the same dialog instance each time it is called.
 */
package app.login.action;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmetro.fleetdriver.user.R;

public class CommonDialog extends Dialog {
    public CommonDialog(Context context) {
        super(context);
    }

    public static class Builder {
        /**
         * Read only in build(); assigning it after build() leaves the confirm button unchanged.
         */
        public View.OnClickListener clickListener;

        public View rootView;
        public CommonDialog dialog;

        public TextView titleView;
        public TextView messageView;
        public TextView cancelView;
        public TextView confirmView;

        public Builder(Context context) {
            this.dialog = new CommonDialog(context);
            // 得到加载view
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 加载布局
            rootView = inflater.inflate(R.layout.dialog_common, null, false);
            // 添加布局
            dialog.addContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Any failure while sizing the window is printed and construction continues with the
            // view lookups.
            try {
                DisplayMetrics p = context.getResources().getDisplayMetrics();
                int dialogWidth;

                boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                if (isLandscape) {
                    // Width is the screen's pixel width scaled by 335/667 in landscape or 335/375
                    // in portrait, multiplying first so integer division truncates only once; e.g.
                    // a 1080-pixel portrait width gives 335 * 1080 / 375 = 964 pixels.
                    dialogWidth = 335 * p.widthPixels / 667;
                } else {
                    dialogWidth = 335 * p.widthPixels / 375;
                }

                Window dialogWindow = dialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();

                // 设置居中
                lp.gravity = Gravity.CENTER;
                lp.width = dialogWidth;

                // 透明化
                dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
                dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                dialogWindow.setAttributes(lp);

            } catch (Exception e) {
                e.printStackTrace();
            }

            ImageView imageIconView = rootView.findViewById(com.garmetro.fleetdriver.user.R.id.image_icon);
            titleView = rootView.findViewById(R.id.text_title_dialog);
            messageView = rootView.findViewById(com.garmetro.fleetdriver.user.R.id.tv_msg);
            cancelView = rootView.findViewById(com.garmetro.fleetdriver.user.R.id.cancel);
            // The cancel button is hidden and gets no listener here, so confirm is the only
            // visible action.
            cancelView.setVisibility(View.GONE);
            confirmView = rootView.findViewById(R.id.confirm);
        }

        public CommonDialog build() {

            if (null != clickListener) {
                confirmView.setOnClickListener(clickListener);
            } else {
                confirmView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

            // setContentView puts the same rootView in place of the content added in the
            // constructor.
            dialog.setContentView(rootView);
            dialog.setCancelable(true);
            // The back key cancels the dialog, but touches outside it do not.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
