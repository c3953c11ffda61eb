/*
 * Request body for signing in by face, built by chaining setters that each store one field and
 * return this. The face session ID and the cell, plain or encrypted, go out under their
 * @SerializedName keys.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SignInByFaceParam extends SignInBaseParam implements Serializable {
    /**
     * Any field left unset stays null.
     */
    @SerializedName("session_id")
    public String sessionId;

    public String cell;

    @SerializedName("cell_encrypted")
    public String cellEncrypted;

    public SignInByFaceParam(Context context, int loginScene) {
        super(context, loginScene);
    }

    public SignInByFaceParam setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public SignInByFaceParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public SignInByFaceParam setCellEncrypted(String cellEncrypted) {
        this.cellEncrypted = cellEncrypted;
        return this;
    }
}
