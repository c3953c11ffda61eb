/*
 * Request body that carries a cell (plain or encrypted), a ticket and two password fields, plus
 * the scene number from BaseParam.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResetPasswordParam extends BaseParam implements Serializable {
    public String ticket;

    public String cell;

    @SerializedName("cell_encrypted")
    public String cellEncrypted;

    /**
     * password goes out under its own name and newPassword as new_password, so the two values
     * occupy separate keys and neither setter touches the other.
     */
    public String password;

    @SerializedName("new_password")
    public String newPassword;

    /**
     * Int flag sent as password_encrypt. It stays 0 unless setPasswordEncrypt is called.
     */
    @SerializedName("password_encrypt")
    public int passwordEncrypt;

    public ResetPasswordParam(Context context, int loginScene) {
        super(context, loginScene);
    }

    /**
     * Setters return this, so a full request can be built in one chain.
     */
    public ResetPasswordParam setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }

    public ResetPasswordParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public ResetPasswordParam setCellEncrypted(String cellEncrypted) {
        this.cellEncrypted = cellEncrypted;
        return this;
    }

    public ResetPasswordParam setPassword(String password) {
        this.password = password;
        return this;
    }

    public ResetPasswordParam setNewPassword(String newPassword) {
        this.newPassword = newPassword;
        return this;
    }

    public ResetPasswordParam setPasswordEncrypt(int passwordEncrypt) {
        this.passwordEncrypt = passwordEncrypt;
        return this;
    }
}
