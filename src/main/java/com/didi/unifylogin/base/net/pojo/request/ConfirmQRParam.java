/*
 * Request body that confirms a QR-code login with its code sign and ticket, plus the scene number
 * from BaseParam.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConfirmQRParam extends BaseParam implements Serializable {
    /**
     * Sent under the key code_sign; ticket keeps its field name.
     */
    @SerializedName("code_sign")
    public String codeSign;

    public String ticket;

    public ConfirmQRParam(Context context, int loginScene) {
        super(context, loginScene);
    }

    /**
     * Setters return this, so the body can be built in one chain.
     */
    public ConfirmQRParam setCodeSign(String codeSign) {
        this.codeSign = codeSign;
        return this;
    }

    public ConfirmQRParam setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }
}
