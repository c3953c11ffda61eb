/*
 * Permission-revoke confirmation dialog. showDialog inflates the layout, keeps its views in public
 * fields, and hands this instance to five listeners that read those fields. Confirm stays disabled
 * until the checkbox is checked, the two notice links open pages and close the dialog, and cancel
 * closes it through the callback's activity.
 */
package app.privacy;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garmetro.fleetdriver.user.R;

public class RevokeDialog {

    /**
     * All view fields and dialog stay null until showDialog runs.
     */
    public TextView noticeView1;
    public TextView noticeView2;
    public CheckBox checkBox;
    public TextView confirmView;
    public TextView cancelView;
    public Dialog dialog;
    public Context context;
    /**
     * Must be a RevokeManageActivity.RevokeCallback, because the cancel and confirm listeners cast
     * it to that type.
     */
    public Callback callback;

    /**
     * 初始化弹框
     */
    public RevokeDialog(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 显示弹框
     */
    public void showDialog() {
        dialog = new Dialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_revoke_grant_2, null);
        dialog.setContentView(view);
        checkBox = view.findViewById(R.id.privacy_check);
        noticeView1 = view.findViewById(R.id.privacy_check_notice_1);
        noticeView2 = view.findViewById(R.id.privacy_check_notice_2);
        cancelView = view.findViewById(com.garmetro.fleetdriver.user.R.id.cancel);
        confirmView = view.findViewById(R.id.confirm);
        // 取消
        cancelView.setOnClickListener(new RevokeCancelListener(RevokeDialog.this));

        // 下一步
        confirmView.setOnClickListener(new RevokeConfirmListener(RevokeDialog.this));

        noticeView1.setOnClickListener(new RevokeNoticeListener(RevokeDialog.this));

        noticeView2.setOnClickListener(new RevokeSecondNoticeListener(RevokeDialog.this));

        //勾选
        checkBox.setOnCheckedChangeListener(new CheckedChangeListener(RevokeDialog.this));
        // Disabled after the listener is attached; CheckedChangeListener enables it on the first
        // check.
        confirmView.setEnabled(false);

        dialog.show();

        dialog.setCancelable(false);

    }
}
