/*
 * Drives the phone input screen from the button press to the code screen. nextOperate validates
 * the number and stores it, then calls gateKeeper directly or waits for the app's interceptor.
 * gateKeeper gets the user type and roles from the server, and goLogin sends a code and moves to
 * STATE_CODE.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.GateKeeperParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.net.pojo.response.GateKeeperResponse;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.presenter.ability.IInputPhonePresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.utils.phone.PhoneUtils;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.ability.IInputPhoneView;
import com.garmetro.fleetdriver.user.R;

/**
 * The phone screen's presenter: checks the number and the clause, runs the app's check
 * (BeforeLoginRegisterInterceptor), asks the server for the number's roles, and sends the code
 * that the code screen then signs in with.
 */
public class LoginPhonePresenter extends AbsLoginHomeBasePresenter<IInputPhoneView> implements IInputPhonePresenter {

    public LoginPhonePresenter(IInputPhoneView view, Context context) {
        super(view, context);
    }

    @Override
    public void nextOperate() {
        // The normalized form is what gets validated, stored in the messenger and handed to the
        // interceptor.
        final String phone = PhoneUtils.toNormalPhone(view.getPhone());
        if (!PhoneUtils.isPhoneNum(phone)) {
            view.showPhoneError(context.getString(R.string.login_unify_input_right_phone));
            return;
        }
        // An unchecked clause stops the flow here with a tip, a log line and an event, before
        // anything is stored or loading is shown.
        if (!view.isAgreeLaw()) {
            view.showLawTip();
            LoginLog.write("LoginPhonePresenter lawCheckbox is not selected");
            new LoginOmegaUtil("tone_p_x_law_confm_sw").send();
            return;
        }
        // The cell must be stored before the interceptor runs, because gateKeeper and goLogin read
        // it from the messenger and not from phone.
        messenger.setCell(phone);
        view.showBtnLoading();
        LoginListeners.BeforeLoginRegisterInterceptor interceptor = ListenerManager.getBeforeLoginRegisterInterceptor();
        // When ListenerManager has no interceptor, the server check starts at once.
        if (interceptor == null) {
            gateKeeper();
            return;
        }
        // The flow pauses until the app calls back; the button stays in its loading state until
        // then.
        interceptor.onInterceptor(phone, new LoginListeners.BeforeInterceptorCallback() {
            @Override
            public void onContinue() {
                gateKeeper();
            }

            @Override
            public void onInterrupt(String msg) {
                view.hideLoading();
                view.showError(TextUtils.isEmpty(msg) ? context.getString(R.string.login_unify_net_error) : msg);
            }
        });
    }

    /**
     * A number with several roles chooses one first (selectDoubleIdentity, then goLogin).
     */
    private void gateKeeper() {
        GateKeeperParam param = new GateKeeperParam(context, getSceneNum());
        if (LoginPreferredConfig.isSensitiveInfoEncrypt()) {
            param.setCellEncrypted(RsaEncryptUtil.getRSAData(context, messenger.getCell()));
        } else {
            param.setCell(messenger.getCell());
        }
        LoginModel.getNet(context).gateKeeper(param, new LoginServiceCallback<GateKeeperResponse>(view, false) {
            @Override
            public boolean handleResponse(GateKeeperResponse response) {
                if (response.errno != 0) {
                    return false;
                }
                messenger.setUserType(response.usertype);
                // The roles decide the path. Two or more go to the view after loading is hidden,
                // and the flow waits for a choice. Exactly one is saved as the role and its
                // login_type is passed on; for example, one role with id 3 saves role 3 before
                // goLogin. A null or empty list falls back to LOGIN_TYPE_CODE.
                if (response.roles != null && response.roles.size() > 1) {
                    view.hideLoading();
                    view.selectDoubleIdentity(response.roles);
                } else if (response.roles != null && response.roles.size() == 1) {
                    LoginStore.getInstance().setAndSaveRole(response.roles.get(0).id);
                    goLogin(response.roles.get(0).login_type);
                } else {
                    goLogin(GateKeeperResponse.LOGIN_TYPE_CODE);
                }
                return true;
            }
        });
    }

    /**
     * Every login type signs in with a code here: the code is sent and the code screen shown.
     */
    @Override
    public void goLogin(int loginType) {
        // loginType only reaches the log line. Code type 0 is stored in the messenger and used in
        // the request, so the code screen starts on that channel.
        LoginLog.write("LoginPhonePresenter goLogin type:" + loginType);
        view.showBtnLoading();
        messenger.setCodeType(0);
        LoginModel.getNet(context).sendCode(BaseCodePresenter.newSendCodeParam(context, getSceneNum(), messenger.getCell(), 0),
                new LoginServiceCallback<BaseResponse>(view) {
                    @Override
                    public boolean handleResponse(BaseResponse response) {
                        if (response.errno != 0) {
                            return false;
                        }
                        // The screen changes only after the server has accepted the send; on
                        // failure the phone screen stays.
                        transform(LoginState.STATE_CODE);
                        return true;
                    }
                });
    }
}
