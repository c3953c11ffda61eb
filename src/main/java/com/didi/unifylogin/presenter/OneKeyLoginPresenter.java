/*
 * Presenter for the one-key login home screen. nextOperate needs the legal-agreement checkbox
 * ticked before it continues; when it is unticked it shows a tip, writes a log line and sends an
 * event. getThirdPartyLoginList builds the alternative login buttons from the cached third-party
 * entries, leaves out one-key entries and filters the rest by the login types stored in
 * LoginStore. editPhone and loginTypeNotAvailable both fall back to phone-number input.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import com.didi.unifylogin.base.manager.LoginFragmentManager;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.IOneKeyLoginPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ability.IOneKeyLoginView;

import lib.core.common.util.cache.CacheFilter;
import ext.core.thirdparty.base.ThirdLoginEntry;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 一键登录界面presenter
 */
public class OneKeyLoginPresenter extends AbsLoginHomeBasePresenter<IOneKeyLoginView> implements IOneKeyLoginPresenter {

    public OneKeyLoginPresenter(IOneKeyLoginView view, Context context) {
        super(view, context);
    }

    @Override
    public void editPhone() {
        transform(LoginState.STATE_INPUT_PHONE);
    }

    @Override
    public void nextOperate() {
        if (view.isAgreeLaw()) {
            view.showBtnLoading();
            view.getBaseActivity();
            new LoginBasePresenter.ThirdLoginListener(null);
            throw null;
        } else {
            // The checkbox is unticked, so the user sees the tip, the refusal is logged and
            // tracked, and no login starts.
            view.showLawTip();
            LoginLog.write("LoginPhonePresenter lawCheckbox is not selected");
            new LoginOmegaUtil("tone_p_x_law_confm_sw").send();
        }

    }

    @Override
    public void loginTypeNotAvailable() {
        //跳输入手机号界面
        LoginFragmentManager.transform(null, LoginState.STATE_INPUT_PHONE, view);
    }

    @Override
    public List<ThirdLoginEntry> getThirdPartyLoginList() {
        // The cache is loaded before CacheFilter.thirdLoginList is read; if that list is still
        // null, the result is an empty list.
        CacheFilter.load();
        List<ThirdLoginEntry> thirdLoginData = new CopyOnWriteArrayList<>();
        List<ThirdLoginEntry> thirdLoginList = CacheFilter.thirdLoginList;
        if (thirdLoginList != null) {
            List<String> availableLoginType = LoginStore.getInstance().getAvailableLoginType();
            for (ThirdLoginEntry thirdLoginEntry : thirdLoginList) {
                // One-key entries never appear in the returned list.
                if (!thirdLoginEntry.isOneKeyLogin()) {
                    //未开启登录方式校验或无可用列表时直接展示
                    if (!LoginStore.getInstance().getLoginTypeValidity()) {
                        // An entry is kept when validity checking is off, when no available-type
                        // list is stored, or when its channel is in that list. For example, with
                        // checking on and types [a, b], an entry with channel b is kept and one
                        // with channel c is dropped.
                        thirdLoginData.add(thirdLoginEntry);
                    } else if (availableLoginType == null) {
                        thirdLoginData.add(thirdLoginEntry);
                    } else if (availableLoginType.contains(thirdLoginEntry.getChannel())) {
                        thirdLoginData.add(thirdLoginEntry);
                    }
                }
            }
        }
        return thirdLoginData;
    }

}
