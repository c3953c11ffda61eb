/*
 * Base for a chain of login-way recommendation steps. Each subclass's doStrategy either reports a
 * way through callBack or hands off to nextStrategy. nextStrategy builds the following step with
 * the same helper and starts it.
 */
package com.didi.unifylogin.strategy;

import com.didi.unifylogin.base.view.AbsLoginBaseActivity;

import app.channel2.ThreadHelper;

import java.util.Map;

public abstract class AbsRecommendStrategy {

    public LoginWayHelper helper;
    public LoginWayHelper.RecommendBack recommendBack;
    public AbsLoginBaseActivity activity;

    public AbsRecommendStrategy(LoginWayHelper helper) {
        this.helper = helper;
        this.recommendBack = helper.recommendBack;
        this.activity = helper.activity;
    }

    public abstract void doStrategy();

    public abstract void nextStrategy();

    public void callBack(final int loginWay) {
        callBack(loginWay, null);
    }

    public void hideLoading() {
        if (activity != null) {
            activity.hideLoading();
        }
    }

    public void showLoading(String msg) {
        if (activity != null) {
            activity.showLoading(msg);
        }
    }

    /**
     * Posts the recommendation to the main thread. With no recommendBack the result is dropped and
     * nothing is posted.
     */
    public void callBack(final int loginWay, final Map<String, Object> params) {
        if (recommendBack != null) {
            ThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    recommendBack.recommend(loginWay, params);
                }
            });
        }
    }
}
