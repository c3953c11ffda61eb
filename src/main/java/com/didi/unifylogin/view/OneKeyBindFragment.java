/*
 * Reuses the one-key login screen as the entry point for binding a phone number. The main button
 * runs the presenter's next step, and the secondary link switches to STATE_BIND_THIRD_PHONE to
 * bind a different number. updateView relabels the inherited views, hides the login-problem link
 * and drops any extra clause text. It also marks the messenger as a bind flow under the
 * SCENE_THIRD_ONE_BIND_LOGIN scene.
 */
package com.didi.unifylogin.view;

import com.garmetro.fleetdriver.user.R;

import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;

import app.util.text.TextUtils2;

/**
 * 一键授权绑定手机号入口页
 */
public final class OneKeyBindFragment extends OneKeyLoginFragment {

    @Override
    public LoginState getNowState() {
        return LoginState.STATE_THIRD_ONE_KEY_BIND;
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = super.initView(inflater, container);
        return view;
    }

    @Override
    public void initListener() {
        super.initListener();

        // These listeners are set after super.initListener, so they replace whatever the parent
        // put on the same two views.
        mNewPhoneWay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextUtils2.sendLoginOmega("pub_authorized_login_bind_othernumber_ck");
                presenter.transform(LoginState.STATE_BIND_THIRD_PHONE);
            }
        });

        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.nextOperate();
                new LoginOmegaUtil("pub_authorized_login_oauth_ck").send();
            }
        });
    }

    /**
     * 清空其他条款文案后交给父类处理
     * @param sb 条款文案
     */
    @Override
    public void setOtherClause(SpannableStringBuilder sb){
        // Clearing the builder in place also empties it for the parent call, and a null builder is
        // passed through untouched.
        if (sb != null) {
            sb.clear();
        }
        super.setOtherClause(sb);
    }

    @Override
    public void updateView() {
        super.updateView();

        mLoginTopInfoView.setLogoShow(false);
        mLoginTopInfoView.setTitle(context.getString(R.string.login_unify_one_key_bind_title));
        mLoginTopInfoView.setSubTitleStyle(context, 3, 30.0F);
        mLoginTopInfoView.setSubTitle(context.getString(R.string.login_unify_one_key_bind_subtitle));
        // This layout is forced visible when it exists, whatever the parent set.
        if (mNewOtherWayLayout != null) {
            mNewOtherWayLayout.setVisibility(View.VISIBLE);
        }
        mLoginWithProblemText.setVisibility(View.GONE);

        mNewPhoneWay.setText(context.getString(R.string.login_unify_one_key_bind_other_phone));
        mNextButton.setBtnText(context.getString(R.string.login_unify_one_key_bind_btn_text));

        //标记为绑定流程
        FragmentMessenger messager = getMessager();
        // The bind flag and the bind scene are written to the messenger on every updateView, with
        // the flag set first.
        if (messager != null) {
            messager.setNeedBind(true);
        }
        getMessager().setScene(LoginScene.SCENE_THIRD_ONE_BIND_LOGIN);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
