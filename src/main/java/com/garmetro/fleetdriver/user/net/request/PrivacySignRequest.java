/*
 * Serializable input for signing one privacy document: token, language, app id, caller, app
 * version, scene, document ID and sign time, each a public field with a getter and setter. The
 * constructor and setDoc_id also write error-level log lines tagged "MainActivity", so each new
 * instance and each document ID that is set shows up in the log. Numeric fields stay 0 until set.
 */
package com.garmetro.fleetdriver.user.net.request;

import android.util.Log;

import java.io.Serializable;

/**
 * 隐私协议签署接口 - 入参信息封装对象
 */
public class PrivacySignRequest implements Serializable {

    /**
     * Token（Token）
     */
    public String token;

    /**
     * 国际化控制
     */
    public String lang;

    /**
     * 应用ID
     */
    public int appid;

    /**
     * 应用接入方
     */
    public String caller;

    /**
     * 应用版本号
     */
    public String appVersion;

    /**
     * 使用场景
     */
    public String scene;

    /**
     * 隐私协议ID
     */
    public int doc_id;

    /**
     * 隐私协议签署时间
     */
    public int sign_time;

    /**
     * Writes an error-level log line on every construction, even when nothing else is set.
     */
    public PrivacySignRequest() {
        Log.e("MainActivity","PrivacySignRequest----->MainActivity");
    }


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public String getCaller() {
        return caller;
    }

    public void setCaller(String caller) {
        this.caller = caller;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public int getDoc_id() {
        return doc_id;
    }

    /**
     * Stores the ID first, then logs it, so the log line shows the value now held.
     */
    public void setDoc_id(int doc_id) {
        this.doc_id = doc_id;
        Log.e("MainActivity","PrivacySignRequest----->MainActivity :: doc_id = "+doc_id);
    }

    public int getSign_time() {
        return sign_time;
    }

    /**
     * Stored as a 32-bit int, so any value above 2147483647 cannot fit in this field.
     */
    public void setSign_time(int sign_time) {
        this.sign_time = sign_time;
    }
}
