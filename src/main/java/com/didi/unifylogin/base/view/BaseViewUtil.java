/*
 * Static helpers for the login screens. They resolve a themed drawable, fill the home header's
 * logo, title and subtitle from a text adapter with string-resource fallbacks, build text with a
 * leading inline icon, wrap toasts behind a null-context guard, run a shake animation and build
 * several kinds of dialog. No static fields are kept, so each call stands alone. Each dialog
 * method fills a parameter object, wraps or passes on the caller's click listeners, and shows the
 * fragment through the activity's support fragment manager only while the activity is not
 * finishing.
 */
package com.didi.unifylogin.base.view;

import com.garmetro.fleetdriver.user.R;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.view.dialog.AlertController;
import com.didi.sdk.view.dialog.FreeDialogParam;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.api.LoginTextAdapter;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.customview.LoginTopInfoView;

import app.util.text.TextUtils2;
import app.dialog.free.FreeDialogFragment;
import app.dialog.free.AlertDialogFragment;

public class BaseViewUtil {

    /**
     * Resolves the attribute id against the theme that LoginPreferredConfig returns and gives back
     * the drawable it refers to. The TypedArray is recycled before returning, so only the drawable
     * may be used afterwards. An attribute the theme does not define yields null, following
     * TypedArray.getDrawable.
     */
    public static Drawable getThemeDrawable(Context context, int drable){
        int[] attrs = new int[]{drable};
        int theme = LoginPreferredConfig.getThemeResInt();
        TypedArray typedArray = context.obtainStyledAttributes(theme, attrs);
        Drawable drawable = typedArray.getDrawable(0);
        typedArray.recycle();
        return drawable;
    }

    /**
     * Does nothing when the view or the adapter is null. Otherwise the branches are tried in
     * order: configured new-user texts, then the new-phone texts, then the fallback texts.
     */
    public static void setHomeTopView(final Context context,
                                      LoginTopInfoView topInfoView,
                                      FragmentMessenger messenger,
                                      LoginState state) {

        if (topInfoView != null) {
            LoginTextAdapter textAdapter = LoginPreferredConfig.getTextAdapter(messenger);
            if (textAdapter != null) {
                // The logo id is read twice. A zero id means no logo is configured, so the view
                // keeps whatever logo it already shows.
                if (textAdapter.getHomeLogoResId(context) != 0) {
                    topInfoView.setLogoImageId(textAdapter.getHomeLogoResId(context));
                }

                String homeNewTitle = textAdapter.getHomeNewUserTitle(context),
                        homeNewSubTitle = textAdapter.getHomeNewUserSubTitle(context);

                // The new-user texts apply only when both are non-empty and the state is one-key
                // or phone input. In any other state, configured texts are ignored and control
                // falls to the new-phone check.
                if (!TextUtils.isEmpty(homeNewTitle) && !TextUtils.isEmpty(homeNewSubTitle) && (state == LoginState.STATE_ONE_KEY ||
                        state == LoginState.STATE_INPUT_PHONE)) {
                    //有配置首次注册价值文案的情况
                    topInfoView.setTitle(homeNewTitle);
                    topInfoView.setSubTitle(homeNewSubTitle);
                } else if (LoginStore.getInstance().isNewPhone()) {
                    //未获取到首次注册配置，但旧逻辑的new还存在
                    String newTitle = textAdapter.getHomeNewTitle(context);
                    String newSubTitle = textAdapter.getHomeNewSubTitle(context);
                    // Title and subtitle fall back independently. For example, a null adapter
                    // title with a non-empty subtitle shows the resource title beside the adapter
                    // subtitle.
                    topInfoView.setTitle(TextUtils.isEmpty(newTitle) ?
                            context.getResources().getString(R.string.login_unify_new_title) : newTitle);
                    topInfoView.setSubTitle(TextUtils.isEmpty(newSubTitle) ?
                            context.getResources().getString(R.string.login_unify_new_sub_title) : newSubTitle);
                } else {
                    //兜底文案
                    String oldTitle = textAdapter.getHomeOldTitle(context);
                    String oldSubTitle = textAdapter.getHomeOldSubTitle(context);
                    topInfoView.setTitle(TextUtils.isEmpty(oldTitle) ?
                            context.getResources().getString(R.string.login_unify_old_title) : oldTitle);
                    topInfoView.setSubTitle(TextUtils.isEmpty(oldSubTitle) ?
                            context.getResources().getString(R.string.login_unify_old_sub_title) : oldSubTitle);
                }
            }
        }
    }

    /**
     * 富文本
     */
    public static CharSequence getRichText(final Context context, String text, final int imgRes) {
        // The span covers only index 0 to 1, so the icon replaces the first character of the
        // joined string. That character is the first of the three spaces when joinStrings
        // concatenates its arguments in order, and the remaining spaces separate the icon from the
        // text.
        CharSequence finalText = null;
        SpannableString sp = new SpannableString(TextUtils2.joinStrings("   ", text));
        sp.setSpan(new DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BASELINE) {
            @Override
            public Drawable getDrawable() {
                // The span asks for the drawable when it lays out or draws, not when this method
                // runs. Bounds must be set to the intrinsic size, or the drawable has empty bounds
                // and takes no room on the line.
                Drawable drawable = context.getResources().getDrawable(imgRes);
                drawable.setBounds(0, 0,
                        drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight());
                return drawable;
            }
        }, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        finalText = sp;
        return finalText;
    }

    /**
     * 错误提示
     */
    public static void showShortError(Context context, String info) {
        // A null context is ignored and no message is shown. Every wrapper below uses the same
        // guard before delegating to ToastHelper.
        if (context == null) {
            return;
        }
        ToastHelper.showError(context, info);
    }

    /**
     * Same as the string overload, but the message comes from a string resource id.
     */
    public static void showShortError(Context context, int stringId) {
        if (context == null) {
            return;
        }
        ToastHelper.showError(context, stringId);
    }

    /**
     * 完成提示
     */
    public static void showShortCompleted(Context context, String info) {
        if (context == null) {
            return;
        }
        ToastHelper.showCompleted(context, info);
    }

    public static void showShortCompleted(Context context, int stringId) {
        if (context == null) {
            return;
        }
        ToastHelper.showCompleted(context, stringId);
    }

    /**
     * 长时间提示
     */
    public static void showLongInfo(Context context, String info) {
        if (context == null) {
            return;
        }
        ToastHelper.showLongInfo(context, info);
    }

    /**
     * 短时间提示
     */
    public static void showShortInfo(Context context, String info) {
        if (context == null) {
            return;
        }
        ToastHelper.showInfo(context, info);
    }

    public static void showShortInfo(Context context, int stringId) {
        if (context == null) {
            return;
        }
        ToastHelper.showInfo(context, stringId);
    }

    /**
     * 抖动提示
     */
    public static void startShakeAnim(View view, float startX, Animator.AnimatorListener listener) {
        // The keyframes are absolute translationX values, and the extremes are fixed at 20 and -20
        // whatever startX is. For example, startX 0 gives 0, 20, 0, -20, 0. One cycle lasts 200
        // ms, and a repeat count of 2 runs it three times, about 600 ms in all.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", startX, 20, startX, -20, startX);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(200);
        animator.setRepeatCount(2);
        animator.start();
        animator.addListener(listener);
    }

    /**
     * 底部横向提示
     */
    public static void showBottomInfoDialog(FragmentActivity activity, String title, String content,
                                     String positiveBtn, String negativeBtn,
                                     final View.OnClickListener positiveListener,
                                     final View.OnClickListener negativeListener) {

        // Both flags are false, so neither the back key nor a tap outside closes this dialog; only
        // its buttons do.
        FreeDialogParam.Builder param = new FreeDialogParam.Builder();
        param.activity = activity;
        param.cancelable = false;
        param.canceledOnTouchOutside = false;

        FreeDialogParam.TextParam titleParam = new FreeDialogParam.TextParam(null);
        titleParam.text = title;
        titleParam.typeface = Typeface.DEFAULT_BOLD;

        param.title = titleParam;

        // The builder may arrive without a content holder, so one is created before its text is
        // set.
        if (param.content == null) {
            param.content = new FreeDialogParam.TextParam.Builder().param;
        }
        param.content.text = content;

        // The negative button is added only for non-empty text and always before the positive one,
        // so it appears first. With an empty negativeBtn the dialog has the positive button alone.
        if (!TextUtils.isEmpty(negativeBtn)) {
            FreeDialogParam.Button negativeButton = new FreeDialogParam.Button(null);
            negativeButton.text = negativeBtn;
            negativeButton.clickListener = new FreeDialogParam.ButtonClickListener() {
                @Override
                public void onClick(FreeDialogFragment fragment, View view2) {
                    // The dialog is dismissed before the caller's listener runs. A null listener
                    // leaves the click as a plain dismiss.
                    fragment.dismiss();
                    if (negativeListener != null) {
                        negativeListener.onClick(view2);
                    }
                }
            };
            param.buttons.add(negativeButton);
        }

        FreeDialogParam.Button positiveButton = new FreeDialogParam.Button(null);
        positiveButton.text = positiveBtn;
        // The positive label always gets this fixed color, whatever the theme.
        positiveButton.textColor = Color.parseColor("#EA5E1E");
        positiveButton.clickListener = new FreeDialogParam.ButtonClickListener() {
            @Override
            public void onClick(FreeDialogFragment fragment, View view) {
                fragment.dismiss();
                if (positiveListener != null) {
                    positiveListener.onClick(view);
                }
            }
        };
        param.buttons.add(positiveButton);

        // When the activity is finishing, nothing is shown and neither listener can ever run.
        if (!activity.isFinishing()) {
            FreeDialogFragment freeDialogFragment = new FreeDialogFragment();
            // The fragment keeps both the built FreeDialogParam and the builder it came from.
            freeDialogFragment.freeParam = new FreeDialogParam(param, freeDialogFragment);
            freeDialogFragment.paramItem = param;
            // Bottom gravity is the only thing that sets this dialog apart from showInfoDialog.
            // The dialog exists only once the fragment has started, so onStart applies it.
            param.windowOptions.gravity = Gravity.BOTTOM;
            freeDialogFragment.show(activity.getSupportFragmentManager(), "");
        }
    }


    /**
     * 1个标题2个按钮弹窗
     */
    public static void showInfoDialog(FragmentActivity activity, String title, String detail,
                               String positiveBtn, String negativeBtn,
                               final View.OnClickListener positiveListener,
                               final View.OnClickListener negativeListener) {

        // Builds the same non-cancelable dialog as showBottomInfoDialog, with the same button
        // order and listener wrapping, but leaves the window gravity at its default.
        FreeDialogParam.Builder param = new FreeDialogParam.Builder();
        param.activity = activity;
        param.cancelable = false;
        param.canceledOnTouchOutside = false;

        FreeDialogParam.TextParam titleParam = new FreeDialogParam.TextParam(null);
        titleParam.text = title;
        titleParam.typeface = Typeface.DEFAULT_BOLD;

        param.title = titleParam;

        if (param.content == null) {
            param.content = new FreeDialogParam.TextParam.Builder().param;
        }
        param.content.text = detail;

        if (!TextUtils.isEmpty(negativeBtn)) {
            FreeDialogParam.Button negativeButton = new FreeDialogParam.Button(null);
            negativeButton.text = negativeBtn;
            negativeButton.clickListener = new FreeDialogParam.ButtonClickListener() {
                @Override
                public void onClick(FreeDialogFragment fragment, View view2) {
                    fragment.dismiss();
                    if (negativeListener != null) {
                        negativeListener.onClick(view2);
                    }
                }
            };
            param.buttons.add(negativeButton);
        }

        FreeDialogParam.Button positiveButton = new FreeDialogParam.Button(null);
        positiveButton.text = positiveBtn;
        positiveButton.textColor = Color.parseColor("#EA5E1E");
        positiveButton.clickListener = new FreeDialogParam.ButtonClickListener() {
            @Override
            public void onClick(FreeDialogFragment fragment, View view) {
                fragment.dismiss();
                if (positiveListener != null) {
                    positiveListener.onClick(view);
                }
            }
        };
        param.buttons.add(positiveButton);
        // The fragment is created and shown only while the activity is alive.
        if (!activity.isFinishing()) {
            FreeDialogFragment freeDialogFragment = new FreeDialogFragment();
            freeDialogFragment.freeParam = new FreeDialogParam(param, freeDialogFragment);
            freeDialogFragment.paramItem = param;
            freeDialogFragment.show(activity.getSupportFragmentManager(), "");
        }
    }

    /**
     * 标题+按钮弹窗，没有取消按钮
     */
    public static void showTitleDialog(FragmentActivity activity, String title, String content,
                                      final View.OnClickListener listener) {
        // This dialog has a title and one button and no message body. The content argument becomes
        // the button label.
        FreeDialogParam.Builder param = new FreeDialogParam.Builder();
        param.activity = activity;
        param.canceledOnTouchOutside = false;
        param.cancelable = false;

        FreeDialogParam.TextParam titleParam = new FreeDialogParam.TextParam(null);
        titleParam.text = title;
        titleParam.typeface = Typeface.DEFAULT_BOLD;
        param.title = titleParam;

        FreeDialogParam.Button button = new FreeDialogParam.Button(null);
        button.text = content;
        button.textColor = Color.parseColor("#EA5E1E");
        button.clickListener = new FreeDialogParam.ButtonClickListener() {
            @Override
            public void onClick(FreeDialogFragment fragment, View view) {
                fragment.dismiss();
                // The listener is called without a null check, so callers must pass one; a null
                // listener throws a NullPointerException after the dismiss.
                listener.onClick(view);
            }
        };
        param.buttons.add(button);

        // The fragment is built before the finishing check, but it is shown only if the activity
        // is still alive.
        FreeDialogFragment freeDialogFragment = new FreeDialogFragment();
        freeDialogFragment.freeParam = new FreeDialogParam(param, freeDialogFragment);
        freeDialogFragment.paramItem = param;

        if (!activity.isFinishing()) {
            freeDialogFragment.show(activity.getSupportFragmentManager(), "");
        }
    }

    /**
     * Unlike the FreeDialog variants, this AlertDialogFragment is cancelable and has no close
     * icon. The buttons use the dual-button style.
     */
    public static void showDialog(FragmentActivity activity, String title, String detail,
                           String positiveBtn, String negativeBtn,
                           final View.OnClickListener positiveListener,
                           final View.OnClickListener negativeListener) {


        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(activity);
        AlertController.Params params = builder.params;
        params.cancelable = true;
        params.dualButtonStyle = true;
        params.title = title;
        params.message = detail;
        params.showCloseIcon = false;
        //设置两个按钮
        AlertDialogFragment.ButtonListener positiveButton = new AlertDialogFragment.ButtonListener() {
            @Override
            public void onClick(AlertDialogFragment dialog, View v) {
                //点击确定执行回调，相应处理由调用者自己完成
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
            }
        };
        builder.params.positiveText = positiveBtn;
        builder.params.positiveAction = new AlertDialogFragment.ButtonAction(positiveButton);

        //是否展示取消按钮
        if (!TextUtils.isEmpty(negativeBtn)) {
            AlertDialogFragment.ButtonListener negativeButton = new AlertDialogFragment.ButtonListener() {
                @Override
                public void onClick(AlertDialogFragment dialog, View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (negativeListener != null) {
                        negativeListener.onClick(v);
                    }
                }
            };
            builder.params.negativeText = negativeBtn;
            builder.params.negativeAction = new AlertDialogFragment.ButtonAction(negativeButton);
        }

        // The dialog is built and shown only while the activity is not finishing.
        if (!activity.isFinishing()) {
            AlertDialogFragment dialog = builder.build();
            dialog.show(activity.getSupportFragmentManager(),null);
        }
    }

    /**
     * All three items are dereferenced without checks, so each one must be non-null. Their
     * listeners go straight into ButtonAction with no dismiss added here, unlike showDialog.
     */
    public static void showMultipleDialog(FragmentActivity activity, String title, String detail,
                                          DialogItem positiveDialog, DialogItem neutralDialog, DialogItem negativeDialog) {

        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(activity);
        AlertController.Params params = builder.params;
        params.title = title;
        params.message = detail;
        params.showCloseIcon = false;

        params.positiveText = positiveDialog.btnStr;
        params.positiveAction = new AlertDialogFragment.ButtonAction(positiveDialog.listener);
        builder.params.neutralText = neutralDialog.btnStr;
        builder.params.neutralAction = new AlertDialogFragment.ButtonAction(neutralDialog.listener);
        builder.params.negativeText = negativeDialog.btnStr;
        builder.params.negativeAction = new AlertDialogFragment.ButtonAction(negativeDialog.listener);

        builder.params.cancelable = true;
        // Selects the style for three buttons, matching the positive, neutral and negative actions
        // set above.
        builder.params.multipleButtonStyle = true;

        // The dialog is built even when the activity is finishing, but it is shown only if the
        // activity is still alive.
        AlertDialogFragment dialog = builder.build();

        if (!activity.isFinishing()) {
            dialog.show(activity.getSupportFragmentManager(),null);
        }
    }

    /**
     * Pairs a button label with the listener that showMultipleDialog attaches to one of its three
     * buttons. Both fields are public and can be changed after construction.
     */
    public static class DialogItem {
        public String btnStr;
        public AlertDialogFragment.ButtonListener listener;

        public DialogItem(String btnStr, AlertDialogFragment.ButtonListener listener) {
            this.btnStr = btnStr;
            this.listener = listener;
        }
    }
}
