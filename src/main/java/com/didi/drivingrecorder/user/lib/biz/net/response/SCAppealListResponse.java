/*
 * List of special-vehicle appeal records. Gson fills the field result from the JSON key list.
 */
package com.didi.drivingrecorder.user.lib.biz.net.response;

import com.didi.drivingrecorder.net.http.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 特殊车辆申诉列表
 */

public class SCAppealListResponse extends BaseResponse {
    /**
     * Maps the JSON key list onto this field, so renaming the field does not change the wire name.
     */
    @SerializedName("list")
    public ArrayList<SpecialCarAppealBean> result;

    public ArrayList<SpecialCarAppealBean> getResult() {
        return result;
    }

    public void setResult(ArrayList<SpecialCarAppealBean> result) {
        this.result = result;
    }

}
