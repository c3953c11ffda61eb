/*
 * Holds a process-wide mock flag and a swappable ILoginNetBiz instance as statics that any caller
 * can read or replace.
 */
package com.didi.unifylogin.mock;

import com.didi.unifylogin.base.api.ILoginNetBiz;

/**
 * login mock工具类
 */
public class LoginMock {

    public static boolean IS_MOCK = false;

    public static ILoginNetBiz netBiz;

    public static ILoginNetBiz getNetBiz() {
        return netBiz;
    }

    public static void setNetBiz(ILoginNetBiz netBiz) {
        LoginMock.netBiz = netBiz;
    }
}
