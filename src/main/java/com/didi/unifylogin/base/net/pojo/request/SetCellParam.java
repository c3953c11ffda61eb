/*
 * Request body for setting or changing a cell. It carries the current cell in three forms, the new
 * cell (plain or encrypted) with its code, a session id and ticket, a name and ID number, a verify
 * type and two check flags. It extends BaseSensitiveParam, so that class's fields are sent as
 * well. Every setter returns this, and any subset can be filled.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SetCellParam extends BaseSensitiveParam implements Serializable {
    public String cell;

    @SerializedName("cell_encrypted")
    public String cellEncrypted;

    /**
     * Distinct from cellEncrypted: this field is sent as encrypted_cell and the other as
     * cell_encrypted. Setting one leaves the other null.
     */
    @SerializedName("encrypted_cell")
    public String encryptedCell;

    /**
     * The new cell has its own plain and encrypted keys, new_cell and new_cell_encrypted, separate
     * from the current cell's keys.
     */
    @SerializedName("new_cell")
    public String newCell;

    @SerializedName("new_cell_encrypted")
    public String newCellEncrypted;

    @SerializedName("new_code")
    public String newCode;

    /**
     * Primitive int sent as new_code_type. It is 0 unless setNewCodeType runs.
     */
    @SerializedName("new_code_type")
    public int newCodeType;

    @SerializedName("session_id")
    public String sessionId;

    public String ticket;

    /**
     * Both flags are primitive booleans, so they are sent as false unless their setters are called
     * with true.
     */
    @SerializedName("check_changeable")
    public boolean checkChangeable;

    @SerializedName("check_snatchable")
    public boolean checkSnatchable;

    public String name;

    /**
     * Sent as id_no, a different key from the id_num that the other request bodies use for the
     * same kind of data.
     */
    @SerializedName("id_no")
    public String idNo;

    @SerializedName("id_no_encrypted")
    public String idNoEncrypted;

    /**
     * Int sent as verify_type; it defaults to 0.
     */
    @SerializedName("verify_type")
    public int verifyType;

    public SetCellParam(Context context, int loginScene) {
        super(context, loginScene);
    }

    /**
     * Fluent setter, like all the ones below.
     */
    public SetCellParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public SetCellParam setCellEncrypted(String cellEncrypted) {
        this.cellEncrypted = cellEncrypted;
        return this;
    }

    public SetCellParam setEncryptedCell(String encryptedCell) {
        this.encryptedCell = encryptedCell;
        return this;
    }

    public SetCellParam setNewCell(String newCell) {
        this.newCell = newCell;
        return this;
    }

    public SetCellParam setNewCellEncrypted(String newCellEncrypted) {
        this.newCellEncrypted = newCellEncrypted;
        return this;
    }

    public SetCellParam setNewCode(String newCode) {
        this.newCode = newCode;
        return this;
    }

    public SetCellParam setNewCodeType(int newCodeType) {
        this.newCodeType = newCodeType;
        return this;
    }

    public SetCellParam setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public SetCellParam setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }

    public SetCellParam setCheckChangeable(boolean checkChangeable) {
        this.checkChangeable = checkChangeable;
        return this;
    }

    public SetCellParam setCheckSnatchable(boolean checkSnatchable) {
        this.checkSnatchable = checkSnatchable;
        return this;
    }

    public SetCellParam setName(String name) {
        this.name = name;
        return this;
    }

    public SetCellParam setIdNo(String idNo) {
        this.idNo = idNo;
        return this;
    }

    public SetCellParam setIdNoEncrypted(String idNoEncrypted) {
        this.idNoEncrypted = idNoEncrypted;
        return this;
    }

    public SetCellParam setVerifyType(int verifyType) {
        this.verifyType = verifyType;
        return this;
    }
}
