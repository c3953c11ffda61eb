/*
 * Handles each reply of the one-key recovery result poll for a SolvaDorPresenter. While polling is
 * set, a result of 1 ends the loop through onHelpFinished. Any other result, missing data or a
 * failed request schedules POLL_WHAT on pollHandler after 1000 ms, which runs queryHelpResult
 * again.
 */
package app.solvador.check;

import android.os.Handler;

import com.didi.drivingrecorder.net.http.DDRpcCallback;
import com.didi.drivingrecorder.user.lib.biz.net.response.CheckHelpResultResponse;

import app.util.Logger2;

import java.io.IOException;

/**
 * 查询1键恢复结果的 rpc 的 Callback
 */
public final class HelpResultCallback extends DDRpcCallback<CheckHelpResultResponse> {
    public final SolvaDorPresenter presenter;

    public HelpResultCallback(SolvaDorPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * result: 1-执行完成
     *
     * @see DDRpcCallback#onSuccess
     */
    @Override
    public void onSuccess(CheckHelpResultResponse t) {
        super.onSuccess(t);

        // Clearing presenter.polling stops the loop: a reply that arrives afterwards is dropped
        // and schedules nothing.
        if (!presenter.polling) {
            return;
        }

        StringBuilder builder = new StringBuilder("success:");
        Integer resultCode = null;
        Integer result = t != null && t.getData() != null ? t.getData().getResult() : null;
        Logger2.logInfo("CheckHelpPresenter", builder.append(result).append("    actionId:").append(presenter.actionId).toString());
        if (t != null && t.getData() != null) {
            resultCode = t.getData().getResult();
        }
        // A null code counts as unfinished; e.g. result 0 polls again one second later, and only 1
        // finishes.
        if (resultCode == null || resultCode != 1) {
            // to post msg
            Handler handler = this.presenter.pollHandler;
            if (handler != null) {
                handler.sendEmptyMessageDelayed(this.presenter.POLL_WHAT, 1000L);
            }
        } else {
            // to finish
            SolvaDorView view = this.presenter.view;
            if (view != null) {
                view.onHelpFinished();
            }
        }
    }

    @Override
    public void onFailure(IOException exception) {
        super.onFailure(exception);

        // A failed request retries after the same 1000 ms delay instead of ending the loop, unless
        // polling has been cleared.
        if (!presenter.polling) {
            return;
        }

        StringBuilder builder = new StringBuilder("onFailure  actionId:");
        Logger2.logInfo("CheckHelpPresenter", builder.append(presenter.actionId).toString());
        Handler handler = this.presenter.pollHandler;
        if (handler != null) {
            handler.sendEmptyMessageDelayed(this.presenter.POLL_WHAT, 1000L);
        }
    }

}
