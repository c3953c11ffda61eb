/*
 * Wi-Fi credentials for the device, together with the id of the command they answer and a response
 * time, all as public fields with plain accessors.
 */
package com.didi.drivingrecorder.user.lib.biz.net.response;

import com.didi.drivingrecorder.net.http.BaseResponse;

/**
 * wifi账号密码
 */

public class WifiResponse extends BaseResponse {
    public String account;//当前wifi账号
    public String commandId;//命令id
    public String password;//当前wifi密码
    public long responseTime;

    public String getAccount() {
        return account;
    }

    public String getCommandId() {
        return commandId;
    }

    public String getPassword() {
        return password;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCommandId(String commandId) {
        this.commandId = commandId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }
}
