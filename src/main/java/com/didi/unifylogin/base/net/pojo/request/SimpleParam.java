/*
 * Request that adds only a ticket to what BaseParam holds; setTicket returns this so it chains
 * after the constructor.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import java.io.Serializable;

public class SimpleParam extends BaseParam implements Serializable {
    public String ticket;

    public SimpleParam(Context context, int loginScene) {
        super(context, loginScene);
    }

    public SimpleParam setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }
}
