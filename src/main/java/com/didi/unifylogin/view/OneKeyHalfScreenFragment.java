/*
 * Shows the one-key login screen as a bottom sheet over a dimmed, transparent background. It
 * reuses the parent login fragment's logic but inflates its own half-screen layout into the same
 * fields. Tapping the mask or the close icon acts like the back button. On the first updateView
 * only, tracked by firstDisplay, the content slides up into place.
 */
package com.didi.unifylogin.view;

import com.garmetro.fleetdriver.user.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.view.FragmentBgStyle;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginState;

public final class OneKeyHalfScreenFragment extends OneKeyLoginFragment {

    public ImageView closeIv;
    public RelativeLayout maskView;
    /**
     * Starts true and is cleared after the entry animation runs, so later updateView calls do not
     * replay the slide-in.
     */
    public boolean firstDisplay = true;

    @Override
    public LoginState getNowState() {
        return LoginState.STATE_ONE_KEY_HALF_SCREEN;
    }

    @Override
    public FragmentBgStyle getFragmentBgStyle() {
        return FragmentBgStyle.TRANSPARENT_STYLE;
    }

    @Override
    public void initListener() {
        // The parent must run first: it wires the next button and the other-number link to the
        // views that initView stored in the shared fields.
        super.initListener();
        if (null != maskView) {
            // A tap on the dimmed area outside the sheet closes the screen the same way the back
            // key does.
            maskView.setOnClickListener(v -> getBaseActivity().onBackPressed());
        }
        if (null != homeContentView) {
            // consume clicks so they do not reach the mask behind the content
            homeContentView.setOnClickListener(v -> {});
        }
        if (null != closeIv) {
            closeIv.setOnClickListener(v -> getBaseActivity().onBackPressed());
        }
    }

    @Override
    public boolean canSlide() {
        return false;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup rootView) {
        // With a null inflater, parent is null and every lookup below yields null, which the null
        // checks in initListener cover.
        View parent = inflater == null ? null
                : inflater.inflate(R.layout.login_unify_fragment_one_key_half_screen, rootView, false);

        // These assignments fill fields declared by the parent and base classes, so their
        // listeners and updateView act on this layout. The third-party hint and login views that
        // the parent binds are not looked up here.
        maskView = parent == null ? null : parent.findViewById(R.id.mask_view);
        homeContentView = parent == null ? null : parent.findViewById(R.id.login_home_content_view);
        mLoginTopInfoView = parent == null ? null : parent.findViewById(R.id.login_top_view);
        closeIv = parent == null ? null : parent.findViewById(R.id.half_screen_iv_close);

        mPrePhoneText = parent == null ? null : parent.findViewById(R.id.text_pre_phone);
        mVendorInfo = parent == null ? null : parent.findViewById(R.id.tv_vendor_info);

        lawLayout = parent == null ? null : parent.findViewById(R.id.law_layout);
        lawCheckLinear = parent == null ? null : parent.findViewById(R.id.ll_law);
        lawCheckBox = parent == null ? null : parent.findViewById(R.id.cb_law);
        // The box starts checked only when consent caching is enabled and the store recorded an
        // earlier check; otherwise it starts unchecked.
        lawCheckBox.setChecked(
                LoginPreferredConfig.getIsLawCbUseCache() && LoginStore.getInstance().isLawChecked());

        lawLinkTv = parent == null ? null : parent.findViewById(R.id.tv_law);
        lawCbLl = parent == null ? null : parent.findViewById(R.id.ll_cb_law);
        mVendorLaw = parent == null ? null : parent.findViewById(R.id.tv_vendor_law);
        lawTipView = parent == null ? null : parent.findViewById(R.id.law_tip_view);

        mNextButton = parent == null ? null : parent.findViewById(R.id.btn_next);

        mNewOtherWayLayout = parent == null ? null : parent.findViewById(R.id.login_unify_new_other_way_layout);
        mNewPhoneWay = parent == null ? null : parent.findViewById(R.id.login_unify_other_phone_way);
        mLoginWithProblemText = parent == null ? null : parent.findViewById(R.id.login_unify_new_problem_text);
        return parent;
    }

    @Override
    public void updateView() {
        super.updateView();
        titleBar.setVisibility(View.GONE);
        if (firstDisplay) {
            // Y runs from 1 to 0 relative to the view's own height, so the content starts one full
            // height below its place and rises to it over 400 ms.
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                    1, Animation.RELATIVE_TO_SELF, 0);
            animation.setDuration(400);
            homeContentView.startAnimation(animation);
            firstDisplay = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Stateless no-op click listener shared through one static instance.
     */
    public static final class ConsumeClickListener implements View.OnClickListener {
        public static final ConsumeClickListener INSTANCE = new ConsumeClickListener();

        @Override
        public final void onClick(View it) {
        }
    }
}
