/*
 * Keeps one shared loading dialog fragment for the whole app. showDialog creates it lazily, sets
 * message, cancelability and drawable, and shows it through the activity's fragment manager.
 * dismissProgressDialogFragmentSafely closes it and drops the reference, so the next show builds a
 * fresh one. Both methods lock on the class, so a show and a dismiss from different threads do not
 * interleave.
 */
package com.didi.unifylogin.utils;

import com.garmetro.fleetdriver.user.R;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import app.dialog.free.LoadingDialogFragment;

import j.h.b.f_2;

public class LoginProgressDialog {
    // 同一时间只有一个菊花，单例
    public static LoadingDialogFragment sProgressDialogFragment;

    public static synchronized void dismissProgressDialogFragmentSafely() {
        try {
            if (sProgressDialogFragment != null) {
                sProgressDialogFragment.dismissDialog();
            }
            // Reached only when dismissDialog did not throw; on an exception the old fragment
            // stays in the field.
            sProgressDialogFragment = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void showDialog(FragmentActivity activity, String msg, boolean isCancelable) {
        if (activity == null) {
            return;
        }
        if (sProgressDialogFragment == null) {
            sProgressDialogFragment = new LoadingDialogFragment();
        }

        // A second call while the fragment is still attached is ignored, so its message and
        // cancelability stay as first set.
        if (sProgressDialogFragment.isAdded()) {
            return;
        }

        try {
            LoadingDialogFragment fragment = sProgressDialogFragment;
            if (msg == null) {
                f_2.a("message");
            } else {
                fragment.message = msg;
                fragment.cancelable = isCancelable;
                Dialog dialog = fragment.dialog;
                if (dialog != null) {
                    dialog.setCancelable(isCancelable);
                }

                sProgressDialogFragment.loadingDrawableId = R.drawable.login_unify_loading_drawable;
                sProgressDialogFragment.showDialog(activity.getSupportFragmentManager(), null);
                return;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
        // message 不可为空
        throw null;
    }
}
