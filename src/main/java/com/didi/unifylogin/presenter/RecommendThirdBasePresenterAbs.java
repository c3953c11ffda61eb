/*
 * Home-screen presenter that features one recommended third-party login as its main button.
 * getThirdPartyLoginList must run before nextOperate. It picks the entry whose channel matches
 * messenger's recommended type, stores it in recommendThirdLogin and labels the button; the other
 * entries, filtered by LoginStore's available types, form the secondary list with a one-key phone
 * entry added at the end. nextOperate checks the legal agreement and then starts the recommended
 * login through getThirdPartyToken.
 */
package com.didi.unifylogin.presenter;

import com.garmetro.fleetdriver.user.R;

import android.content.Context;

import com.didi.unifylogin.base.manager.LoginFragmentManager;
import com.didi.unifylogin.onekey.OneKeyLoginHelper;
import com.didi.unifylogin.onekey.OneKeyPhoneLogin;
import com.didi.unifylogin.presenter.ability.IThirdLoginPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ability.IRecommendThirdView;

import lib.core.common.util.cache.CacheFilter;
import ext.core.thirdparty.base.ThirdLoginEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面推荐三方的Presenter
 */
public class RecommendThirdBasePresenterAbs extends AbsLoginHomeBasePresenter<IRecommendThirdView> implements IThirdLoginPresenter {

    /**
     * Set by getThirdPartyLoginList; it stays null when no cached entry matches the recommended
     * type, and then toLogin does nothing.
     */
    public ThirdLoginEntry recommendThirdLogin;

    public RecommendThirdBasePresenterAbs(IRecommendThirdView view, Context context) {
        super(view, context);
    }


    @Override
    public List<ThirdLoginEntry> getThirdPartyLoginList() {
        CacheFilter.load();
        List<ThirdLoginEntry> thirdLoginData = new ArrayList<>();
        List<ThirdLoginEntry> thirdLoginList = CacheFilter.thirdLoginList;
        if (thirdLoginList != null) {
            List<String> availableLoginType = LoginStore.getInstance().getAvailableLoginType();
            for (ThirdLoginEntry thirdLoginEntry : thirdLoginList) {
                if (!thirdLoginEntry.isOneKeyLogin()) {
                    // The recommended entry is left out of the returned list and skips the
                    // available-type check; if several entries match, the last one wins.
                    if (thirdLoginEntry.getChannel().equals(messenger.getRecommendThirdType())) {
                        recommendThirdLogin = thirdLoginEntry;
                        view.setButtonTxt(context.getString(R.string.login_unify_recommend_third_btn, recommendThirdLogin.getText()));
                        view.setThirdChannel(recommendThirdLogin.getChannel());
                    } else {
                        //未开启登录方式校验或无可用列表时直接展示
                        if (!LoginStore.getInstance().getLoginTypeValidity()) {
                            // The one-key screen uses the same rule: an entry is kept when
                            // validity checking is off, when there is no available-type list, or
                            // when its channel is in that list.
                            thirdLoginData.add(thirdLoginEntry);
                        } else if (availableLoginType == null) {
                            thirdLoginData.add(thirdLoginEntry);
                        } else if (availableLoginType.contains(thirdLoginEntry.getChannel())) {
                            thirdLoginData.add(thirdLoginEntry);
                        }
                    }
                }
            }
            //末尾增加一键登录
            thirdLoginData.add(new OneKeyPhoneLogin(context, this, view, null));
        }

        // The one-key phone entry is added only when the cache list is non-null, so a null cache
        // gives an empty list.
        return thirdLoginData;
    }

    public void getThirdPartyToken(ThirdLoginEntry thirdLoginEntry, boolean isRotation) {
        // A null entry returns before the click event is sent.
        if (thirdLoginEntry == null) {
            return;
        }

        if (thirdLoginEntry.isSupport()) {
            // With isRotation true, as toLogin passes, the loading shows on the button; with
            // false, the full loading view is shown.
            if (!isRotation) {
                view.showLoading(null);
            } else {
                view.showBtnLoading();
            }

            if (thirdLoginEntry.isOneKeyLogin()) {
                OneKeyLoginHelper.openOneKey(view, context);
            } else {
                toThirdPartyLogin(thirdLoginEntry, isRotation);
            }
        } else {
            // An unsupported entry only shows an error; in the one-key case a failure event with
            // error_type getphone is also sent.
            if (thirdLoginEntry.isOneKeyLogin()) {
                view.showError(this.context.getResources().getString(R.string.login_unify_onekey_get_token_error));
                new LoginOmegaUtil("tone_p_x_onekeylogin_fail").add("error_type", "getphone").send();
            } else {
                view.showError(this.context.getResources().getString(R.string.login_unify_third_party_get_token_error));
            }

        }
        // Sent for every non-null entry, whether it is supported or not.
        new LoginOmegaUtil("tone_p_x_login_social_ck", thirdLoginEntry).send();
    }


    @Override
    public void loginTypeNotAvailable() {
        //跳输入手机号界面
        LoginFragmentManager.transform(null, LoginState.STATE_INPUT_PHONE, view);
    }

    @Override
    public void nextOperate() {
        if (!view.isAgreeLaw()) {
            view.showLawTip();
            LoginLog.write("LoginPhonePresenter lawCheckbox is not selected");
            new LoginOmegaUtil("tone_p_x_law_confm_sw").send();
        } else {
            toLogin();
        }

    }

    public void toLogin() {
        // Always passes isRotation true, so the recommended login shows its loading on the button.
        if (recommendThirdLogin != null) {
            getThirdPartyToken(recommendThirdLogin, true);
        }
    }

}
