/*
 * Logs whether the phone is new, then picks the next step. A new phone goes to the one-key step,
 * and any other phone goes to the cache-based step that checks the last third-party channel.
 */
package com.didi.unifylogin.strategy;

import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginLog;

public class NewUserRecommendStrategy extends AbsRecommendStrategy {

    public static final String TAG = "NewUserRecommendStrategy";

    public boolean isTimeOut = false;

    public NewUserRecommendStrategy(LoginWayHelper helper) {
        super(helper);
    }

    @Override
    public void doStrategy() {
        LoginLog.write(TAG + " isNewPhone:" + LoginStore.getInstance().isNewPhone());
        nextStrategy();
    }

    @Override
    public void nextStrategy() {
        if (LoginStore.getInstance().isNewPhone()) {
            OneKeyRecommendStrategy oneKeyRecommendStrategy = new OneKeyRecommendStrategy(helper);
            oneKeyRecommendStrategy.doStrategy();
        } else {
            CacheRecommendStrategy cacheRecommendStrategy = new CacheRecommendStrategy(helper);
            cacheRecommendStrategy.doStrategy();
        }
    }
}
