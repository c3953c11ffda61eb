/*
 * Carries a face-check request's access token, integer business code and session id as public
 * fields with accessors.
 */
package com.didi.unifylogin.listener.pojo;

public class FaceParam {


    public String accessToken;
    public int bizCode;
    public String sessionId;

    public FaceParam setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    /**
     * Unlike the other two setters this one returns nothing, so it cannot sit inside a chain.
     */
    public void setBizCode(int bizCode) {
        this.bizCode = bizCode;
    }

    public FaceParam setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public int getBizCode() {
        return bizCode;
    }

    public String getSessionId() {
        return sessionId;
    }



}
