/*
 * Answer to setting an email: the address and a promo_config string.
 */
package com.didi.unifylogin.base.net.pojo.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SetEmailResponse extends BaseResponse implements Serializable {
    public String email;
    @SerializedName("promo_config")
    public String promoConfig;
}
