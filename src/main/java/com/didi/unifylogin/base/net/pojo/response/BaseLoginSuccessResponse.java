/*
 * Fields that every successful sign-in answer shares; handToken reads ticket and uid from them.
 */
package com.didi.unifylogin.base.net.pojo.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An answer that can sign the user in: the token (ticket) and uid.
 */
public class BaseLoginSuccessResponse extends BaseResponse implements Serializable {
    public String ticket;
    public long uid;
    @SerializedName("biz_status")
    public String bizStatus;

    /**
     * Returns the raw biz_status string, which is null when the answer has no such key.
     */
    public String getStatusData() {
        return bizStatus;
    }
}
