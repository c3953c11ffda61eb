/*
 * Request body for a password reset. It identifies the account by cell (plain or encrypted),
 * email, or name and ID data, proves it with a code, and carries the new password and a ticket.
 * Because it extends SignInBaseParam, whatever fields that class declares are sent as well.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ForgetPasswordParam extends SignInBaseParam implements Serializable {
    public String cell;

    /**
     * Key mapping differs from the Java names: cellEncrypted becomes cell_encrypted, codeType
     * becomes code_type, and lastName becomes last_name.
     */
    @SerializedName("cell_encrypted")
    public String cellEncrypted;

    public String code;

    /**
     * Primitive int, so an unset code type stays 0 rather than null.
     */
    @SerializedName("code_type")
    public int codeType;

    public String email;

    public String name;

    @SerializedName("last_name")
    public String lastName;

    /**
     * The two ID fields use different stems: idNum is sent as id_num, but idNoEncrypted is sent as
     * id_no_encrypted.
     */
    @SerializedName("id_num")
    public String idNum;

    @SerializedName("id_no_encrypted")
    public String idNoEncrypted;

    @SerializedName("new_password")
    public String newPassword;

    /**
     * Int flag sent as password_encrypt. Like codeType, it reads 0 until set.
     */
    @SerializedName("password_encrypt")
    public int passwordEncrypt;

    public String ticket;

    public ForgetPasswordParam(Context context, int loginScene) {
        super(context, loginScene);
    }

    /**
     * Every setter returns this and can be called in any order. Nothing here checks that required
     * fields were filled.
     */
    public ForgetPasswordParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public ForgetPasswordParam setCellEncrypted(String cellEncrypted) {
        this.cellEncrypted = cellEncrypted;
        return this;
    }

    public ForgetPasswordParam setCode(String code) {
        this.code = code;
        return this;
    }

    public ForgetPasswordParam setCodeType(int codeType) {
        this.codeType = codeType;
        return this;
    }

    public ForgetPasswordParam setEmail(String email) {
        this.email = email;
        return this;
    }

    public ForgetPasswordParam setName(String name) {
        this.name = name;
        return this;
    }

    public ForgetPasswordParam setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public ForgetPasswordParam setIdNum(String idNum) {
        this.idNum = idNum;
        return this;
    }

    public ForgetPasswordParam setIdNoEncrypted(String idNoEncrypted) {
        this.idNoEncrypted = idNoEncrypted;
        return this;
    }

    public ForgetPasswordParam setNewPassword(String newPassword) {
        this.newPassword = newPassword;
        return this;
    }

    public ForgetPasswordParam setPasswordEncrypt(int passwordEncrypt) {
        this.passwordEncrypt = passwordEncrypt;
        return this;
    }

    public ForgetPasswordParam setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }
}
