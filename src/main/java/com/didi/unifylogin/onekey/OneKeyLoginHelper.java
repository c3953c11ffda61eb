/*
 * Static helpers for one-key phone login: a counter of token failures, a test that a channel name
 * is one of the two one-key channels, and a success check based on the fetched phone number.
 */
package com.didi.unifylogin.onekey;

import android.content.Context;
import android.text.TextUtils;

import com.didi.thirdpartylogin.base.OneKey;
import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

import ext.core.thirdparty.base.onekey.FetchPhoneCallback;

public class OneKeyLoginHelper {
    /**
     * Static, so the count lasts for the process; each IncreaseTokenFailureCount call adds one and
     * only setTokenFailureCount can lower it.
     */
    public static int tokenFailureCount = 0;
 
    public static void IncreaseTokenFailureCount() {
        tokenFailureCount++;
    }

    public static int getTokenFailureCount() {
        return tokenFailureCount;
    }

    public static void setTokenFailureCount(int tokenFailureCount) {
        OneKeyLoginHelper.tokenFailureCount = tokenFailureCount;
    }

    public static void tryPreFetchPhone(FetchPhoneCallback callback) {
    }

    public static OneKey getSupplier() {
        return null;
    }

    public static String getChannel() {
        return "";
    }

    /**
     * Exact, case-sensitive match; a null channel gives false because equals is called on the
     * literal.
     */
    public static boolean isOneKey(String channel) {
        return "oneKeyAli".equals(channel)
                || "oneKeyCL".equals(channel);
    }

    public static boolean isFetchPhoneSuccess() {
        return !TextUtils.isEmpty(getOneKeyPhoneNum());
    }

    public static String getOneKeyPhoneNum() {
        return null;
    }

    public static OneKeyPhoneModel getOneKeyPhone() {
        return null;
    }

    public static void openOneKey(final ILoginBaseFragment view, final Context context) {

    }
}
