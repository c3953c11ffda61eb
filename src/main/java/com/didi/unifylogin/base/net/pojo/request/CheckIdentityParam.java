/*
 * Request body that carries a cell, a name and an ID number for an identity check. Extending
 * BaseParam adds the scene number.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckIdentityParam extends BaseParam implements Serializable {
    public String cell;

    /**
     * The SerializedName annotation sends this field as cell_encrypted, while unannotated fields
     * such as cell keep their Java names. idNum likewise goes out as id_num.
     */
    @SerializedName("cell_encrypted")
    public String cellEncrypted;

    public String name;

    @SerializedName("id_num")
    public String idNum;

    public CheckIdentityParam(Context context, int loginScene) {
        super(context, loginScene);
    }

    /**
     * Setters return this, so the body can be built in one chain. Strings that are never set stay
     * null.
     */
    public CheckIdentityParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public CheckIdentityParam setCellEncrypted(String cellEncrypted) {
        this.cellEncrypted = cellEncrypted;
        return this;
    }

    public CheckIdentityParam setName(String name) {
        this.name = name;
        return this;
    }

    public CheckIdentityParam setIdNum(String idNum) {
        this.idNum = idNum;
        return this;
    }
}
