package com.didi.unifylogin.strategy;

import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginOmegaUtil;

import java.util.TimerTask;

/**
 * Timer task that reports WAY_PHONE for the owner once the phone lookup takes too long, and records a
 * timeout event.
 */
public class OneKeyTimeoutTask extends TimerTask {

    public final OneKeyRecommendStrategy owner;

    public OneKeyTimeoutTask(OneKeyRecommendStrategy owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LoginLog.write("OneKeyRecommendStrategy->getting phone timeout");
        owner.callBack(LoginWayHelper.WAY_PHONE);
        new LoginOmegaUtil("pub_passport_strategy_getting_phone_timeout_bt").send();
        // OneKeyPhoneListener checks this flag to ignore a finish event that arrives after the
        // timeout.
        owner.isTimeOut = true;
    }
}
