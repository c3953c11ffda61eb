/*
 * Request body for the authorization list call, carrying ticket, auth channel, method, operator
 * and id token on top of the BaseParam fields. It has the same fields and chained setters as
 * CtrolAuthParam, but no device identifier. authChannel and idToken are sent under the Gson keys
 * auth_channel and id_token.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 授权列表参数
 */
public class GetAuthListParam extends BaseParam implements Serializable {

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
     * @param context   上下文
     * @param loginScen 登录场景
     */
    public GetAuthListParam(Context context, int loginScen) {
        // loginScen is passed straight to BaseParam and every other field is null until set, for
        // example new GetAuthListParam(ctx, scene).setTicket(t).setAuthChannel(c).
        super(context, loginScen);
    }

    public GetAuthListParam setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }

    public GetAuthListParam setAuthChannel(String authChannel) {
        this.authChannel = authChannel;
        return this;
    }

    public GetAuthListParam setMethod(String method) {
        this.method = method;
        return this;
    }

    public GetAuthListParam setOperator(String operator) {
        this.operator = operator;
        return this;
    }

    public GetAuthListParam setIdToken(String idToken) {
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
