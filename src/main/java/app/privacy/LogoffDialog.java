/*
 * Account-logoff confirmation dialog. showDialog inflates the layout and wires four listeners that
 * share this instance and read agreed, dialog and context from it.
 */
package app.privacy;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garmetro.fleetdriver.user.R;

public class LogoffDialog {

    /**
     * Only CheckClickListener sets this, and AgreeClickListener goes ahead only when it is true;
     * showDialog does not reset it.
     */
    public boolean agreed = false;

    public Dialog dialog;

    public Context context;

    //初始化弹框
    public LogoffDialog(Context context) {
        this.context = context;
    }

    //显示弹框
    public void showDialog() {
        // A new Dialog is built on each call and replaces the previous reference.
        dialog = new Dialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_logoff_grant, null);
        dialog.setContentView(view);

        TextView tvCancel = view.findViewById(R.id.logoff_disagree_tv);
        TextView tvConfirm = view.findViewById(R.id.logoff_agree_tv);
        CheckBox cb = view.findViewById(R.id.logoff_cb);
        TextView tvTips = view.findViewById(R.id.logoff_tips);

        //同意，确认注销
        tvConfirm.setOnClickListener(new AgreeClickListener(LogoffDialog.this));

        //拒绝
        tvCancel.setOnClickListener(new DisagreeClickListener(LogoffDialog.this));

        //勾选
        cb.setOnClickListener(new CheckClickListener(LogoffDialog.this, tvConfirm));

        //注销声明
        tvTips.setOnClickListener(new PolicyClickListener(LogoffDialog.this));
        dialog.show();

        // The dialog is not cancelable, so the back key and outside taps don't close it; the agree
        // and disagree buttons do.
        dialog.setCancelable(false);

    }


}
