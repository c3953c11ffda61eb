/*
 * Request body that carries a cell in plain and encrypted form. It extends BaseSensitiveParam, so
 * that class's fields travel with it too.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Asks what the server knows of a cell before its login.
 */
public class GateKeeperParam extends BaseSensitiveParam implements Serializable {
    public String cell;

    /**
     * Sent as cell_encrypted. Each form has its own setter, and neither fills the other.
     */
    @SerializedName("cell_encrypted")
    public String cellEncrypted;

    public GateKeeperParam(Context context, int loginScene) {
        super(context, loginScene);
    }

    /**
     * Setters return this, so both forms can be set in one chain.
     */
    public GateKeeperParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public GateKeeperParam setCellEncrypted(String cellEncrypted) {
        this.cellEncrypted = cellEncrypted;
        return this;
    }
}
