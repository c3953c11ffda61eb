/*
 * Base home screen for login that connects the next button, the login-problem link, an agreement
 * checkbox and third-party login entries to a presenter, and builds the clickable agreement text.
 * updateView refreshes the third-party entries, agreement visibility and title bar, then calls
 * setClause last to rebuild the clause text; initListener attaches the click handlers. Each
 * checkbox toggle is mirrored into the LoginStore singleton. isAgreeLaw gates third-party logins,
 * and a refusal runs showLawTip, which shakes the agreement row and then shows a tip. Subclasses
 * turn the agreement features on by overriding supportLaw and showLaw, which return false here.
 */
package com.didi.unifylogin.base.view;

import com.garmetro.fleetdriver.user.R;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.component.ThirdPartLoginPresenter;
import com.didi.unifylogin.component.ThirdPartLoginView;
import com.didi.unifylogin.presenter.ability.ILoginHomePresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.CertificationController;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.customview.LoginTipView;
import com.didi.unifylogin.view.ability.ILoginHomeView;
import com.didi.unifylogin.view.adpter.ThirdPartyEntranceAdapter;

import ext.core.thirdparty.base.ThirdLoginEntry;

import java.util.List;

public abstract class AbsLoginHomeFragment<P extends ILoginHomePresenter> extends AbsLoginBaseFragment<P> implements ILoginHomeView {
    public CheckBox lawCheckBox;
    public RelativeLayout lawLayout;
    public LinearLayout lawCbLl;
    public RelativeLayout lawCheckLinear;
    public LoginTipView lawTipView;
    public TextView lawLinkTv;
    /**
     * Replaced with a new builder on each setClause call, so spans from earlier updateView calls
     * do not pile up.
     */
    public SpannableStringBuilder textSpannedLaw;
    public TextView mLoginWithProblemText;
    public ThirdPartLoginView mThirdPartLoginView;
    public RelativeLayout mThirdPartHintLayout;
    public View homeContentView;

    /**
     * Hook that receives the built clause text before it is set on lawLinkTv, so anything a
     * subclass appends is displayed; it does nothing here.
     */
    public void setOtherClause(SpannableStringBuilder otherString) {

    }

    @Override
    public void initListener() {
        // The presenter acts first, then a tracking event is sent whose abtest value depends on
        // the half-screen login setting.
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.nextOperate();
                new LoginOmegaUtil("pub_login_confirm_ck")
                        .add("abtest",LoginPreferredConfig.isEnableHalfScreenLogin() ? "popuplogin" : "normal")
                        .send();
            }
        });
        // Unlike the next button, the event here is sent before the presenter call.
        mLoginWithProblemText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LoginOmegaUtil("pub_problems_encountered_ck")
                        .add("abtest",LoginPreferredConfig.isEnableHalfScreenLogin() ? "popuplogin" : "normal")
                        .send();
                presenter.loginWithProblem();
            }
        });
        if (supportLaw()) {
            // Clicking the wrapper row writes the negated current state to the store before
            // flipping the box, so both end with the same new value. setChecked does not run the
            // checkbox's own click listener below.
            lawCbLl.findViewById(R.id.ll_cb_law).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginStore.getInstance().setLawChecked(! lawCheckBox.isChecked());
                    lawCheckBox.setChecked(! lawCheckBox.isChecked());
                }
            });
            // The click listener runs after the box has toggled itself, so isChecked is already
            // the new state; the tip is hidden only when the box has just become checked.
            lawCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lawCheckBox.isChecked() && lawTipView != null && lawTipView.getVisibility() == View.VISIBLE) {
                        lawTipView.setVisibility(View.GONE);
                    }
                    LoginStore.getInstance().setLawChecked(lawCheckBox.isChecked());
                }
            });
        }
    }

    /**
     * Returns null by default; subclasses may override it.
     */
    public String getThirdChannel() {
        return null;
    }

    @Override
    public void showLawTip() {
        if (supportLaw()) {
            float x = lawCheckLinear.getTranslationX();
            // Keyframes are absolute translations: start, 20px right, start, 20px left, start.
            // With 200 ms per pass and a repeat count of 2 there are three passes, about 600 ms.
            ObjectAnimator anim = ObjectAnimator.ofFloat(lawCheckLinear, "translationX", x, 20, x, -20, x);
            anim.setInterpolator(new LinearInterpolator());
            anim.setDuration(200);
            anim.setRepeatCount(2);
            anim.start();
            // The listener is added right after start() on the main thread, before any frame can
            // finish, so onAnimationEnd still runs and shows the tip once the shake is over.
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    lawTipView.showWithAnim();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    private void setClause() {
        // A hint counts as absent only when its resource id is -1 and its string is empty; either
        // source alone is enough to show it.
        boolean isLawHintStringIsNull = LoginPreferredConfig.getLawHintResId() == -1 && TextUtils.isEmpty(LoginPreferredConfig.getLawHint());
        boolean isChildLawHintStringIsNull = LoginPreferredConfig.getChildLawHintResId() == -1 && TextUtils.isEmpty(LoginPreferredConfig.getChildLawHint());
        String sourceStr = getString(R.string.login_unify_str_agree);
        textSpannedLaw = new SpannableStringBuilder();
        if (! isLawHintStringIsNull) {
            String lawStr = "";
            // A non-empty literal hint takes priority over the resource id.
            if (TextUtils.isEmpty(LoginPreferredConfig.getLawHint())) {
                lawStr = getString(LoginPreferredConfig.getLawHintResId());
            } else {
                lawStr = LoginPreferredConfig.getLawHint();
            }
            textSpannedLaw.append(sourceStr).append(lawStr);
            ClickableSpan lawClick = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (! TextUtils.isEmpty(LoginPreferredConfig.getLawUrl())) {
                        LoginLog.write(TAG + " click LawUrl");
                        CertificationController.loadLawStatus(getActivity(), LoginPreferredConfig.getLawUrl());
                    }
                    new LoginOmegaUtil("tone_p_x_login_law_ck").send();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    //无下划线
                    ds.setUnderlineText(false);
                }
            };

            // Color and click spans cover only the hint, from the end of the agree prefix to the
            // end of the text. A 5-character prefix plus "ABC" gives the span [5, 8).
            textSpannedLaw.setSpan(new ForegroundColorSpan(getResources().getColor(LoginPreferredConfig.getLawHintTextColorId())), sourceStr.length(), textSpannedLaw.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textSpannedLaw.setSpan(lawClick, sourceStr.length(), textSpannedLaw.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (! isChildLawHintStringIsNull) {
            String childLawStr = "";
            if (TextUtils.isEmpty(LoginPreferredConfig.getChildLawHint())) {
                childLawStr = getString(LoginPreferredConfig.getChildLawHintResId());
            } else {
                childLawStr = LoginPreferredConfig.getChildLawHint();
            }
            int searchStartPos;
            // Without a main hint, the child hint gets the agree prefix itself. Otherwise it
            // follows a "、" separator, and the +1 keeps the separator out of the span: for text of
            // length 8 the separator sits at index 8 and the child span starts at 9.
            if (isLawHintStringIsNull) {
                searchStartPos = sourceStr.length();
                textSpannedLaw.append(sourceStr).append(childLawStr);
            } else {
                searchStartPos = textSpannedLaw.toString().length() + 1;
                textSpannedLaw.append("、").append(childLawStr);
            }

            ClickableSpan lawClick = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (! TextUtils.isEmpty(LoginPreferredConfig.getChildLawUrl())) {
                        CertificationController.loadLawStatus(getActivity(), LoginPreferredConfig.getChildLawUrl());
                    }
                    new LoginOmegaUtil("tone_p_x_login_law_ck").send();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    //无下划线
                    ds.setUnderlineText(false);
                }
            };

            // Uses the same color resource as the main hint.
            textSpannedLaw.setSpan(new ForegroundColorSpan(getResources().getColor(LoginPreferredConfig.getLawHintTextColorId())), searchStartPos, textSpannedLaw.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textSpannedLaw.setSpan(lawClick, searchStartPos, textSpannedLaw.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        // If both hints are absent the builder is still empty here, so the text view shows only
        // what setOtherClause adds.
        setOtherClause(textSpannedLaw);
        if (lawLinkTv != null) {
            // LinkMovementMethod is needed for ClickableSpan taps to register, and the transparent
            // highlight stops a colored background flashing on press.
            lawLinkTv.setMovementMethod(LinkMovementMethod.getInstance());
            lawLinkTv.setHighlightColor(getResources().getColor(android.R.color.transparent));
            lawLinkTv.setText(textSpannedLaw);
        }
    }

    @Override
    public boolean isAgreeLaw() {
        // Agreement is assumed unless the feature is supported, the checkbox and the layout are
        // both VISIBLE, and the box is unchecked. When showLaw is false the layout is INVISIBLE,
        // so this returns true.
        return ! (supportLaw() && lawCheckBox.getVisibility() == View.VISIBLE && lawLayout.getVisibility() == View.VISIBLE && ! lawCheckBox.isChecked());
    }

    @Override
    public FragmentBgStyle getFragmentBgStyle() {
        return FragmentBgStyle.LOGIN_STYLE;
    }

    @Override
    public void updateView() {
        super.updateView();
        showThirdPartyView();
        if (supportLaw()) {
            // INVISIBLE rather than GONE keeps the row's space in the layout.
            lawLayout.setVisibility(showLaw() ? View.VISIBLE : View.INVISIBLE);
            // Default selection updates only the store; the checkbox widget itself is not checked
            // here.
            if (LoginPreferredConfig.isDefLawSelected()) {
                LoginStore.getInstance().setLawChecked(true);
            }
        }
        mLoginWithProblemText.setVisibility(LoginPreferredConfig.isShowLoginWithProblem() ? View.VISIBLE : View.GONE);
        BaseViewUtil.setHomeTopView(context, mLoginTopInfoView, messenger, getNowState());
        if (LoginPreferredConfig.isSupportJump()) {
            setTitleBarRightVisible(true);
            setTitleBarRightText(getString(R.string.login_unify_jump));
            setTitleBarRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goJump();
                }
            });
        }
        // Whether the back button shows comes from configuration.
        setTitleBarLeftVisible(LoginPreferredConfig.isHomeCanBacke());
        // Runs last, after visibility and title bar state are set, so setOtherClause overrides can
        // rely on them.
        setClause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is notified after the framework's own resume work.
        presenter.onResume();
        getBaseActivity().setDefaultViewVisible(false);
    }

    public boolean supportLaw() {
        return false;
    }

    public boolean showLaw() {
        return false;
    }

    public void hideThirdPartyView() {
        if (mThirdPartHintLayout != null) {
            mThirdPartHintLayout.setVisibility(View.GONE);
        }
    }

    public void showThirdPartyView() {
        final List<ThirdLoginEntry> thirdLoginList = presenter.getThirdPartyLoginList();
        // For a null or empty list only the hint layout is hidden; mThirdPartLoginView keeps
        // whatever visibility it had.
        if (thirdLoginList != null && thirdLoginList.size() > 0) {
            LoginLog.write(new StringBuilder().append("getThirdPartyLoginList size ").append(thirdLoginList.size()).toString());
            if (mThirdPartLoginView != null) {
                // The fragment is handed to the view before the adapter is built.
                mThirdPartLoginView.setFragment(AbsLoginHomeFragment.this);
                mThirdPartLoginView.initAdapter(thirdLoginList, new ThirdPartyEntranceAdapter.ItemClickListener() {
                    @Override
                    public void OnItemClickListener(int pos) {
                        // The final list is captured, so pos indexes the same list the adapter was
                        // given.
                        final ThirdLoginEntry thirdLoginEntry = thirdLoginList.get(pos);
                        // The agreement gate is skipped for one-key entries, whether flagged by
                        // isOneKeyLogin or identified by the "OneKeyPhoneLogin" channel.
                        if (! isAgreeLaw() && ! thirdLoginEntry.isOneKeyLogin() && ! "OneKeyPhoneLogin".equals(thirdLoginEntry.getChannel())) {
                            showLawTip();
                            new LoginOmegaUtil("tone_p_x_law_confm_sw").send();
                            return;
                        }
                        new LoginOmegaUtil("pub_p_x_login_social_ck", thirdLoginEntry)
                                .add("social", thirdLoginEntry.getChannel())
                                .add("abtest", LoginPreferredConfig.isEnableHalfScreenLogin() ? "popuplogin":"normal")
                                .send();
                        ThirdPartLoginPresenter thirdPartLoginPresenter = mThirdPartLoginView.getPresenter();
                        // With no presenter the click is only logged and dropped, after the
                        // social-click event has already been sent.
                        if (null == thirdPartLoginPresenter) {
                            LoginLog.write(TAG + "ThirdPartLoginView item click but ThirdPartLoginPresenter is null");
                            return;
                        }
                        thirdPartLoginPresenter.getThirdPartyToken(thirdLoginEntry, false);
                    }
                });
                mThirdPartLoginView.setVisibility(View.VISIBLE);
            }
            if (mThirdPartHintLayout != null) {
                mThirdPartHintLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (mThirdPartHintLayout != null) {
                mThirdPartHintLayout.setVisibility(View.GONE);
            }
        }
    }
}
