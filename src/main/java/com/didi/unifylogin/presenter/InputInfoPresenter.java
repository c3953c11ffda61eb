/*
 * Sends the first name, last name, email and promo code typed on the info screen to the set-email
 * endpoint, using the temporary token from LoginStore as the ticket. The reply's errno picks the
 * next step. On 0 the masked email is saved and the flow moves to the next info screen. On 41029
 * the masked email is also saved, but the flow stops on a promo dialog or an error. Every other
 * code, and any network failure, hides loading and shows an error.
 */
package com.didi.unifylogin.presenter;

import com.garmetro.fleetdriver.user.R;

import android.content.Context;
import android.text.TextUtils;

import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SetEmailParam;
import com.didi.unifylogin.base.net.pojo.response.SetEmailResponse;
import com.didi.unifylogin.base.presenter.LoginBaseFillerPresenter;
import com.didi.unifylogin.presenter.ability.IInputInfoPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.view.ability.IInputInfoView;
import com.didichuxing.foundation.rpc.RpcService;

import app.util.text.TextUtils2;

import java.io.IOException;

public class InputInfoPresenter extends LoginBaseFillerPresenter<IInputInfoView> implements IInputInfoPresenter {

    public InputInfoPresenter(IInputInfoView view, Context context) {
        super(view, context);
    }

    @Override
    public void fillInInfo() {
        view.showLoading(null);
        // The ticket is the temporary token, not the regular token, so that token must be stored
        // before this step runs.
        SetEmailParam param = new SetEmailParam(context, getSceneNum())
                .setTicket(LoginStore.getInstance().getTemporaryToken())
                .setFirstName(view.getFirstName())
                .setLastName(view.getLastName())
                .setNewEmail(view.getEmail())
                .setPromoCode(view.getPromoCode());
        // A plain RpcService callback is used, so every errno and every I/O failure is handled in
        // the two methods below.
        LoginModel.getNet(context).setEmail(param, new RpcService.Callback<SetEmailResponse>() {
            @Override
            public void onSuccess(SetEmailResponse response) {
                switch (response.errno) {
                    case 0://补充信息成功，流转到下一个界面
                        LoginStore.getInstance().setAndSaveHideEmail(response.email);
                        // Loading is not hidden here; the view stays in its loading state when
                        // goFillNextInfo is called.
                        goFillNextInfo();
                        break;
                    case 41029://推广码异常
                        // The masked email is saved even though the promo code failed, as in the
                        // success case.
                        LoginStore.getInstance().setAndSaveHideEmail(response.email);
                        view.hideLoading();
                        if (response.promoConfig != null) {
                            view.showPromoDialog(response.promoConfig);
                        } else {
                            // An empty server message falls back to the generic network error
                            // string; the default case uses the same fallback.
                            view.showError(TextUtils.isEmpty(response.error)
                                    ? context.getResources().getString(R.string.login_unify_net_error)
                                    : response.error);
                        }
                        break;
                    default:
                        view.hideLoading();
                        if (response.errno == 51002) {
                            // Only errno 51002 also logs an event before the shared error display.
                            TextUtils2.sendLoginOmega("tone_p_x_email_reg");
                        }
                        view.showError(TextUtils.isEmpty(response.error)
                                ? context.getResources().getString(R.string.login_unify_net_error)
                                : response.error);
                        break;
                }
            }

            @Override
            public void onFailure(IOException e) {
                view.hideLoading();
                // An I/O failure carries no server message, so the generic network error text is
                // always shown.
                view.showError(context.getResources().getString(R.string.login_unify_net_error));
            }
        });
    }
}
