/*
 * Request body that carries a ticket, a cell (plain or encrypted) and a new password with its
 * encrypt flag, plus the scene number from BaseParam.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SetPasswordParam extends BaseParam implements Serializable {
    public String ticket;

    public String cell;

    @SerializedName("cell_encrypted")
    public String cellEncrypted;

    /**
     * Sent as new_password. This body has no separate current-password field.
     */
    @SerializedName("new_password")
    public String newPassword;

    /**
     * Int flag sent as password_encrypt. It is 0 until setPasswordEncrypt is called.
     */
    @SerializedName("password_encrypt")
    public int passwordEncrypt;

    public SetPasswordParam(Context context, int loginScene) {
        super(context, loginScene);
    }

    /**
     * Setters return this and can be chained in any order.
     */
    public SetPasswordParam setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }

    public SetPasswordParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public SetPasswordParam setCellEncrypted(String cellEncrypted) {
        this.cellEncrypted = cellEncrypted;
        return this;
    }

    public SetPasswordParam setNewPassword(String newPassword) {
        this.newPassword = newPassword;
        return this;
    }

    public SetPasswordParam setPasswordEncrypt(int passwordEncrypt) {
        this.passwordEncrypt = passwordEncrypt;
        return this;
    }
}
