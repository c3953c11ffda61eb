/*
 * Settings-screen update check that wraps one AppUpdateManager per presenter. The constructor sets
 * up a manual check. checkUpdate() first closes a lingering prompt when showDialog is false, then
 * passes the checking flag to the manager and reads it back after the check. stop() detaches the
 * screen while the manager stays alive, and cleanup() releases the manager when the screen goes.
 */
package com.didi.drivingrecorder.user.lib.presenter;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.update.AppUpdateManager;
import update.manager.UpdateCallback;

/**
 * The settings screen's "check update": a manual check through AppUpdateManager, which prompts for
 * a newer version and says when the app is already the latest.
 */
public class SettingPresenter {

    public final AppUpdateManager updater;
    /** Whether an update prompt may stay up; when false a new check first closes the old prompt. */
    public boolean showDialog;
    /** Whether a check is under way (then another is ignored); the settings row clears it. */
    public boolean checking;
    /** The update flow's callback (the manager's); the screen drops it when it goes. */
    public UpdateCallback callback;

    public SettingPresenter(Activity activity, FragmentManager fragmentManager) {
        // The activity must be a FragmentActivity; any other Activity fails this cast with a
        // ClassCastException.
        updater = new AppUpdateManager((FragmentActivity) activity);
        // Marks the check as user-initiated for the manager.
        updater.manualCheck = true;
        callback = updater.updateListener;
    }

    public void checkUpdate() {
        if (!showDialog) {
            updater.dismissUpdateDialog();
        }
        // The presenter's checking flag is copied into the manager before the check and copied
        // back afterwards, so whatever the manager sets during checkUpdate() becomes the
        // presenter's new state.
        updater.updating = checking;
        updater.checkUpdate();
        checking = updater.updating;
    }

    /** Detaches the screen from a check or download still running. */
    public void stop() {
        updater.unregister();
    }

    public void cleanup() {
        updater.release();
    }
}
