/*
 * A CallbackUpdater that stores the given callback as its updateCallback and keeps the context;
 * AppUpdateManager builds one per check.
 */
package app.update;

import android.content.Context;

import update.manager.CallbackUpdater;
import update.manager.UpdateCallback;

// 检查 APP 版本更新
public class AppUpdateChecker extends CallbackUpdater {

    // 上下文
    public Context context;
    public AppUpdateChecker(Context context, UpdateCallback callback) {
        super(context);
        this.updateCallback = callback;
        this.context = context;
    }

}
