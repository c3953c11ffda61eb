/*
 * Full-screen one-key login view, which routes button taps to the presenter created in
 * bindPresenter. It shows the phone number and carrier from the phone model cached in
 * OneKeyLoginHelper. It builds the agreement line by appending the carrier protocol and a
 * personal-information policy link to the base clause, each coloured and clickable. While shown it
 * keeps a login-type callback registered in CallbackManager and removes it in onDestroy. Each
 * resume resets the helper's token failure count. Click events are tracked with an abtest value of
 * "popuplogin" or "normal", depending on whether half-screen login is enabled.
 */
package com.didi.unifylogin.view;

import com.garmetro.fleetdriver.user.R;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.view.AbsLoginHomeFragment;
import com.didi.unifylogin.callback.CallbackManager;
import com.didi.unifylogin.onekey.OneKeyLoginHelper;
import com.didi.unifylogin.presenter.OneKeyLoginPresenter;
import com.didi.unifylogin.presenter.ability.IOneKeyLoginPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.CertificationController;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.LoginUpPointUtil;
import com.didi.unifylogin.view.ability.IOneKeyLoginView;

import java.util.HashMap;

/**
 * OneKeyLoginPresenter View层
 */
public class OneKeyLoginFragment extends AbsLoginHomeFragment<IOneKeyLoginPresenter> implements IOneKeyLoginView {

    public TextView mPrePhoneText;
    public TextView mVendorInfo;
    public View mNewOtherWayLayout;
    public TextView mNewPhoneWay;
    public TextView mThirdWayHint;
    public TextView mVendorLaw;

    @Override
    public LoginState getNowState() {
        return LoginState.STATE_ONE_KEY;
    }

    @Override
    public IOneKeyLoginPresenter bindPresenter() {
        // The presenter gets this fragment as its view, so calls like nextOperate and editPhone
        // report back through IOneKeyLoginView.
        return new OneKeyLoginPresenter(this, getContext());
    }

    @Override
    public void initListener() {
        super.initListener();
        // The event order is: a tracking event tagged with the helper's channel as supplier, then
        // the presenter's next step, then the confirm event.
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("supplier", OneKeyLoginHelper.getChannel());
                LoginUpPointUtil.getInstance().trackEvent("click",
                        "passport_akey_button_ck", params);
                presenter.nextOperate();
                new LoginOmegaUtil("pub_login_confirm_ck")
                        .add("abtest", LoginPreferredConfig.isEnableHalfScreenLogin() ?
                                "popuplogin" : "normal")
                        .send();
            }
        });

        mNewPhoneWay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LoginOmegaUtil("pub_passport_app_login_other_number_ck")
                        .add("abtest", LoginPreferredConfig.isEnableHalfScreenLogin() ?
                                "popuplogin" : "normal")
                        .send();
                presenter.editPhone();
            }
        });
    }

    @Override
    public boolean supportLaw() {
        return true;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup rootView) {
        // Unlike the half-screen layout, this one has third-party hint and login views, and its
        // law link text is set from the configured law hint.
        View parent = inflater.inflate(R.layout.login_unify_fragment_one_key, rootView, false);
        mLoginTopInfoView = parent.findViewById(R.id.login_top_view);
        homeContentView = parent.findViewById(R.id.login_home_content_view);
        mPrePhoneText = parent.findViewById(R.id.text_pre_phone);
        mVendorInfo = parent.findViewById(R.id.tv_vendor_info);
        lawLayout = parent.findViewById(R.id.law_layout);
        lawCheckLinear = parent.findViewById(R.id.ll_law);
        lawCheckBox = parent.findViewById(R.id.cb_law);
        lawCheckBox.setChecked(
                LoginPreferredConfig.getIsLawCbUseCache() && LoginStore.getInstance().isLawChecked());
        lawLinkTv = parent.findViewById(R.id.tv_law);
        lawLinkTv.setText(LoginPreferredConfig.getLawHint());
        lawCbLl = parent.findViewById(R.id.ll_cb_law);
        lawTipView = parent.findViewById(R.id.law_tip_view);
        mVendorLaw = parent.findViewById(R.id.tv_vendor_law);
        mNextButton = parent.findViewById(R.id.btn_next);
        mNewOtherWayLayout = parent.findViewById(R.id.login_unify_new_other_way_layout);
        mNewPhoneWay = parent.findViewById(R.id.login_unify_other_phone_way);
        mLoginWithProblemText = parent.findViewById(R.id.login_unify_new_problem_text);

        mThirdPartHintLayout = parent.findViewById(R.id.rl_third_part_hint);
        mThirdPartLoginView = parent.findViewById(R.id.third_part_login);
        mThirdWayHint = parent.findViewById(R.id.tv_third_hint);
        return parent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the callback that updateView registers, so it no longer reaches this fragment's
        // presenter after destruction.
        CallbackManager.Companion.setLoginTypeCallback(null);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only the first display.
        OneKeyLoginHelper.setTokenFailureCount(0);
    }

    /**
     * Phone and vendor text are filled in updateView directly from the cached phone model, so
     * these view callbacks are not needed.
     */
    @Override
    public void setPhone(String phone) {
        //do nothing
    }

    @Override
    public void setVendor(String vendor) {
        //do nothing
    }

    @Override
    public void setVendorLaw(String law) {
        //do nothing
    }

    @Override
    public void setOtherClause(SpannableStringBuilder stringBuilder) {
        super.setOtherClause(stringBuilder);
        // A null builder returns before either the protocol or the policy part is added, leaving
        // lawLayout's visibility as it was.
        if (stringBuilder == null) {
            return;
        }
        OneKeyPhoneModel phoneModel = OneKeyLoginHelper.getOneKeyPhone();
        if (phoneModel != null && !TextUtils.isEmpty(phoneModel.getmProtocolName())) {
            // The span start skips the lead-in. For an empty builder it is the length of the agree
            // word, so only 《name》 is coloured. Otherwise it is the old length plus 1 to skip "、".
            // Example: a 10-char clause plus protocol ABC becomes 16 chars, with the span covering
            // 11..16.
            int agreeLength = stringBuilder.toString().length();
            String agreeString = agreeLength <= 0 ? getString(R.string.login_unify_str_agree) +
                    String.format("《%s》", phoneModel.getmProtocolName()) :
                    String.format("、《%s》", phoneModel.getmProtocolName());
            agreeLength = agreeLength <= 0 ? getString(R.string.login_unify_str_agree).length() : (agreeLength + 1);
            stringBuilder.append(agreeString);

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // With no protocol URL the click does nothing, and the tracking event is only
                    // sent when the page is loaded.
                    if (!TextUtils.isEmpty(phoneModel.getmProtocolUrl())) {
                        CertificationController
                                .loadLawStatus(getActivity(),
                                        phoneModel.getmProtocolUrl());
                        new LoginOmegaUtil("pub_pas_one_click_login_law_link_ck")
                                .add("law_link", phoneModel.getmVendor())
                                .send();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Removes the default link underline; the colour comes from the separate
                    // ForegroundColorSpan.
                    ds.setUnderlineText(false);
                }
            };

            stringBuilder
                    .setSpan(new ForegroundColorSpan(getResources()
                                    .getColor(LoginPreferredConfig.getLawHintTextColorId())),
                            agreeLength,
                            stringBuilder.toString().length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


            stringBuilder.setSpan(clickableSpan,
                    agreeLength,
                    stringBuilder.toString().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //个人信息保护策略
        String pis = context.getString(R.string.login_unify_one_key_login_third_policy);

        // Policy text precedence: a configured string, then a configured resource id unless it is
        // -1, else the default string resource.
        if (!TextUtils.isEmpty(LoginPreferredConfig.getPISHint())) {
            pis = LoginPreferredConfig.getPISHint();
        } else if (LoginPreferredConfig.getPISHintResId() != -1) {
            pis = getString(LoginPreferredConfig.getPISHintResId());
        }

        // Same offset rule as above: 0 for an empty builder, else the length plus 1 so the "、"
        // separator stays uncoloured. Example: 16 chars means the separator sits at 16 and the
        // policy spans from 17.
        int protocolLength = stringBuilder.toString().length();
        if (protocolLength > 0) {
            protocolLength += 1;
        }

        stringBuilder.append(protocolLength > 0 ? "、" + pis : pis);

        ClickableSpan pisSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String pisUrl = "https://pages.example/policy-agreement/index.html?mode=1&cnt_id=22070520500";
                // A non-empty configured URL replaces the built-in default, and the URL actually
                // opened is what gets tracked.
                if (!TextUtils.isEmpty(LoginPreferredConfig.getPISUrl())) {
                    pisUrl = LoginPreferredConfig.getPISUrl();
                }
                CertificationController
                        .loadLawStatus(getActivity(), pisUrl);
                new LoginOmegaUtil("pub_pas_one_click_login_law_link_ck")
                        .add("law_link", pisUrl)
                        .send();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        stringBuilder
                .setSpan(new ForegroundColorSpan(getResources()
                                .getColor(LoginPreferredConfig.getLawHintTextColorId())),
                        protocolLength,
                        stringBuilder.toString().length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        stringBuilder.setSpan(pisSpan,
                protocolLength,
                stringBuilder.toString().length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The policy part is always appended, so the layout is hidden only when the clause, the
        // protocol and the policy text are all empty.
        lawLayout.setVisibility(stringBuilder.toString().length() <= 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean showLaw() {
        // When a phone model is cached, only its protocol name decides; the configured law hint is
        // consulted only when no model exists.
        OneKeyPhoneModel phoneModel = OneKeyLoginHelper.getOneKeyPhone();
        if (phoneModel != null) {
            return !TextUtils.isEmpty(phoneModel.getmProtocolName());
        }
        return !TextUtils.isEmpty(LoginPreferredConfig.getLawHint());
    }

    @Override
    public void updateView() {
        super.updateView();
        // Third-party login options are hidden on this screen.
        hideThirdPartyView();
        OneKeyPhoneModel oneKeyPhone = OneKeyLoginHelper.getOneKeyPhone();
        if (oneKeyPhone != null) {
            // With no cached phone model, the number and carrier views keep whatever text they
            // already had.
            mPrePhoneText.setText(oneKeyPhone.getmPhoneNumber());
            mVendorInfo.setText(String.format(context.
                    getString(R.string.login_unify_login_vendor), oneKeyPhone.getmVendor()));
        }

        mLoginWithProblemText.setVisibility(
                LoginPreferredConfig.isShowLoginWithProblem() ? View.VISIBLE : View.GONE);

        // Re-registered on each updateView, replacing the previous callback. On success it asks
        // the presenter to react if "onekey" is no longer among the available login types.
        CallbackManager.Companion.setLoginTypeCallback(new CallbackManager.LoginTypeCallback() {
            @Override
            public void onSuccess() {
                if (!LoginStore.getInstance().getAvailableLoginType().contains("onekey")) {
                    presenter.loginTypeNotAvailable();
                }
            }
        });
    }
}
