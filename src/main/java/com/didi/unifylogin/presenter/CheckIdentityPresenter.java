/*
 * Sends the typed name and ID number, together with the cell from the messenger, to the server's
 * identity check. The cell is encrypted when sensitive-info encryption is on. On errno 0, a new
 * LoginIdentityPresenter built on the same view and context carries the login on.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.CheckIdentityParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.ICheckIdentityPresenter;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.ability.ICheckIdentityView;
import com.garmetro.fleetdriver.user.R;

/**
 * Login by name and ID number (the identity check screen outside SCENE_OLD_PHONE_NO_USE): the
 * server checks them against the cell's account, then LoginIdentityPresenter signs it in.
 */
public class CheckIdentityPresenter extends LoginBasePresenter<ICheckIdentityView> implements ICheckIdentityPresenter {

    public CheckIdentityPresenter(ICheckIdentityView view, Context context) {
        super(view, context);
    }

    @Override
    public void checkIdentity() {
        view.showBtnLoading();
        CheckIdentityParam param = new CheckIdentityParam(context, getSceneNum())
                .setName(view.getUserName())
                .setIdNum(view.getUserId());
        if (LoginPreferredConfig.isSensitiveInfoEncrypt()) {
            param.setCellEncrypted(RsaEncryptUtil.getRSAData(context, messenger.getCell()));
        } else {
            param.setCell(messenger.getCell());
        }
        LoginModel.getNet(context).checkUserIdentity(param, new LoginServiceCallback<BaseResponse>(view) {
            @Override
            public boolean handleResponse(BaseResponse response) {
                if (response.errno == 0) {
                    new LoginIdentityPresenter(view, context).loginByIdentity();
                    return true;
                }
                // For 41010 a dialog appears whose only button closes it. Its text falls back to
                // the string resource when the server's error is empty.
                if (response.errno == 41010) {
                    view.showTitleDialog(TextUtils.isEmpty(response.error)
                                    ? context.getString(R.string.login_unify_check_identity_fail) : response.error,
                            context.getString(R.string.login_unify_str_know_btn), v -> { });
                    return true;
                }
                // Any other nonzero errno returns false, so LoginServiceCallback deals with it.
                return false;
            }
        });
    }
}
