package com.didi.sdk.view.dialog;

import app.dialog.free.IdRes;

/**
 * What an alert dialog (app.dialog.free.IdRes) shows.
 */
public class AlertController {

    public static class Params {
        public boolean cancelable = true;
        public boolean dualButtonStyle;
        public boolean multipleButtonStyle;
        public CharSequence title;
        public CharSequence message;
        public boolean showCloseIcon;
        public CharSequence positiveText;
        public IdRes.ButtonAction positiveAction;
        public CharSequence negativeText;
        public IdRes.ButtonAction negativeAction;
        public CharSequence neutralText;
        public IdRes.ButtonAction neutralAction;
    }
}
