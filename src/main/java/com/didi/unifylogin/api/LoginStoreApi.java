/*
 * Reads the signed-in user from LoginStore for the app. Every getter first initializes the store
 * with the application context, so these reads work even when no other login entry point has run
 * yet.
 */
package com.didi.unifylogin.api;

import com.didi.unifylogin.store.LoginStore;
import com.garmetro.fleetdriver.user.application.ApplicationDelegate;

/**
 * The signed-in user, as saved by the app's earlier runs: the store loads it on first use.
 */
public class LoginStoreApi implements ILoginStoreApi {
    /**
     * Initializing on every read means the getters do not depend on OneLoginFacade.init having
     * been called first.
     */
    private static LoginStore store() {
        LoginStore store = LoginStore.getInstance();
        store.init(ApplicationDelegate.getAppContext());
        return store;
    }

    @Override
    public String getToken() {
        return store().getToken();
    }

    @Override
    public String getUid() {
        return store().getUid();
    }

    @Override
    public String getPhone() {
        return store().getPhone();
    }

    @Override
    public int getRole() {
        return store().getRole();
    }

    @Override
    public boolean isNewUser() {
        return store().isNewUser();
    }

    @Override
    public boolean isLoginNow() {
        return store().isLoginNow();
    }
}
