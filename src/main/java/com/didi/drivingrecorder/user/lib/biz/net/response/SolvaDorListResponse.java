/*
 * Response whose payload is one SolvaDorListData object held in data, which stays null until set.
 */
package com.didi.drivingrecorder.user.lib.biz.net.response;

public class SolvaDorListResponse extends BaseResponse2 {

    public SolvaDorListData data;

    public SolvaDorListData getData() {
        return data;
    }

    public void setData(SolvaDorListData data) {
        this.data = data;
    }
}
