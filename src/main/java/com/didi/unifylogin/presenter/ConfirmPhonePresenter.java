/*
 * Requests identity data for a phone number and, on success, moves the flow to the new-phone
 * state. getIdentity fills a GetIdentityParam from messenger, choosing between the encrypted-cell
 * form and the plain-cell form. LoginModel's getIdentity call then reports back through an
 * anonymous callback that maps errno to a transition, a phone-field error or a general error.
 * Unlike ConfirmIdentityPresenter, the view type here is IConfirmPhoneView, so showPhoneError
 * needs no type check.
 */
package com.didi.unifylogin.presenter;

import com.garmetro.fleetdriver.user.R;

import android.content.Context;

import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.GetIdentityParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.IConfirmPhonePresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.view.ability.IConfirmPhoneView;
import com.didichuxing.foundation.rpc.RpcService;

import android.text.TextUtils;

import java.io.IOException;

public class ConfirmPhonePresenter extends LoginBasePresenter<IConfirmPhoneView> implements IConfirmPhonePresenter {
    public ConfirmPhonePresenter(IConfirmPhoneView iBaseLoginView, Context context) {
        super(iBaseLoginView, context);
    }


    @Override
    public void getIdentity() {
        GetIdentityParam param = new GetIdentityParam(context, messenger.getSceneNum());
        // There are two request shapes. With no encrypted cell in messenger, encryptedCell is sent
        // blank and the cell goes encrypted or plain according to the config. With one, the plain
        // cell is blanked, the encrypted cell is forwarded as is, and the getRSAData form of the
        // cell is added whatever the config flag says.
        if (TextUtils.isEmpty(messenger.getEncryptedCell())) {
            // phone not encrypt
            param.setEncryptedCell("");
            if (LoginPreferredConfig.isSensitiveInfoEncrypt()) {
                param.setCellEncrypted(RsaEncryptUtil.getRSAData(context, messenger.getCell()));
            } else {
                param.setCell(messenger.getCell());
            }

        } else {
            // phone encrypted
            param.setCell("");
            param.setEncryptedCell(messenger.getEncryptedCell());
            param.setCellEncrypted(RsaEncryptUtil.getRSAData(context, messenger.getCell()));
        }

        LoginModel.getNet(context).getIdentity(param, new RpcService.Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                view.hideLoading();
                if (response == null) {
                    view.showError(context.getString(R.string.login_unify_net_error));
                    return;
                }
                switch (response.errno) {
                    case 0:
                        transform(LoginState.STATE_NEW_PHONE);
                        break;

                    case 40001:
                        view.showPhoneError(response.error);
                        break;

                    default:
                        // An empty server message is replaced by the network-error string, so the
                        // user always sees some text.
                        view.showError(TextUtils.isEmpty(response.error) ?
                                context.getString(R.string.login_unify_net_error) : response.error);
                        break;
                }
            }

            @Override
            public void onFailure(IOException e) {
                view.hideLoading();
                view.showError(context.getString(R.string.login_unify_net_error));
            }
        });
    }
}
