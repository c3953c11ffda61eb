package com.didi.unifylogin.base.net.pojo.response;

import e.g.c.m_2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetVerifyInfoResponse extends BaseResponse implements Serializable {
    public int remain;
    public String verify_session_id;

    /**
     * Gson fills this from the JSON key verify_comment.
     */
    @SerializedName("verify_comment")
    public m_2 verifyComment;

}
