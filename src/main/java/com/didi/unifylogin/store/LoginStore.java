/*
 * One shared instance, reached through getInstance, backs every reader of the login state. init
 * fills the fields from disk. Every setAndSave method, and setLawChecked, first updates the field
 * and then writes it through save. save does nothing until init has run, so values set earlier
 * live only in memory, and fields with no save call are lost with the process.
 */
package com.didi.unifylogin.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.List;

/**
 * The module's login state: the signed-in user (token, uid, phone, role) kept in the
 * "one_login_store" preferences once init has given a context, and the session values of the
 * running flow in memory.
 */
public class LoginStore {
    private static final String PREFS = "one_login_store";
    /**
     * The instance is created when the class loads, so getInstance never returns null.
     */
    private static final LoginStore INSTANCE = new LoginStore();

    /**
     * The application context loaded last; init compares against it to decide whether to reload.
     */
    private Context appContext;
    private SharedPreferences prefs;
    /**
     * These default to empty rather than null, so isLoginNow is false and getUid is non-null
     * before init.
     */
    private String token = "";
    private String uid = "";
    private String phone = "";
    private int role;
    private boolean newUser;
    private String bizStatus;
    private String hideEmail;
    private String temporaryToken;
    private String appId;
    private String verifySessionId;
    private String verifyComment;
    private String thirdLoginChannel;
    private List<String> availableLoginType;
    private String loginTypeRequestTime;
    private boolean loginTypeValidity;
    private boolean lawChecked;
    /**
     * Starts true and is never persisted, so each process begins with refresh allowed.
     */
    private boolean executeRefresh = true;

    public static LoginStore getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the saved user of the application the context belongs to.
     */
    public synchronized void init(Context context) {
        // A null context is ignored, and a repeat call for the same application returns without
        // rereading, so calling init more than once is harmless. A different application context
        // reloads every persisted field and opens its preferences.
        if (context == null || context.getApplicationContext() == appContext) {
            return;
        }
        appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        token = prefs.getString("token", "");
        uid = prefs.getString("uid", "");
        phone = prefs.getString("phone", "");
        role = prefs.getInt("role", 0);
        newUser = prefs.getBoolean("new_user", false);
        bizStatus = prefs.getString("biz_status", null);
        hideEmail = prefs.getString("hide_email", null);
        thirdLoginChannel = prefs.getString("third_login_channel", null);
        loginTypeValidity = prefs.getBoolean("login_type_validity", false);
        lawChecked = prefs.getBoolean("law_checked", false);
        // These two are never saved, so every reload clears whatever was set in memory.
        availableLoginType = null;
        loginTypeRequestTime = null;
    }

    /**
     * Writes one key chosen by the runtime type of value. Boolean and Integer use their typed
     * puts; anything else, including null, goes through putString. apply writes asynchronously, so
     * the value may not be on disk yet when this returns.
     */
    private void save(String key, Object value) {
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }

    /**
     * Stores a signed-in user.
     */
    public void setAndSaveUser(String token, String uid, boolean newUser) {
        // A null token or uid is kept as empty, so isLoginNow and getUid never see null.
        this.token = token == null ? "" : token;
        this.uid = uid == null ? "" : uid;
        this.newUser = newUser;
        save("token", this.token);
        save("uid", this.uid);
        save("new_user", newUser);
    }

    /**
     * Forgets the signed-in user (the phone stays, as the last number used on this device).
     */
    public void clearUser() {
        // Token, uid, the new-user flag, role and business status are each reset and saved. The
        // hidden email, clause flag and login-type validity are kept.
        setAndSaveUser("", "", false);
        setAndSaveRole(0);
        setAndSaveBizStatus(null);
    }

    public boolean isLoginNow() {
        // Signed in means a non-empty token; clearUser makes this false.
        return !TextUtils.isEmpty(token);
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getPhone() {
        return phone;
    }

    public void setAndSavePhone(String phone) {
        // As with the user, null becomes empty, so isNewPhone treats both the same.
        this.phone = phone == null ? "" : phone;
        save("phone", this.phone);
    }

    /**
     * A device on which no number has signed in yet.
     */
    public boolean isNewPhone() {
        return TextUtils.isEmpty(phone);
    }

    public int getRole() {
        return role;
    }

    /**
     * Role 0 is what clearUser writes and what init reads when nothing was saved.
     */
    public void setAndSaveRole(int role) {
        this.role = role;
        save("role", role);
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setAndSaveBizStatus(String bizStatus) {
        this.bizStatus = bizStatus;
        save("biz_status", bizStatus);
    }

    public void setAndSaveHideEmail(String hideEmail) {
        this.hideEmail = hideEmail;
        save("hide_email", hideEmail);
    }

    public String getTemporaryToken() {
        return temporaryToken;
    }

    public String getAppId() {
        return appId;
    }

    public String getVerifySessionId() {
        return verifySessionId;
    }

    public String getVerifyComment() {
        return verifyComment;
    }

    public String getThirdLoginChannel() {
        return thirdLoginChannel;
    }

    public List<String> getAvailableLoginType() {
        return availableLoginType;
    }

    /**
     * Kept in memory only; init resets it to null.
     */
    public void setAvailableLoginType(List<String> availableLoginType) {
        this.availableLoginType = availableLoginType;
    }

    public String getLoginTypeRequestTime() {
        return loginTypeRequestTime;
    }

    /**
     * Kept in memory only; init resets it to null.
     */
    public void setLoginTypeRequestTime(String loginTypeRequestTime) {
        this.loginTypeRequestTime = loginTypeRequestTime;
    }

    public boolean getLoginTypeValidity() {
        return loginTypeValidity;
    }

    public void setAndSaveLoginTypeValidity(boolean validity) {
        this.loginTypeValidity = validity;
        save("login_type_validity", validity);
    }

    public boolean isLawChecked() {
        return lawChecked;
    }

    /**
     * Persists its value like the setAndSave methods.
     */
    public void setLawChecked(boolean lawChecked) {
        this.lawChecked = lawChecked;
        save("law_checked", lawChecked);
    }

    public boolean canExecuteRefresh() {
        return executeRefresh;
    }

    public void setExecuteRefreshMark(boolean mark) {
        this.executeRefresh = mark;
    }
}
