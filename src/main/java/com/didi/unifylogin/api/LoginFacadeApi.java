/*
 * Builds the four API objects once per facade and returns the same instances on every call. Any
 * state they hold is therefore shared by all callers of one facade.
 */
package com.didi.unifylogin.api;

public class LoginFacadeApi implements ILoginFacade {
    /**
     * The field is final, so every call to getAction returns this one object.
     */
    private final ILoginActionApi action = new LoginActionApi();
    private final ILoginFunctionApi function = new LoginFunctionApi();
    private final ILoginStoreApi store = new LoginStoreApi();
    private final ILoginConfigApi config = new LoginConfigApi();

    @Override
    public ILoginActionApi getAction() {
        return action;
    }

    @Override
    public ILoginFunctionApi getFunction() {
        return function;
    }

    @Override
    public ILoginStoreApi getStore() {
        return store;
    }

    @Override
    public ILoginConfigApi getConfigApi() {
        return config;
    }
}
