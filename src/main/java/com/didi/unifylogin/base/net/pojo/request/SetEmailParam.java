/*
 * Request body that carries a ticket, a first and last name, two email fields and a promo code,
 * plus the scene number from BaseParam.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SetEmailParam extends BaseParam implements Serializable {
    public String ticket;

    /**
     * The name fields go out as first_name and last_name.
     */
    @SerializedName("first_name")
    public String firstName;

    @SerializedName("last_name")
    public String lastName;

    /**
     * email goes out under its own name and newEmail as new_email, so the two are separate keys
     * that can both be sent.
     */
    public String email;

    @SerializedName("new_email")
    public String newEmail;

    /**
     * Sent as promo_code. It stays null unless set.
     */
    @SerializedName("promo_code")
    public String promoCode;

    public SetEmailParam(Context context, int loginScene) {
        super(context, loginScene);
    }

    /**
     * Setters return this, so the whole body can be built in one chain.
     */
    public SetEmailParam setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }

    public SetEmailParam setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public SetEmailParam setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public SetEmailParam setEmail(String email) {
        this.email = email;
        return this;
    }

    public SetEmailParam setNewEmail(String newEmail) {
        this.newEmail = newEmail;
        return this;
    }

    public SetEmailParam setPromoCode(String promoCode) {
        this.promoCode = promoCode;
        return this;
    }
}
