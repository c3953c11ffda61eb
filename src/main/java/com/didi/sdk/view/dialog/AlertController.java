/*
 * Holds the values an alert dialog reads as plain public fields: a title, a message, a close icon
 * and up to three labelled buttons with their actions. The caller fills a Params, and nothing here
 * checks or copies it.
 */
package com.didi.sdk.view.dialog;

import app.dialog.free.AlertDialogFragment;

/**
 * What an alert dialog (app.dialog.free.AlertDialogFragment) shows.
 */
public class AlertController {

    public static class Params {
        /**
         * This starts true, so the dialog can be cancelled unless the caller sets it to false.
         */
        public boolean cancelable = true;
        public boolean dualButtonStyle;
        public boolean multipleButtonStyle;
        public CharSequence title;
        public CharSequence message;
        public boolean showCloseIcon;
        public CharSequence positiveText;
        public AlertDialogFragment.ButtonAction positiveAction;
        public CharSequence negativeText;
        public AlertDialogFragment.ButtonAction negativeAction;
        public CharSequence neutralText;
        public AlertDialogFragment.ButtonAction neutralAction;
    }
}
