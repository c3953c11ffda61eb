/*
 * Last step of the recommendation chain, reached from the new-user or cache-based steps.
 */
package com.didi.unifylogin.strategy;

import com.didi.unifylogin.utils.LoginLog;

public class OneKeyRecommendStrategy extends AbsRecommendStrategy {

    public static final String TAG = "OneKeyRecommendStrategy";

    /**
     * Set by the timeout task; the phone listener checks it so the way is not reported a second
     * time.
     */
    public boolean isTimeOut = false;

    public OneKeyRecommendStrategy(LoginWayHelper helper) {
        super(helper);
    }

    /**
     * Ends the chain with WAY_PHONE through nextStrategy; no phone lookup is started here.
     */
    @Override
    public void doStrategy() {
        LoginLog.write(TAG + " doStrategy");
        LoginLog.write(TAG + "->oneKeyLogin is null");
        nextStrategy();
    }

    @Override
    public void nextStrategy() {
        callBack(LoginWayHelper.WAY_PHONE);
    }
}
