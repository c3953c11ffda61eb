/*
 * A phone-number entry screen for unified login, built on a shared login home fragment that
 * supplies the next button, legal-agreement views, messenger, presenter and the other inherited
 * fields. initView inflates the layout and binds both this class's views and the inherited ones.
 * initListener then wires the input so that each edit clears any error shown by showPhoneError.
 * updateView fills in a remembered number and registers a login-type callback, which onDestroy
 * removes again. getPhone hands the presenter a normalized number, and selectDoubleIdentity lets
 * an account with several roles pick one before login continues.
 */
package com.didi.unifylogin.view;

import com.garmetro.fleetdriver.user.R;

import android.animation.Animator;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;
import com.didi.thirdpartylogin.base.onekey.RequestOneKeyScene;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.net.pojo.response.GateKeeperResponse;
import com.didi.unifylogin.base.view.AbsLoginHomeFragment;
import com.didi.unifylogin.base.view.BaseViewUtil;
import com.didi.unifylogin.callback.CallbackManager;
import com.didi.unifylogin.presenter.LoginPhonePresenter;
import com.didi.unifylogin.presenter.ability.IInputPhonePresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginChoicePopUtil;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.phone.LoginPhoneTextWatcher;
import com.didi.unifylogin.utils.phone.PhoneUtils;
import com.didi.unifylogin.view.ability.IInputPhoneView;

import ext.core.thirdparty.base.onekey.FetchPhoneCallback;
import ext.core.thirdparty.base.onekey.OneKeyLoginHandler;
import lib.core.common.util.cache.CacheFilter;
import app.channel2.ThreadHelper;
import app.util.text.TextUtils2;

import java.util.List;

public class InputPhoneFragment extends AbsLoginHomeFragment<IInputPhonePresenter> implements IInputPhoneView {
    /**
     * Roles from the latest selectDoubleIdentity call; the popup's click handler checks the chosen
     * position against this list's size.
     */
    public List<GateKeeperResponse.Role> mRoles;
    public TextView mThirdWayHint;
    public EditText phoneEt;
    public TextView phoneErrorText;
    public LinearLayout mPhoneInputLayout;
    public View mPhoneInputShadowLayout;

    @Override
    public LoginState getNowState() {
        return LoginState.STATE_INPUT_PHONE;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.login_unify_fragment_phone, container, false);

        mThirdPartLoginView = view.findViewById(R.id.third_part_login);
        mThirdPartHintLayout = view.findViewById(R.id.rl_third_part_hint);
        phoneEt = view.findViewById(R.id.et_phone);
        mNextButton = view.findViewById(R.id.btn_next);
        lawLayout = view.findViewById(R.id.law_layout);
        lawCheckLinear = view.findViewById(R.id.ll_law);
        lawCheckBox = view.findViewById(R.id.cb_law);
        lawLinkTv = view.findViewById(R.id.tv_law);
        // The agreement box starts checked only when the config allows reusing a cached answer and
        // the store remembers an earlier acceptance; otherwise it starts unchecked.
        lawCheckBox.setChecked(LoginPreferredConfig.getIsLawCbUseCache() && LoginStore.getInstance().isLawChecked());
        lawLinkTv.setText(LoginPreferredConfig.getLawHint());
        lawCbLl = view.findViewById(R.id.ll_cb_law);
        lawTipView = view.findViewById(R.id.law_tip_view);
        phoneErrorText = view.findViewById(R.id.login_unify_phone_error_text);
        mLoginWithProblemText = view.findViewById(R.id.txt_login_with_problem);
        mPhoneInputLayout = view.findViewById(R.id.input_phone_layout);
        mPhoneInputShadowLayout = view.findViewById(R.id.phone_input_shadow_layout);
        mLoginTopInfoView = view.findViewById(R.id.login_top_view);
        homeContentView = view.findViewById(R.id.login_home_content_view);
        mThirdWayHint = view.findViewById(R.id.tv_third_hint);

        return view;
    }

    @Override
    public void initListener() {
        super.initListener();
        phoneEt.addTextChangedListener(new LoginPhoneTextWatcher(mNextButton));
        // This second watcher runs after every edit and undoes what showPhoneError set: it hides
        // the message and restores the normal input background, so an error disappears as soon as
        // the user types.
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneErrorText.setVisibility(View.INVISIBLE);
                mPhoneInputLayout.setBackgroundResource(R.drawable.login_unify_edit_phone_layout_bg);
            }
        });
    }

    @Override
    public void updateView() {
        super.updateView();
        // The number is filled in only when the messenger holds a non-empty cell, so an empty
        // value never wipes text already typed.
        if (!TextUtils.isEmpty(messenger.getCell())) {
            phoneEt.setText(messenger.getCell());
        }
        // setProblemVisibility has an empty body in this class, so this call changes nothing on
        // this screen.
        setProblemVisibility(!LoginPreferredConfig.isCloseRetrieve());
        mThirdWayHint.setVisibility(View.GONE);
        // Each updateView call replaces the previously registered callback, and onDestroy sets it
        // back to null so it no longer refers to this fragment.
        CallbackManager.Companion.setLoginTypeCallback(new CallbackManager.LoginTypeCallback() {
            @Override
            public void onSuccess() {
                showThirdPartyView();
            }
        });
        if (LoginPreferredConfig.isEnablePrefetchRefresh()) {
            LoginLog.write(TAG + " can prefetch-refresh be executed : " + LoginStore.getInstance().canExecuteRefresh());
            // The mark is cleared right after prefetchNumber runs, so later updateView calls skip
            // it until the store's mark is set to true again.
            if (LoginStore.getInstance().canExecuteRefresh()) {
                prefetchNumber();
                LoginStore.getInstance().setExecuteRefreshMark(false);
            }
        }
    }

    @Override
    public void setPhone(String phone) {
        if (phoneEt != null){
            phoneEt.setText(phone);
        }
    }

    @Override
    public String getPhone() {
        // Returns null until initView has bound the field; otherwise the typed text goes through
        // PhoneUtils.toNormalPhone before the presenter sees it.
        return phoneEt != null ? PhoneUtils.toNormalPhone(phoneEt.getText().toString()) : null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CallbackManager.Companion.setLoginTypeCallback(null);
    }

    @Override
    public IInputPhonePresenter bindPresenter() {
        // Logs the previous scene's number, then creates a presenter bound to this view and the
        // current context.
        LoginLog.write(TAG + " bindPresenter preScene:" + preScene.getSceneNum());
        return new LoginPhonePresenter(this, context);
    }

    @Override
    public boolean supportLaw() {
        return true;
    }

    @Override
    public boolean showLaw() {
        // The agreement section is shown only when the configured law hint is non-empty;
        // TextUtils.isEmpty treats null as empty as well.
        return !TextUtils.isEmpty(LoginPreferredConfig.getLawHint());
    }

    @Override
    public void setProblemVisibility(boolean visible) {
        // 输入手机登录模块不用登录遇到无法使用的问题
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting the field to its own text fires the attached watchers again, which refreshes
        // both the next-button watcher and the error state on resume.
        phoneEt.setText(phoneEt.getText());
        // setText leaves the cursor at the start, so it is moved to the end of the text.
        phoneEt.setSelection(phoneEt.getText().length());
    }

    @Override
    public void selectDoubleIdentity(List<GateKeeperResponse.Role> roles) {
        mRoles = roles;
        // The popup lists one choice per role. Picking an item saves that role's id and continues
        // login with that role's login type, while cancelling only sends an analytics event.
        LoginChoicePopUtil.showPopMenu(baseActivity, LoginChoicePopUtil.getChoicesFormRole(mRoles),
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (position < mRoles.size()) {
                            int userSelectRole = roles.get(position).id;
                            LoginStore.getInstance().setAndSaveRole(userSelectRole);
                            LoginLog.write(TAG + " selectDoubleIdentity role:" + userSelectRole);
                            // Only role ids 0 and 2 have their own click events; any other id is
                            // saved without an event.
                            switch (userSelectRole) {
                                case 0:
                                    TextUtils2.sendLoginOmega("pub_login_double_role_taxi_ck");
                                    break;
                                case 2:
                                    TextUtils2.sendLoginOmega("pub_login_double_role_pf_ck");
                                    break;
                                default:
                                    break;
                            }
                        }
                        presenter.goLogin(roles.get(position).login_type);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextUtils2.sendLoginOmega("pub_login_double_role_cancel_ck");
                    }
                });
        // The exposure event is sent once the popup has been requested, whatever the user picks
        // afterwards.
        new LoginOmegaUtil("pub_login_double_role_sw").send();
    }

    @Override
    public void setOtherClause(SpannableStringBuilder content) {
        super.setOtherClause(content);
        // A null clause returns after the base handling and leaves the layout's visibility as it
        // was; an empty clause hides the layout, and any text shows it.
        if (content == null) {
            return;
        }
        lawLayout.setVisibility(content.toString().length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isAutoSlide() {
        // Auto-slide applies only when the cached third-party login list is null or empty, meaning
        // there are no third-party options to show.
        return CacheFilter.thirdLoginList == null || CacheFilter.thirdLoginList.size() <= 0;
    }

    /**
     * 刷新预取号结果
     */
    private void refresh() {
        messenger.setPrefetchFromInputPhone(true);
        showLoading(context.getString(R.string.login_unify_prefetch_success_refresh));
        ThreadHelper.runDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.transform(LoginState.STATE_ONE_KEY);
                LoginLog.write(TAG + " transform to OneKeyLoginFragment");
                new LoginOmegaUtil("pub_pas_one_click_login_refresh_sw").send();
            }
        }, 1000l);
    }

    private void prefetchNumber() {
        LoginLog.write(TAG, "prefetchNumber oneKeyLogin is null");
    }

    @Override
    public void showPhoneError(String phoneErrorMessage) {
        // The error state consists of the visible message and the error background; the watcher
        // added in initListener reverts both on the next edit.
        phoneErrorText.setVisibility(View.VISIBLE);
        phoneErrorText.setText(phoneErrorMessage);
        mPhoneInputLayout.setBackgroundResource(R.drawable.login_unify_edit_phone_error_layout_bg);
        // The shake starts from the shadow layout's current horizontal offset, so an offset
        // already applied is kept; the listener does nothing at any stage of the animation.
        BaseViewUtil.startShakeAnim(mPhoneInputShadowLayout, mPhoneInputShadowLayout.getTranslationX(), new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    public static class InitSceneFetchPhoneCallback implements FetchPhoneCallback {
        // never assigned by the constructor
        public OneKeyLoginHandler oneKeyLogin;
        public final InputPhoneFragment fragment;

        public InitSceneFetchPhoneCallback(InputPhoneFragment fragment, OneKeyLoginHandler oneKeyLogin) {
            this.fragment = fragment;
        }

        public void onGetPhoneFinish() {
            // always fails with a NullPointerException
            throw null;
        }

        public RequestOneKeyScene onGetScene() {
            return RequestOneKeyScene.SCENE_ONE_KEY_INIT;
        }

        public void onGetPhoneFail(String errorMsg) {
        }

        public void onGetPhoneSuccess(OneKeyPhoneModel oneKeyPhoneModel) {
        }
    }
}
