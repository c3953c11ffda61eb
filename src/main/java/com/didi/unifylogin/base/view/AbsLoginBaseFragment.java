/*
 * Base for every screen of the flow. onCreate links the screen to the host AbsLoginBaseActivity
 * and its messenger, then asks the subclass for its presenter. onCreateView wraps the subclass's
 * view in the shared title-bar layout, wires the listeners and lets the presenter fill the view.
 * The ILoginBaseFragment methods mostly forward to the host activity or to BaseViewUtil, so a
 * presenter can drive its screen without touching the activity directly.
 */
package com.didi.unifylogin.base.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didi.unifylogin.utils.KeyboardHelper;
import com.didi.unifylogin.utils.customview.LoginCustomButton;
import com.didi.unifylogin.utils.customview.LoginTopInfoView;
import com.garmetro.fleetdriver.user.R;

/**
 * A login screen: a title bar over the view initView makes, driven by the presenter bindPresenter
 * makes. The messenger is the host activity's, shared by the screens of one flow.
 */
public abstract class AbsLoginBaseFragment<P extends ILoginBasePresenter> extends Fragment implements ILoginBaseFragment {
    /**
     * The runtime subclass's simple name, for logs.
     */
    public final String TAG = getClass().getSimpleName();

    public P presenter;
    public Context context;
    /**
     * Set from getActivity in onCreate; the cast throws ClassCastException if any other activity
     * hosts the fragment.
     */
    public AbsLoginBaseActivity baseActivity;
    public FragmentMessenger messenger;
    /**
     * The messenger's scene as it stood when this screen was created, kept before the screen or
     * its presenter can change it.
     */
    public LoginScene preScene;
    /**
     * Null unless a subclass sets it; the loading methods then fall back to the activity's
     * overlay.
     */
    public LoginCustomButton mNextButton;
    public LoginTopInfoView mLoginTopInfoView;
    public View titleBar;
    public View titleBarLeft;
    public TextView titleBarRight;
    public TextView titleBarCenter;
    /** A screen's own title and icon, where its layout has them. */
    public TextView titleTv;
    public ImageView mTitleImageView;

    public abstract View initView(LayoutInflater inflater, ViewGroup container);

    public abstract P bindPresenter();

    public abstract void initListener();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseActivity = (AbsLoginBaseActivity) getActivity();
        context = getContext();
        // The messenger must be set before bindPresenter, because LoginBasePresenter reads it
        // through getMessager in its constructor.
        messenger = baseActivity.getMessenger();
        preScene = messenger.getScene();
        // The presenter is built last, once the context, the activity and the messenger are in
        // place.
        presenter = bindPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base layout is inflated without being attached to the container; the fragment
        // manager attaches the returned root.
        View root = inflater.inflate(R.layout.login_unify_fragment_base, container, false);
        titleBar = root.findViewById(R.id.login_unify_title_bar);
        titleBarLeft = root.findViewById(R.id.login_unify_title_left);
        titleBarRight = root.findViewById(R.id.login_unify_title_right);
        titleBarCenter = root.findViewById(R.id.login_unify_title_center);
        // The left title button goes through onBackPressed, so a subclass that overrides it
        // changes this button and the system back key alike, since the activity also calls it.
        titleBarLeft.setOnClickListener(v -> onBackPressed());
        FrameLayout content = root.findViewById(R.id.login_unify_fragment_content);
        // initView gets the content frame as its container, so the subclass's layout parameters
        // resolve against that frame.
        content.addView(initView(inflater, content));
        // Only TRANSPARENT_STYLE gets a clear background; LOGIN_STYLE and INFO_STYLE both get the
        // page colour.
        root.setBackgroundResource(getFragmentBgStyle() == FragmentBgStyle.TRANSPARENT_STYLE
                ? android.R.color.transparent : R.color.login_unify_page_bg);
        // Listeners are wired before updateView, so the views the presenter fills already have
        // their handlers.
        initListener();
        updateView();
        return root;
    }

    public void updateView() {
        // presenter is null if bindPresenter returned null, and then nothing is filled.
        if (presenter != null) {
            presenter.updateView();
        }
    }

    /**
     * Defaults to INFO_STYLE; a subclass overrides it for a home or see-through screen.
     */
    public FragmentBgStyle getFragmentBgStyle() {
        return FragmentBgStyle.INFO_STYLE;
    }

    /**
     * A default that a subclass can override.
     */
    public boolean canSlide() {
        return true;
    }

    /**
     * A default that a subclass can override.
     */
    public boolean isAutoSlide() {
        return false;
    }

    /**
     * Back on this screen: the screen before, or the end of the flow.
     */
    public void onBackPressed() {
        goBack();
    }

    /**
     * Skips the login: the flow ends as cancelled.
     */
    public void goJump() {
        onFlowFinish(android.app.Activity.RESULT_CANCELED);
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setTitleImageView(Drawable drawable) {
        mTitleImageView.setImageDrawable(drawable);
    }

    public void setTitleBarLeftVisible(boolean visible) {
        // The left button becomes INVISIBLE rather than GONE, so it keeps its space in the bar;
        // the right and centre views use GONE.
        titleBarLeft.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setTitleBarRightVisible(boolean visible) {
        titleBarRight.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitleBarRightText(String text) {
        titleBarRight.setText(text);
    }

    public void setTitleBarRightListener(View.OnClickListener listener) {
        titleBarRight.setOnClickListener(listener);
    }

    public void setTitleBarCenterVisible(boolean visible) {
        titleBarCenter.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitleBarCenterMsg(String msg) {
        titleBarCenter.setText(msg);
    }

    public void hideKeyBoard() {
        KeyboardHelper.hideInputMethod(context, getView());
    }

    /**
     * Opens the keyboard on a field once the screen has settled.
     */
    public void showKeyBoardDelay(final View view) {
        if (view != null) {
            // Shows the keyboard 300 ms later through the view's own message queue; a null view
            // does nothing.
            view.postDelayed(() -> KeyboardHelper.showInputMethod(context, view), 300);
        }
    }

    @Override
    public AbsLoginBaseActivity getBaseActivity() {
        return baseActivity;
    }

    @Override
    public FragmentMessenger getMessager() {
        return messenger;
    }

    @Override
    public void showLoading(String msg) {
        if (baseActivity != null) {
            baseActivity.showLoading(msg);
        }
    }

    @Override
    public void hideLoading() {
        // Hides both the activity overlay and the next button's spinner, because showBtnLoading
        // may have used either one.
        if (baseActivity != null) {
            baseActivity.hideLoading();
        }
        if (mNextButton != null) {
            mNextButton.hideLoading();
        }
    }

    @Override
    public void showBtnLoading() {
        // Without a next button, the spinner falls back to the full overlay, and a null message
        // makes the activity show its default loading text.
        if (mNextButton != null) {
            mNextButton.showLoading();
        } else {
            showLoading(null);
        }
    }

    @Override
    public void showError(String msg) {
        BaseViewUtil.showShortError(context, msg);
    }

    @Override
    public void showError(int msgId) {
        BaseViewUtil.showShortError(context, msgId);
    }

    @Override
    public void showShortError(int msgId) {
        BaseViewUtil.showShortError(context, msgId);
    }

    @Override
    public void showShortCompleted(int msgId) {
        BaseViewUtil.showShortCompleted(context, msgId);
    }

    @Override
    public void showInfoDialog(String title, String msg, String btn, View.OnClickListener listener) {
        // The one-button dialog passes null for the negative button and its listener.
        BaseViewUtil.showInfoDialog(baseActivity, title, msg, btn, null, listener, null);
    }

    @Override
    public void showInfoDialog(String title, String msg, String positiveBtn, String negativeBtn,
                               View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        BaseViewUtil.showInfoDialog(baseActivity, title, msg, positiveBtn, negativeBtn, positiveListener, negativeListener);
    }

    @Override
    public void showTitleDialog(String title, String btn, View.OnClickListener listener) {
        BaseViewUtil.showTitleDialog(baseActivity, title, btn, listener);
    }

    @Override
    public void setForbidBack(boolean forbidBack) {
        // The null checks on baseActivity cover calls made before onCreate has set it; such calls
        // do nothing.
        if (baseActivity != null) {
            baseActivity.forbidBack = forbidBack;
        }
    }

    @Override
    public void goBack() {
        if (baseActivity != null) {
            baseActivity.goBack();
        }
    }

    @Override
    public void onFlowFinish(int result) {
        if (baseActivity != null) {
            baseActivity.onFlowFinish(result);
        }
    }
}
