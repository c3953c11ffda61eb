package com.didi.dr.message.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Message header with type, send id and reply id, which Gson writes under the short keys a, b and
 * c. The setters return this, so calls can be chained.
 */
public class Header implements Serializable{
    @SerializedName("a")
    public int type;

    @SerializedName("b")
    public int sendId;

    @SerializedName("c")
    public int replyId;

    public Header(){}

    public Header(int type, int sendId, int replyId) {
        this.type = type;
        this.sendId = sendId;
        this.replyId = replyId;
    }

    /**
     * A reply id counts only when positive, so the default 0 or a negative value means none.
     */
    public boolean hasReplyId() {
        return getReplyId() > 0;
    }

    public int getReplyId() {
        return replyId;
    }

    public int getSendId() {
        return sendId;
    }

    public int getType() {
        return type;
    }
    
    public Header setReplyId(int replyId) {
        this.replyId = replyId;
        return this;
    }

    public Header setSendId(int sendId) {
        this.sendId = sendId;
        return this;
    }

    public Header setType(int type) {
        this.type = type;
        return this;
    }
}
