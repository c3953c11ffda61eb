/*
 * Request body asking for a code to be sent to a cell. It extends BaseSensitiveParam, so that
 * class's fields are sent too.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Asks for a code for a cell (code_type 0: SMS, 1: voice).
 */
public class SendCodeParam extends BaseSensitiveParam implements Serializable {
    public String cell;

    @SerializedName("cell_encrypted")
    public String cellEncrypted;

    /**
     * Primitive int, so codeType is 0 until setCodeType runs.
     */
    @SerializedName("code_type")
    public int codeType;

    public SendCodeParam(Context context, int loginScene) {
        super(context, loginScene);
    }

    /**
     * Setters return this; either cell form can be set independently of the other.
     */
    public SendCodeParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public SendCodeParam setCellEncrypted(String cellEncrypted) {
        this.cellEncrypted = cellEncrypted;
        return this;
    }

    public SendCodeParam setCodeType(int codeType) {
        this.codeType = codeType;
        return this;
    }
}
