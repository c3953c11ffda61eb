/*
 * Sign-in request carrying a phone number in plain and in encrypted form, on top of the device,
 * location and city fields of BaseSensitiveParam, with the login scene fixed at -1.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class SignInByIdentityParam extends BaseSensitiveParam implements Serializable {

    /**
     * user account phone number in plain
     */
    public String cell = "";

    /**
     * user cell in encrypted
     */
    @SerializedName("cell_encrypted")
    public String cellEncrypted = "";

    public SignInByIdentityParam(Context context) {
        super(context, -1);
    }

    public final String getCell() {
        return cell;
    }

    public final SignInByIdentityParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    /**
     * Sent under the key cell_encrypted; both cell fields start as empty strings rather than null.
     */
    public final SignInByIdentityParam setCellEncrypted(String cellEncrypted) {
        this.cellEncrypted = cellEncrypted;
        return this;
    }
}
