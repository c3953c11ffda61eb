/*
 * Request body for an authorization call: a device identifier plus ticket, auth channel, method,
 * operator and id token, added to the BaseParam fields. Each setter returns this, so a caller can
 * chain them after the constructor. Gson's SerializedName sends authChannel and idToken under the
 * keys auth_channel and id_token.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.utils.LoginDeviceUtil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 描述： 授权请求
 */
public class CtrolAuthParam extends BaseParam implements Serializable {

    /**
     * 设备号
     */
    public String ddfp = LoginDeviceUtil.getIMEI();

    /**
     * 票据
     */
    public String ticket;

    /**
     * 授权通道
     */
    @SerializedName("auth_channel")
    public String authChannel;

    /**
     * 操作类型
     */
    public String method;

    /**
     * 操作符
     */
    public String operator;

    /**
     * id_token
     */
    @SerializedName("id_token")
    public String idToken;

    /**
     * ddfp is read from LoginDeviceUtil by its field initializer, which runs after the BaseParam
     * constructor returns; the other fields stay null until their setters are called.
     */
    public CtrolAuthParam(Context context, int loginScene) {
        super(context, loginScene);
    }

    public CtrolAuthParam setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }

    public CtrolAuthParam setAuthChannel(String authChannel) {
        this.authChannel = authChannel;
        return this;
    }

    public CtrolAuthParam setMethod(String method) {
        this.method = method;
        return this;
    }

    public CtrolAuthParam setOperator(String operator) {
        this.operator = operator;
        return this;
    }

    public CtrolAuthParam setIdToken(String idToken) {
        this.idToken = idToken;
        return this;
    }

    public String getTicket() {
        return ticket;
    }

    public String getAuthChannel() {
        return authChannel;
    }

    public String getMethod() {
        return method;
    }

    public String getOperator() {
        return operator;
    }

    public String getIdToken() {
        return idToken;
    }
}
