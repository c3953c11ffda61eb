/*
 * Declares what a phone-number input screen must support: setting and reading the number, toggling
 * a problem hint, showing a phone error, and choosing among several roles.
 */
package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.net.pojo.response.GateKeeperResponse;

import java.util.List;

public interface IInputPhoneView extends ILoginHomeView {
    /**
     * 设置电话号码
     */
    void setPhone(String phoneNumber);


    /**
     * 获取电话号码
     */
    String getPhone();


    /**
     * 设置问题可见性
     */
    void setProblemVisibility(boolean visibility);

    /**
     * 显示电话号码错误信息
     */
    void showPhoneError(String msg);


    /**
     * 多身份弹窗选择
     */
    void selectDoubleIdentity(List<GateKeeperResponse.Role> list);

}
