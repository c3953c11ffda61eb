/*
 * Request body for signing in with a code: each setter stores one field and returns this, so a
 * caller chains them after the constructor. Gson writes each field under its @SerializedName key,
 * or under the field name where there is none. The context and scene pass to SignInBaseParam
 * unchanged.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Signs in with the code sent to a cell (name and ID number on the certification path).
 */
public class SignInByCodeParam extends SignInBaseParam implements Serializable {
    public String cell;

    /**
     * The plain cell and its encrypted form have separate keys and separate setters; nothing here
     * makes setting one clear the other, and an unset String stays null.
     */
    @SerializedName("cell_encrypted")
    public String cellEncrypted;

    public String code;

    /**
     * codeType is an int, so a param whose code type was never set still carries 0 rather than
     * nothing.
     */
    @SerializedName("code_type")
    public int codeType;

    public String name;

    @SerializedName("last_name")
    public String lastName;

    /**
     * The plain and encrypted ID numbers are set independently, in the same way as the two cell
     * fields.
     */
    @SerializedName("id_num")
    public String idNum;

    @SerializedName("id_no_encrypted")
    public String idNoEncrypted;

    public SignInByCodeParam(Context context, int loginScene) {
        super(context, loginScene);
    }

    public SignInByCodeParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public SignInByCodeParam setCellEncrypted(String cellEncrypted) {
        this.cellEncrypted = cellEncrypted;
        return this;
    }

    public SignInByCodeParam setCode(String code) {
        this.code = code;
        return this;
    }

    public SignInByCodeParam setCodeType(int codeType) {
        this.codeType = codeType;
        return this;
    }

    public SignInByCodeParam setName(String name) {
        this.name = name;
        return this;
    }

    public SignInByCodeParam setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public SignInByCodeParam setIdNum(String idNum) {
        this.idNum = idNum;
        return this;
    }

    public SignInByCodeParam setIdNoEncrypted(String idNoEncrypted) {
        this.idNoEncrypted = idNoEncrypted;
        return this;
    }
}
