/*
 * Asks the user to confirm a QR-code login. Tapping next sends the code sign kept in the
 * messenger's temp data and the stored login token to the network layer. A zero errno ends the
 * flow with RESULT_OK, and the cancel text ends it with RESULT_CANCELED. The generic
 * LoginBasePresenter is enough because the request is made directly from this fragment.
 */
package com.didi.unifylogin.view;

import com.garmetro.fleetdriver.user.R;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.ConfirmQRParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.customview.LoginCustomButton;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;


/**
 * 确认二维码登录页面
 */
public class ConfirmQRCFragment extends AbsLoginBaseFragment {

    // 按钮 > 取消
    public TextView cancelTv;

    @Override
    public ILoginBasePresenter bindPresenter() {
        return new LoginBasePresenter<>(this, context);
    }

    @Override
    public LoginState getNowState() {
        return LoginState.STATE_CONFIRM_QRC;
    }

    @Override
    public void initListener() {
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmQRC();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling never contacts the server; the flow just ends as cancelled.
                onFlowFinish(Activity.RESULT_CANCELED);
            }
        });
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.login_unify_fragment_confirm_qrc,
                container, false);
        mNextButton = view.findViewById(R.id.btn_next);
        cancelTv = view.findViewById(R.id.tv_cancel);
        return view;
    }

    @Override
    public void updateView() {
        super.updateView();
        // Hides the left title-bar item, so leaving goes through the two buttons.
        setTitleBarLeftVisible(false);
    }

    private void confirmQRC() {
        // The loading indicator shows before the request and is tied to this fragment through the
        // callback.
        showLoading(null);
        LoginModel.getNet(context).confirmQRCodeLogin(new ConfirmQRParam(context, presenter.getSceneNum())
                        .setCodeSign(messenger.getTempData())
                        .setTicket(LoginStore.getInstance().getToken()),
                new LoginServiceCallback<BaseResponse>(ConfirmQRCFragment.this) {

                    @Override
                    public boolean handleResponse(BaseResponse baseResponse) {
                        // Only errno 0 finishes the flow. Any other value returns false, so this
                        // override does not treat the response as handled.
                        if (baseResponse.errno == 0) {
                            onFlowFinish(Activity.RESULT_OK);
                            return true;
                        }
                        return false;
                    }
                });
    }
}
