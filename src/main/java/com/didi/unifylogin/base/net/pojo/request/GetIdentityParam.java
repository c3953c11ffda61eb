/*
 * Request body that holds a cell in three forms, plus the scene number from BaseParam.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetIdentityParam extends BaseParam implements Serializable {
    public String cell;

    /**
     * Two encrypted slots coexist: cellEncrypted is sent as cell_encrypted, and encryptedCell
     * below as encrypted_cell. They are distinct keys, so setting one leaves the other null.
     */
    @SerializedName("cell_encrypted")
    public String cellEncrypted;

    @SerializedName("encrypted_cell")
    public String encryptedCell;

    public GetIdentityParam(Context context, int loginScene) {
        super(context, loginScene);
    }

    /**
     * Setters return this, so any subset of the three forms can be set in one chain.
     */
    public GetIdentityParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public GetIdentityParam setCellEncrypted(String cellEncrypted) {
        this.cellEncrypted = cellEncrypted;
        return this;
    }

    public GetIdentityParam setEncryptedCell(String encryptedCell) {
        this.encryptedCell = encryptedCell;
        return this;
    }
}
