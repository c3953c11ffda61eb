/*
 * Drives the home-page third-party login screen. initView inflates the layout and binds widgets,
 * mostly to fields inherited from the base fragment, and bindPresenter creates the presenter. Each
 * updateView logs an impression, hides the third-way hint and registers a shared login-type
 * callback. When that callback succeeds, the channel stored on the messenger decides whether the
 * third-party view is shown or the presenter is told the type is unavailable. onDestroy clears the
 * callback.
 */
package com.didi.unifylogin.view;

import com.garmetro.fleetdriver.user.R;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.view.AbsLoginHomeFragment;
import com.didi.unifylogin.callback.CallbackManager;
import com.didi.unifylogin.presenter.RecommendThirdBasePresenterAbs;
import com.didi.unifylogin.presenter.ability.IThirdLoginPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ability.IRecommendThirdView;

/**
 * 首页第三方登录
 */
public class RecommendThirdFragment extends AbsLoginHomeFragment<IThirdLoginPresenter> implements IRecommendThirdView {

    /**
     * Bound in initView and hidden on every updateView.
     */
    public TextView mThirdWayHint;

    @Override
    public LoginState getNowState() {
        return LoginState.STATE_RECOMMEND_THIRD;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // Each id looked up below must exist in this layout, or the matching field stays null.
        View root = inflater.inflate(R.layout.login_unify_fragment_third_recommend, container, false);
        mThirdPartHintLayout = root.findViewById(R.id.rl_third_part_hint);
        mThirdPartLoginView = root.findViewById(R.id.third_part_login);
        mNextButton = root.findViewById(R.id.btn_next);
        mLoginWithProblemText = root.findViewById(R.id.text_login_with_problem);
        mLoginTopInfoView = root.findViewById(R.id.login_top_view);
        homeContentView = root.findViewById(R.id.login_home_content_view);
        lawLinkTv = root.findViewById(R.id.tv_law);
        lawCheckBox = root.findViewById(R.id.cb_law);
        lawTipView = root.findViewById(R.id.law_tip_view);
        lawLayout = root.findViewById(R.id.law_layout);
        lawCbLl = root.findViewById(R.id.ll_cb_law);
        lawCheckLinear = root.findViewById(R.id.ll_law);
        mThirdWayHint = root.findViewById(R.id.tv_third_hint);
        return root;
    }

    @Override
    public void updateView() {
        super.updateView();
        // For example, with half-screen login enabled the event carries abtest "popuplogin",
        // otherwise "normal".
        new LoginOmegaUtil("pub_login_recommendpage_sw")
                .add("page", LoginOmegaUtil.getPageName(messenger.getChannel()))
                .add("abtest", LoginPreferredConfig.isEnableHalfScreenLogin() ? "popuplogin" : "normal")
                .send();
        mThirdWayHint.setVisibility(View.GONE);
        // The callback sits in a single companion slot, so this replaces any earlier one;
        // onDestroy resets it to null.
        CallbackManager.Companion.setLoginTypeCallback(new CallbackManager.LoginTypeCallback() {
            @Override
            public void onSuccess() {
                // Uses the channel set through setThirdChannel, read when the callback fires
                // rather than at registration.
                if (LoginStore.getInstance().getAvailableLoginType().contains(messenger.getChannel())) {
                    showThirdPartyView();
                } else {
                    presenter.loginTypeNotAvailable();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CallbackManager.Companion.setLoginTypeCallback(null);
    }

    @Override
    public IThirdLoginPresenter bindPresenter() {
        return new RecommendThirdBasePresenterAbs(this, getContext());
    }

    @Override
    public boolean showLaw() {
        // Both null and an empty law hint give false.
        return !TextUtils.isEmpty(LoginPreferredConfig.getLawHint());
    }

    @Override
    public boolean supportLaw() {
        return true;
    }

    @Override
    public void setButtonTxt(String txt) {
        // The button is enabled before its text is set, so a new label never shows on a disabled
        // button.
        mNextButton.setEnabled(true);
        mNextButton.setBtnText(txt);
    }

    @Override
    public void setOtherClause(SpannableStringBuilder spanHint) {
        super.setOtherClause(spanHint);
        // A null hint leaves the law layout's visibility as it was, while an empty one hides it.
        if (spanHint == null) {
            return;
        }
        lawLayout.setVisibility(spanHint.toString().length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setThirdChannel(String name) {
        // updateView and the login-type callback read this channel.
        messenger.setChannel(name);
    }
}
