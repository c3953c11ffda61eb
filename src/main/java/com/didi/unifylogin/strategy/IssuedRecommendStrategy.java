/*
 * Refreshes the cached list of available login types from the server when the list is missing or
 * older than an hour, then continues the chain to the half-screen or new-user step. The request is
 * asynchronous and nextStrategy runs right away. Later steps therefore see the validity flag as
 * false unless the cached list was still fresh. A successful response later stores the list and
 * its time, sets validity to true and notifies any registered login-type callback.
 */
package com.didi.unifylogin.strategy;

import android.text.TextUtils;

import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.LoginTypeParam;
import com.didi.unifylogin.base.net.pojo.response.LoginTypeResponse;
import com.didi.unifylogin.callback.CallbackManager;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginLog;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class IssuedRecommendStrategy extends AbsRecommendStrategy {

    /**
     * One hour in milliseconds: 1 × 60 × 60 × 1000 = 3,600,000.
     */
    public static final long LOGIN_TYPE_EXPIRE_TIME = 1 * 60 * 60 * 1000;

    public static final String TAG = "IssuedRecommendStrategy";

    public IssuedRecommendStrategy(LoginWayHelper helper) {
        super(helper);
    }

    public static final Companion Companion = new Companion();


    @Override
    public void doStrategy() {
        // Cleared first, so while a refresh is pending the later steps treat the available-type
        // list as not yet valid.
        LoginStore.getInstance().setAndSaveLoginTypeValidity(false);
        if (LoginStore.getInstance().getAvailableLoginType() == null
                || isTimeOut()) {
            LoginModel.getNet(activity.getBaseContext()).getLoginType(new LoginTypeParam(activity.getBaseContext()), new RpcService.Callback<LoginTypeResponse>() {
                @Override
                public void onSuccess(LoginTypeResponse response) {
                    if (response != null) {
                        // A non-zero errno leaves the cached list and the validity flag unchanged.
                        if (response.errno != 0) {
                            LoginLog.write(TAG, "expired and retry - getLoginType response " + response.errno);
                            return;
                        } else {
                            LoginLog.write(TAG, "expired and retry - getLoginType success " + response.errno);
                            LoginStore.getInstance().setAvailableLoginType(
                                    response.getLoginTypeList()
                            );
                            LoginStore.getInstance().setLoginTypeRequestTime(response.getTime());
                            LoginStore.getInstance().setAndSaveLoginTypeValidity(true);
                            CallbackManager.LoginTypeCallback loginTypeCallback = CallbackManager.Companion.getLoginTypeCallback();
                            if (loginTypeCallback != null) {
                                loginTypeCallback.onSuccess();
                                return;
                            }
                        }
                    }
                    // Reached when the response is null, and also after a successful save when no
                    // login-type callback is registered.
                    LoginLog.write(TAG, "response is null");
                }

                @Override
                public void onFailure(IOException e) {
                    LoginLog.write(TAG, "expired and retry - getLoginType failure " + (e != null ? e.getMessage() : null));
                }
            });
        } else {
            // The cache is present and under an hour old, so it is marked valid without a request.
            LoginStore.getInstance().setAndSaveLoginTypeValidity(true);
        }

        nextStrategy();
    }

    @Override
    public void nextStrategy() {
        if (LoginPreferredConfig.isEnableHalfScreenLogin()) {
            new HalfScreenRecommendStrategy(helper).doStrategy();
        } else {
            new NewUserRecommendStrategy(helper).doStrategy();
        }
    }

    /**
     * Parses the stored request time as yyyy-MM-dd HH:mm:ss in the default locale; an empty time
     * counts as timed out. Example: a stored 10:00:00 with now at 10:59:59 gives 3,599,000 ms,
     * which is not expired. At 11:00:00 the difference reaches 3,600,000 and it is expired. An
     * unparsable time is rethrown as an unchecked exception.
     */
    private boolean isTimeOut() {
        try {
            if (!(TextUtils.isEmpty(LoginStore.getInstance().getLoginTypeRequestTime()))) {
                long nowMills = System.currentTimeMillis();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Date date = sdf.parse(LoginStore.getInstance().getLoginTypeRequestTime());
                long timeDiff = nowMills -
                        date.getTime();
                return timeDiff >= LOGIN_TYPE_EXPIRE_TIME;
            }
            return true;
        } catch (ParseException e) {
            throw IssuedRecommendStrategy.<RuntimeException>sneakyThrow(e);
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion() {
        }
    }

}
