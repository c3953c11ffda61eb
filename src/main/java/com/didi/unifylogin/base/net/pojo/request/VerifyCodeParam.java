/*
 * Request body for checking a code without signing in, built like the sign-in params: each setter
 * stores one field and returns this so calls chain.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VerifyCodeParam extends BaseParam implements Serializable {
    public String cell;

    @SerializedName("cell_encrypted")
    public String cellEncrypted;

    public String code;

    /**
     * An unset code type is carried as 0, since an int field cannot be null.
     */
    @SerializedName("code_type")
    public int codeType;

    public VerifyCodeParam(Context context, int loginScene) {
        super(context, loginScene);
    }

    public VerifyCodeParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public VerifyCodeParam setCellEncrypted(String cellEncrypted) {
        this.cellEncrypted = cellEncrypted;
        return this;
    }

    public VerifyCodeParam setCode(String code) {
        this.code = code;
        return this;
    }

    public VerifyCodeParam setCodeType(int codeType) {
        this.codeType = codeType;
        return this;
    }
}
