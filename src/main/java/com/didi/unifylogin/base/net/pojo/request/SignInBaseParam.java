/*
 * Sign-in parameter base that adds a policy_id_list to the device, location and city fields of
 * BaseSensitiveParam.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import app.policy.model.PolicyIdList;

import java.io.Serializable;

public class SignInBaseParam extends BaseSensitiveParam implements Serializable {

    /**
     * policy_id_list
     */
    public PolicyIdList policy_id_list = new PolicyIdList();

    public SignInBaseParam(Context context, int loginScene) {
        super(context, loginScene);
    }

    public PolicyIdList getPolicy_id_list() {
        return policy_id_list;
    }

    /**
     * Replaces the PolicyIdList made by the field initializer, or sets the field to null if null
     * is passed, and returns this for chaining.
     */
    public SignInBaseParam setPolicy_id_list(PolicyIdList policy_id_list) {
        this.policy_id_list = policy_id_list;
        return this;
    }
}
