/*
 * Request body for an email change. A cell (plain or encrypted) and a ticket identify the account,
 * a code with its type goes along, and newEmail is the address to set. Extending BaseParam adds
 * the scene number.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResetEmailParam extends BaseParam implements Serializable {
    public String cell;

    @SerializedName("cell_encrypted")
    public String cellEncrypted;

    public String ticket;

    public String code;

    /**
     * Primitive int sent as code_type. It is 0 when setCodeType is never called.
     */
    @SerializedName("code_type")
    public int codeType;

    /**
     * Sent under new_email; the other unannotated fields keep their Java names.
     */
    @SerializedName("new_email")
    public String newEmail;

    public ResetEmailParam(Context context, int loginScene) {
        super(context, loginScene);
    }

    /**
     * Setters return this and may be chained in any order. Nothing checks that the needed fields
     * are set.
     */
    public ResetEmailParam setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }

    public ResetEmailParam setCode(String code) {
        this.code = code;
        return this;
    }

    public ResetEmailParam setCodeType(int codeType) {
        this.codeType = codeType;
        return this;
    }

    public ResetEmailParam setNewEmail(String newEmail) {
        this.newEmail = newEmail;
        return this;
    }

    public ResetEmailParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public ResetEmailParam setCellEncrypted(String cellEncrypted) {
        this.cellEncrypted = cellEncrypted;
        return this;
    }
}
