/*
 * Common base for the app's screens: it tints the status bar, keeps the shared current Device in
 * DeviceHolder across recreation through saved state, and offers toast, soft-keyboard and
 * progress-dialog helpers. Toasts hop to the UI thread when called off it, and dialog show and
 * dismiss are both posted through the same handler so they run in the order they were called.
 */
package com.didi.drivingrecorder.user.lib.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.didi.commoninterfacelib.permission.TheOneBaseAppCompatActivity;
import com.didi.drivingrecorder.user.lib.biz.net.response.Device;

import androidx.fragment.app.FragmentTransaction;
import common.util.CommonUtils;

import app.util.Logger2;
import com.garmetro.fleetdriver.user.R;
import app.connect.biz.DeviceHolder;
import shared.platform.widget.dialog.progress.ProgressDialogFragment;

public class BaseActivity extends TheOneBaseAppCompatActivity {
    /**
     * Created with the looper of the thread that builds the activity, which is the main thread;
     * both dialog helpers post to it.
     */
    public Handler handler = new Handler();
    /**
     * Single dialog instance that is reused across shows and only created when still null.
     */
    public ProgressDialogFragment progressDialog;
    public final Context getActivityContext() {
        return this;
    }
    public void showProgressDialog(int resId) {
        showProgressDialog(getString(resId));
    }
    public void showToast(final int resId) {
        // On the main thread the toast shows directly; from any other thread it is queued with
        // runOnUiThread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            CommonUtils.showToast(this, getResources().getText(resId), Toast.LENGTH_SHORT);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CommonUtils.showToast(BaseActivity.this, resId);
                }
            });
        }
    }

    public void showToast(final String message) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            CommonUtils.showToast(this, message, Toast.LENGTH_SHORT);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CommonUtils.showToast(BaseActivity.this, message, Toast.LENGTH_SHORT);
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.setStatusBarColor(this, getResources().getColor(R.color.dru_bg_titlebar), 0);
        // Restores the device only after recreation; the key must match the one written in
        // onSaveInstanceState, and a missing entry leaves the holder untouched.
        if (savedInstanceState != null) {
            Device device = (Device) savedInstanceState.getSerializable("save_device");
            if (device != null) {
                DeviceHolder.getInstance().device = device;
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Queues a dismiss so a dialog still showing does not outlive the screen.
        dismissProgressDialog();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Device device = DeviceHolder.getInstance().device;
        if (device != null) {
            outState.putSerializable("save_device", device);
        }
    }

    public void hideSoftInput() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Skips hiding when the window already asks for a hidden keyboard, and also when no view
        // has focus, since a window token is needed.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        0);
        }
    }

    public void showProgressDialog(final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The old dialog is dismissed and then removed from the fragment manager before
                // showing again, so the same instance is not added twice.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (progressDialog == null) {
                    progressDialog = new ProgressDialogFragment();
                }
                progressDialog.setMessage(message,true);
                try {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.remove(progressDialog);
                    transaction.commit();
                    progressDialog.show(getSupportFragmentManager(), null);
                }catch (Exception e){
                    Logger2.logException("BaseActivity","showProgressDialog: ",e.getCause());
                    e.printStackTrace();
                }
            }
        });
    }

    public void dismissProgressDialog() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
