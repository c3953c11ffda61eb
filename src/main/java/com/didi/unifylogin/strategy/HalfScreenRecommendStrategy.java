/*
 * Pass-through step that forwards straight to the cache-based step with the same helper.
 */
package com.didi.unifylogin.strategy;

public final class HalfScreenRecommendStrategy extends AbsRecommendStrategy {

    public HalfScreenRecommendStrategy(LoginWayHelper helper) {
        super(helper);
    }

    @Override
    public void doStrategy() {
        nextStrategy();
    }

    @Override
    public void nextStrategy() {
        new CacheRecommendStrategy(helper).doStrategy();
    }
}
