/*
 * Hands out the action, function, store and config APIs from one object.
 */
package com.didi.unifylogin.api;

/**
 * The module's four APIs.
 */
public interface ILoginFacade {
    ILoginActionApi getAction();

    ILoginFunctionApi getFunction();

    ILoginStoreApi getStore();

    ILoginConfigApi getConfigApi();
}
