/*
 * Handles the reply to the request that starts a one-key check. Both outcomes dismiss the progress
 * dialog. A valid reply stores the actionId, tells the view and starts polling, while an invalid
 * reply or a failure shows the start-failed message.
 */
package app.solvador.check;

import android.content.Context;
import android.content.res.Resources;

import com.didi.drivingrecorder.net.http.DDRpcCallback;
import com.didi.drivingrecorder.user.lib.biz.net.response.CheckHelpActionResponse;

import app.download.res.anim.StringIds;
import app.ui.host.Host;

import java.io.IOException;

/**
 * 开始融行为，一键检测第一步 rpc 的 Callback
 */
public final class StartActionCallback extends DDRpcCallback<CheckHelpActionResponse> {
    public final SolvaDorPresenter presenter;

    /**
     * 开始融行为，一键检测第一步 rpc 的 Callback
     */
    public StartActionCallback(SolvaDorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(CheckHelpActionResponse t) {
        super.onSuccess(t);

        Host host = this.presenter.view;
        if (host != null) {
            host.dismissProgressDialog();
        }

        Context con = null;
        Resources resources = null;
        // A reply is invalid when it is null, not successful, or lacks a non-empty actionId; the
        // error text falls back to null when no context or resources are available.
        if (t == null || !t.isSuccess() || t.getData() == null || t.getData().getActionId() == null || t.getData().getActionId().length() == 0) {
            SolvaDorView view = this.presenter.view;
            if (view != null) {
                view.showError(view != null && (con = view.getActivityContext()) != null && (resources = con.getResources()) != null ? resources.getString(StringIds.one_help_start_action_fail) : null);
            }
        } else {
            // 正常流程
            presenter.actionId = t.getData().getActionId();
            SolvaDorView view = this.presenter.view;
            if (view != null) {
                view.onActionStarted();
            }

            // Set before the first query, since HelpResultCallback ignores replies while polling
            // is false.
            presenter.polling = true; // 轮训标识
            SolvaDorPresenter.queryHelpResult(presenter); // 轮训
        }
    }

    @Override
    public void onFailure(IOException exception) {
        // A failed request takes the same error path and leaves polling untouched.
        super.onFailure(exception);
        Host view = this.presenter.view;
        if (view != null) {
            view.dismissProgressDialog();
        }

        Context con = null;
        Resources resources = null;
        SolvaDorView view1 = this.presenter.view;
        if (view1 != null) {
            view1.showError(view1 != null && (con = view1.getActivityContext()) != null && (resources = con.getResources()) != null ? resources.getString(StringIds.one_help_start_action_fail) : null);
        }
    }
}
