/*
 * Response holding remain, a verify_session_id and a PolicyIdList read from the verify_comment
 * key, alongside the BaseResponse fields.
 */
package com.didi.unifylogin.base.net.pojo.response;

import app.policy.model.PolicyIdList;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetVerifyInfoResponse extends BaseResponse implements Serializable {
    public int remain;
    public String verify_session_id;

    @SerializedName("verify_comment")
    public PolicyIdList verifyComment;

}
