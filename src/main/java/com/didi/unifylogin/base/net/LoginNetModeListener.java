/*
 * Callback the host implements to tell the module its server environment.
 */
package com.didi.unifylogin.base.net;

public interface LoginNetModeListener {
    LoginEnvironment getDevMode();
}
