/*
 * Declares read-only access to the signed-in user's token, ids, role and state.
 */
package com.didi.unifylogin.api;

/**
 * What the app reads of the signed-in user.
 */
public interface ILoginStoreApi {
    String getToken();

    String getUid();

    String getPhone();

    int getRole();

    boolean isNewUser();

    boolean isLoginNow();
}
