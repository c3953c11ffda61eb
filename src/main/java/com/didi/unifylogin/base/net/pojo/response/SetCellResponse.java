/*
 * Answer to setting a cell: a text, a prompt page description, and a session ID and access token
 * read from snake_case keys.
 */
package com.didi.unifylogin.base.net.pojo.response;

import com.didi.unifylogin.base.net.pojo.entity.PromptPageData;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SetCellResponse extends BaseResponse implements Serializable {
    public String text;
    public PromptPageData prompt;
    @SerializedName("session_id")
    public String sessionId;
    @SerializedName("access_token")
    public String accessToken;
}
