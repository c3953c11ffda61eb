package com.didi.sdk.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the maker's UI SDK's toast helper (not served by any registry): plain Toasts.
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static void showError(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showError(Context context, int textId) {
        showError(context, context.getString(textId));
    }

    public static void showCompleted(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showCompleted(Context context, int textId) {
        showCompleted(context, context.getString(textId));
    }

    public static void showInfo(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showInfo(Context context, int textId) {
        showInfo(context, context.getString(textId));
    }

    public static void showLongInfo(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
