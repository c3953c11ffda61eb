/*
 * Response listing login types, plus a request id, trace id and time read from the keys requestid,
 * traceid and time.
 */
package com.didi.unifylogin.base.net.pojo.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class LoginTypeResponse extends BaseResponse implements Serializable {

    /**
     * The string fields start as empty strings, while loginTypeList has no initializer and stays
     * null until it is set.
     */
    @SerializedName("requestid")
    public String requestId = "";

    @SerializedName("traceid")
    public String traceId = "";

    @SerializedName("login_type_list")
    public List<String> loginTypeList;

    @SerializedName("time")
    public String time = "";

    /**
     * Returns the stored list itself, so changes a caller makes to it also change this response.
     */
    public final List<String> getLoginTypeList() {
        return loginTypeList;
    }

    public final void setLoginTypeList(List<String> loginTypeList) {
        this.loginTypeList = loginTypeList;
    }

    public final String getRequestId() {
        return requestId;
    }

    public final void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public final String getTraceId() {
        return traceId;
    }

    public final void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public final String getTime() {
        return time;
    }

    public final void setTime(String time) {
        this.time = time;
    }
}
