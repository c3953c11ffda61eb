/*
 * Declares the switches, and the law and child clause hint, link and id, that the app sets before
 * it opens the login screens.
 */
package com.didi.unifylogin.api;

/**
 * The settings the app makes before it opens the login screens.
 */
public interface ILoginConfigApi {
    void setCanSwitchCountry(boolean canSwitchCountry);

    void setDefLawSelected(boolean defLawSelected);

    void setIsLawCbUseCache(boolean useCache);

    void setOptLoginByCode(boolean optLoginByCode);

    void setIsPasswordEncrypt(boolean encrypt);

    void setLawClauseConfig(String hint, String url, int clauseId);

    void setChildClauseConfig(String hint, String url, int clauseId);

    void setHomeCanBack(boolean canBack);
}
