package com.didi.unifylogin.api;

import com.didi.unifylogin.store.LoginStore;

public class LoginStoreApi implements ILoginStoreApi {
    @Override
    public String getToken() {
        return LoginStore.getInstance().getToken();
    }

    @Override
    public String getUid() {
        return LoginStore.getInstance().getUid();
    }

    @Override
    public String getPhone() {
        return LoginStore.getInstance().getPhone();
    }

    @Override
    public int getRole() {
        return LoginStore.getInstance().getRole();
    }

    @Override
    public boolean isNewUser() {
        return LoginStore.getInstance().isNewUser();
    }

    @Override
    public boolean isLoginNow() {
        return LoginStore.getInstance().isLoginNow();
    }
}
