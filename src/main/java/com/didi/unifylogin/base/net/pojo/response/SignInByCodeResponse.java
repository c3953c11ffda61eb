/*
 * Code sign-in answer: the ticket, uid and biz_status shared by successful logins, plus a list of
 * texts for email verification.
 */
package com.didi.unifylogin.base.net.pojo.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SignInByCodeResponse extends BaseLoginSuccessResponse implements Serializable {
    /**
     * Texts of the email-verification step (errno 41012).
     */
    @SerializedName("verify_email_texts")
    public List<String> verifyEmailTexts;
}
