/*
 * Holds the state of a one-key check and drives its result polling. StartActionCallback stores
 * actionId, sets polling and calls queryHelpResult. Each HelpResultCallback reply either finishes
 * or posts POLL_WHAT to pollHandler, whose handler issues the next query.
 */
package app.solvador.check;

import android.os.Handler;
import android.os.Message;

import com.didi.drivingrecorder.user.lib.ui.activity.check.onehelp.OneDetectionActivity;

import common.util.CommonUtils;
import app.util.Logger2;

import app.rpc.RecordApi;

import java.util.HashMap;

/**
 * 1键检测的Presenter
 */
public final class SolvaDorPresenter implements SolvaDorContract {

    public SolvaDorView view; // view层引用
    public boolean polling; // helpResult轮询标记
    public String actionId; // 1键检测的唯一标识
    public final int POLL_WHAT = 1; // 轮询的mes.what
    public Handler pollHandler; // 轮询的Handler

    /**
     * 创建一个1键检测的Presenter
     */
    public SolvaDorPresenter(SolvaDorView view) {
        this.view = view;

        // 轮询
        pollHandler = new Handler() {
            // Runs on the looper of the thread that built the presenter, since the Handler was
            // created without one.
            public void handleMessage(Message message) {
                Integer what = message != null ? message.what : null;
                if (what == null || what != POLL_WHAT) {
                    return;
                }

                if (pollHandler != null) {
                    // Drops any other pending POLL_WHAT, so duplicate schedules collapse into a
                    // single query.
                    pollHandler.removeMessages(POLL_WHAT);
                }

                queryHelpResult(SolvaDorPresenter.this);
            }
        };
    }

    /**
     * 查询1键恢复结果的 rpc
     */
    public static final void queryHelpResult(SolvaDorPresenter presenter) {
        // Without a view no request goes out, so no callback reschedules and polling stops.
        if (presenter.view == null) {
            return;
        }
        HashMap params = new HashMap();
        String actionId = presenter.actionId;
        // A missing actionId is sent as an empty string.
        if (actionId == null) {
            actionId = "";
        }

        params.put("actionId", actionId);
        Logger2.logInfo(OneDetectionActivity.LOG_TAG, "requestResult:" + presenter.actionId);
        CommonUtils.createService(RecordApi.class, presenter.view != null ? presenter.view.getActivityContext() : null, params, false).getHelpResult(params, new HelpResultCallback(presenter));
    }

}
