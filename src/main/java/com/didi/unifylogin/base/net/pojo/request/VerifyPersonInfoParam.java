/*
 * Request body for checking personal data within a verify session. It extends BaseParam with the
 * cell, the uid, the session ID, an app ID, and the data together with its length. Every setter
 * stores one field and returns this so calls chain.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VerifyPersonInfoParam extends BaseParam implements Serializable {
    public String cell;

    @SerializedName("cell_encrypted")
    public String cellEncrypted;

    /**
     * uid is held as a String here, while the login answers hold uid as a long.
     */
    public String uid;

    @SerializedName("verify_session_id")
    public String verifySessionId;

    /**
     * setDataLen and setVerifyData are independent, so the length carried is whatever the caller
     * gave; it is not derived from verifyData.
     */
    @SerializedName("data_len")
    public int dataLen;

    @SerializedName("app_id")
    public String appId;

    @SerializedName("verify_data")
    public String verifyData;

    public VerifyPersonInfoParam(Context context, int loginScene) {
        super(context, loginScene);
    }

    public VerifyPersonInfoParam setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public VerifyPersonInfoParam setVerifySessionId(String verifySessionId) {
        this.verifySessionId = verifySessionId;
        return this;
    }

    public VerifyPersonInfoParam setDataLen(int dataLen) {
        this.dataLen = dataLen;
        return this;
    }

    public VerifyPersonInfoParam setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public VerifyPersonInfoParam setVerifyData(String verifyData) {
        this.verifyData = verifyData;
        return this;
    }

    public VerifyPersonInfoParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public VerifyPersonInfoParam setCellEncrypted(String cellEncrypted) {
        this.cellEncrypted = cellEncrypted;
        return this;
    }
}
