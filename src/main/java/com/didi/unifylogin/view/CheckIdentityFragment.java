/*
 * Shows a check-identity page where the user types a name and an ID number, and enables the next
 * button only when both fields are non-empty. The presenter, chosen in bindPresenter from
 * preScene, runs the check when next is tapped. A second link hands the masked or encrypted phone
 * number to CertificationController for a four-element check. When the page resumes after that
 * certification has finished, onResume continues the flow by itself, based on the same preScene.
 * updateView builds the purpose line with the masked phone number highlighted.
 */
package com.didi.unifylogin.view;

import com.garmetro.fleetdriver.user.R;

import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.base.view.BaseViewUtil;
import com.didi.unifylogin.base.view.FragmentBgStyle;
import com.didi.unifylogin.presenter.CheckIdentityPresenter;
import com.didi.unifylogin.presenter.LoginIdentityPresenter;
import com.didi.unifylogin.presenter.PhoneNoUsePresenter;
import com.didi.unifylogin.presenter.ability.ICheckIdentityPresenter;
import com.didi.unifylogin.utils.CertificationController;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.customview.LoginCustomButton;
import com.didi.unifylogin.utils.phone.PhoneUtils;
import com.didi.unifylogin.utils.simplifycode.LoginTextWatcher;
import com.didi.unifylogin.view.ability.ICheckIdentityView;


/**
 * 输入身份证号、姓名进行身份验证页面
 */
public class CheckIdentityFragment extends AbsLoginBaseFragment<ICheckIdentityPresenter> implements
        ICheckIdentityView {

    /**
     * View references set in initView; initListener and updateView dereference them, so initView
     * must run first.
     */
    public TextView mPurposeText;
    public EditText mIdEdit;
    public EditText mNameEdit;
    public TextView mFourElementText;

    @Override
    public FragmentBgStyle getFragmentBgStyle() {
        return FragmentBgStyle.INFO_STYLE;
    }

    @Override
    public ICheckIdentityPresenter bindPresenter() {
        // A page reached from the old-phone-no-use scene gets PhoneNoUsePresenter. Every other
        // scene gets the plain CheckIdentityPresenter, and both are used through the same
        // interface.
        if (preScene == LoginScene.SCENE_OLD_PHONE_NO_USE) {
            return new PhoneNoUsePresenter(this, context);
        }
        return new CheckIdentityPresenter(this, context);
    }

    @Override
    public LoginState getNowState() {
        return LoginState.STATE_CHECK_IDENTITY;
    }

    /**
     * Returns null instead of text when initView has not yet bound the field, so callers must
     * handle null.
     */
    @Override
    public String getUserId() {
        if (mIdEdit != null) {
            return mIdEdit.getText().toString();
        } else {
            return null;
        }
    }

    @Override
    public String getUserName() {
        if (mNameEdit != null) {
            return mNameEdit.getText().toString();
        } else {
            return null;
        }
    }

    @Override
    public void initListener() {
        // Each field gets its own watcher instance, so an edit to either field re-evaluates both.
        mNameEdit.addTextChangedListener(new InputInfoTextWatcher());
        mIdEdit.addTextChangedListener(new InputInfoTextWatcher());
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The session id is cleared before each check, so a new check does not carry the
                // id from an earlier attempt.
                messenger.setSessionId(null);
                presenter.checkIdentity();
                new LoginOmegaUtil("pub_face_login_button_ck").send();
            }
        });
        mFourElementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prefers the encrypted phone number when one is set and falls back to the plain
                // number otherwise. The boolean tells the controller which form it received.
                boolean isEnc = !TextUtils.isEmpty(messenger.getEncryptedCell());
                CertificationController.checkFourElements(getBaseActivity(),
                        isEnc ? messenger.getEncryptedCell() : messenger.getCell(), isEnc);
                new LoginOmegaUtil("pub_bankcard_login_button_ck").send();
            }
        });
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view =
                inflater.inflate(R.layout.login_unify_fragment_check_identity, container, false);
        titleTv = view.findViewById(R.id.login_unify_tv_title);
        mTitleImageView = view.findViewById(R.id.login_unify_info_image);
        mPurposeText = view.findViewById(R.id.login_unify_info_purpose);
        mNextButton = view.findViewById(R.id.btn_next);
        mNameEdit = view.findViewById(R.id.login_unify_input_name);
        mIdEdit = view.findViewById(R.id.login_unify_input_id);
        mFourElementText = view.findViewById(R.id.btn_four_element);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only acts once external certification reports done. The two scene tests are separate
        // ifs, but preScene can match at most one of them.
        if (CertificationController.isAlreadyCheck()) {
            if (preScene == LoginScene.SCENE_OLD_PHONE_NO_USE) {
                messenger.setVerifyType(2);
                presenter.checkIdentity();
            }
            if (preScene == LoginScene.SCENE_CERTIFICATION_LOGIN) {
                // This path uses a new LoginIdentityPresenter instead of the bound presenter.
                new LoginIdentityPresenter(this, context).loginByIdentity();
            }
        }
    }

    @Override
    public void updateView() {
        super.updateView();
        setTitle(getString(R.string.login_unify_check_certification));
        setTitleImageView(
                BaseViewUtil.getThemeDrawable(context, R.attr.login_unify_check_identity_icon));
        String cell = PhoneUtils.hideMiddleDigital(messenger.getCell());
        // The span start is the position of '%' in the unformatted string, where the formatted
        // cell text begins. For example, in "Verify %s", '%' sits at 7, so an 11-character masked
        // cell such as "138****5678" is colored from 7 to 18.
        int start =
                getString(R.string.login_unify_identity_info_purpose).indexOf(
                        '%');
        SpannableString spannableString =
                new SpannableString(
                        getString(R.string.login_unify_identity_info_purpose, cell));
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#EB6F36")), start,
                start + cell.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPurposeText.setText(spannableString);
    }

    public class InputInfoTextWatcher extends LoginTextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            // The next button is disabled whenever either field is empty, or null before the views
            // exist.
            mNextButton.setEnabled(!TextUtils.isEmpty(getUserName()) && !TextUtils.isEmpty(
                    getUserId()));
        }
    }
}
