/*
 * Request parameters for the login type list call, built from BaseParam with the login scene fixed
 * at -1.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import java.io.Serializable;

/**
 * 描述:  拉取登录方式列表接口参数
 *
 */
public final class LoginTypeParam extends BaseParam implements Serializable {

    public LoginTypeParam(Context context) {
        super(context, -1);
    }
}
