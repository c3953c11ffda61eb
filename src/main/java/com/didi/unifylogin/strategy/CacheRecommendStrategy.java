package com.didi.unifylogin.strategy;

import android.text.TextUtils;

import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginLog;

import lib.core.common.util.cache.CacheFilter;
import ext.core.thirdparty.base.ThirdLoginEntry;

public class CacheRecommendStrategy extends AbsRecommendStrategy {

    public static final String TAG = "CacheRecommendStrategy";

    public CacheRecommendStrategy(LoginWayHelper helper) {
        super(helper);
    }

    /**
     * Recommends WAY_THIRD only when the last third-party channel matches an entry that is supported
     * and not one-key. Every other case continues the chain.
     */
    @Override
    public void doStrategy() {
        String lastThirdLoginChannel = LoginStore.getInstance().getThirdLoginChannel();

        LoginLog.write(TAG + "doStrategy " );
        if (!TextUtils.isEmpty(lastThirdLoginChannel) && CacheFilter.thirdLoginList != null) {
            LoginLog.write(TAG + "doStrategy lastThirdLoginChannel is NoEmpty");
            for (ThirdLoginEntry loginEntry : CacheFilter.thirdLoginList) {
                if (loginEntry.getChannel().equals(lastThirdLoginChannel) && !loginEntry.isOneKeyLogin() && loginEntry.isSupport()) {
                    // If the login-type list is marked valid but lacks this channel, the cached
                    // channel is dropped. The chain then moves on and no other entry is tried.
                    if (LoginStore.getInstance().getLoginTypeValidity() && !LoginStore.getInstance().getAvailableLoginType().contains(loginEntry.getChannel())) {
                        nextStrategy();
                        return;
                    }
                    LoginLog.write(TAG + "doStrategy third part");
                    callBack(LoginWayHelper.WAY_THIRD);
                    return;
                }
            }
        }
        nextStrategy();
    }

    /**
     * With half-screen login enabled, the chain ends here with WAY_PHONE. Otherwise it falls through
     * to the one-key strategy.
     */
    @Override
    public void nextStrategy() {
        if (LoginPreferredConfig.isEnableHalfScreenLogin()) {
            callBack(LoginWayHelper.WAY_PHONE);
        } else {
            OneKeyRecommendStrategy oneKeyRecommendStrategy = new OneKeyRecommendStrategy(helper);
            oneKeyRecommendStrategy.doStrategy();
        }
    }
}
