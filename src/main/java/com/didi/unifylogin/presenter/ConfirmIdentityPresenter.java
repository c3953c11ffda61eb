/*
 * Asks the server to check the identity of the cell held in messenger, and moves the login flow on
 * when the check passes. getIdentity builds a CheckIdentityParam for the current scene and sends
 * it through LoginModel's checkUserIdentity call. The anonymous callback turns the reply into one
 * of three outcomes: a scene change plus a state transition, a phone-field error, or a general
 * error message. The presenter accepts any ILoginBaseFragment and uses the phone-specific error
 * display only when the view also implements IConfirmPhoneView.
 */
package com.didi.unifylogin.presenter;

import com.garmetro.fleetdriver.user.R;

import android.content.Context;

import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.CheckIdentityParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didi.unifylogin.presenter.ability.IConfirmPhonePresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.view.ability.IConfirmPhoneView;
import com.didichuxing.foundation.rpc.RpcService;

import android.text.TextUtils;

import java.io.IOException;

public class ConfirmIdentityPresenter extends LoginBasePresenter<ILoginBaseFragment> implements IConfirmPhonePresenter {
    public ConfirmIdentityPresenter(ILoginBaseFragment iBaseLoginView, Context context) {
        super(iBaseLoginView, context);
    }

    @Override
    public void getIdentity() {
        CheckIdentityParam param = new CheckIdentityParam(context, messenger.getSceneNum());
        // The cell goes out in exactly one form: the getRSAData result in the encrypted field when
        // sensitive-info encryption is configured, otherwise the plain cell.
        if (LoginPreferredConfig.isSensitiveInfoEncrypt() ) {
            param.setCellEncrypted(RsaEncryptUtil.getRSAData(context, messenger.getCell()));
        } else {
            param.setCell(messenger.getCell());
        }
        LoginModel.getNet(context).checkUserIdentity(param, new RpcService.Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Loading is hidden here and in onFailure, but getIdentity never shows it, so the
                // caller is expected to have shown it before calling.
                view.hideLoading();
                if (response == null) {
                    view.showError(context.getString(R.string.login_unify_net_error));
                    return;
                }
                switch (response.errno) {
                    case 0:
                        setScene(LoginScene.SCENE_CERTIFICATION_LOGIN);
                        transform(LoginState.STATE_CHECK_IDENTITY);
                        break;

                    case 40001:
                        // For errno 40001 the server's message goes to the phone-specific error
                        // only when the view supports it. Otherwise it falls back to a general
                        // error, which shows the network-error string when the message is empty.
                        if (view instanceof IConfirmPhoneView) {
                            ((IConfirmPhoneView) view).showPhoneError(response.error);
                        } else {
                            view.showError(TextUtils.isEmpty(response.error) ?
                                    context.getString(R.string.login_unify_net_error) : response.error);
                        }
                        break;

                    default:
                        view.showError(TextUtils.isEmpty(response.error) ?
                                context.getString(R.string.login_unify_net_error) : response.error);
                        break;
                }
            }

            @Override
            public void onFailure(IOException e) {
                view.showError(context.getString(R.string.login_unify_net_error));
                view.hideLoading();
            }
        });
    }
}
