/*
 * Serializable input for fetching the privacy documents the user has not yet signed: token,
 * language, app id, caller, app version, scene list and the IDs already signed. Every field is
 * public and also has a getter and setter over the same value. Until set, appid is 0, the strings
 * are null, signed_doc_list is null, and scene_list holds a JSON-style array string with one
 * scene.
 */
package com.garmetro.fleetdriver.user.net.request;

import java.io.Serializable;

/**
 * 查询未签署的隐私协议列表接口入参信息封装对象
 */
public class PrivacyPoplistRequest implements Serializable {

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
     * 场景标记，默认:["app"]
     */
    public String scene_list = "[\"app\"]";

    /**
     * 已签署文档ID列表
     */
    public int[] signed_doc_list;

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

    public String getScene_list() {
        return scene_list;
    }

    /**
     * Replaces the whole scene string; no brackets or quotes are added, so the caller supplies the
     * complete array text.
     */
    public void setScene_list(String scene_list) {
        this.scene_list = scene_list;
    }

    public int[] getSigned_doc_list() {
        return signed_doc_list;
    }

    /**
     * Keeps the caller's array itself, not a copy, so later changes to that array show up here.
     */
    public void setSigned_doc_list(int[] signed_doc_list) {
        this.signed_doc_list = signed_doc_list;
    }
}
