/*
 * Copies each setting the app passes into the static fields of LoginPreferredConfig. The screens
 * and presenters read those fields later, so a setting only takes effect for screens that read it
 * after it was set.
 */
package com.didi.unifylogin.api;

/**
 * Writes the app's settings into LoginPreferredConfig.
 */
public class LoginConfigApi implements ILoginConfigApi {

    /**
     * This is static and not on ILoginConfigApi, so it is called on the class directly. It
     * overrides a default of true.
     */
    public static void setShowLoginWithProblem(boolean show) {
        LoginPreferredConfig.showLoginWithProblem = show;
    }

    /**
     * Passing null makes LoginPreferredConfig.getTextAdapter create the module's default adapter
     * on its next read.
     */
    public static void setTextAdapter(LoginTextAdapter adapter) {
        LoginPreferredConfig.textAdapter = adapter;
    }

    @Override
    public void setCanSwitchCountry(boolean canSwitchCountry) {
        LoginPreferredConfig.canSwitchCountry = canSwitchCountry;
    }

    @Override
    public void setDefLawSelected(boolean defLawSelected) {
        LoginPreferredConfig.defLawSelected = defLawSelected;
    }

    @Override
    public void setIsLawCbUseCache(boolean useCache) {
        LoginPreferredConfig.isLawCbUseCache = useCache;
    }

    @Override
    public void setOptLoginByCode(boolean optLoginByCode) {
        LoginPreferredConfig.optLoginByCode = optLoginByCode;
    }

    @Override
    public void setIsPasswordEncrypt(boolean encrypt) {
        LoginPreferredConfig.passwordEncrypt = encrypt;
    }

    @Override
    public void setLawClauseConfig(String hint, String url, int clauseId) {
        LoginPreferredConfig.lawHint = hint;
        LoginPreferredConfig.lawUrl = url;
        LoginPreferredConfig.lawClauseId = clauseId;
    }

    @Override
    public void setChildClauseConfig(String hint, String url, int clauseId) {
        LoginPreferredConfig.childLawHint = hint;
        LoginPreferredConfig.childLawUrl = url;
        LoginPreferredConfig.childClauseId = clauseId;
    }

    @Override
    public void setHomeCanBack(boolean canBack) {
        LoginPreferredConfig.homeCanBack = canBack;
    }
}
