/*
 * Holds what a FreeDialogFragment shows and the views it is shown in. Callers fill an Options, or
 * a Builder whose context falls back to its activity. The constructor settles that context,
 * inflates the common_free_dialog layout and keeps the views the fragment fills: close icon,
 * title, text, custom container, content layout and button row. applyText maps a TextParam onto a
 * TextView, and ButtonClick routes a button's click, together with the owning fragment, to its
 * ButtonClickListener. The started and closed flags are public state that nothing in this class
 * sets.
 */
package com.didi.sdk.view.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garmetro.fleetdriver.user.R;

import app.dialog.free.FreeDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * What a FreeDialogFragment shows (Options, or a Builder of title, text and buttons) and the
 * views made for it: the dialog body (rootView) with its close icon, title, text, a container for
 * a custom view, and the button row.
 */
public class FreeDialogParam {

    /**
     * How the button row is laid out; Options starts from AUTO.
     */
    public enum Orientation {
        AUTO, HORIZONTAL, VERTICAL
    }

    /**
     * Passed to a CloseListener to say which way the dialog was closed; the login test sees the
     * close icon reported as CLOSE.
     */
    public enum CloseType {
        OUTSIDE, CLOSE, BACK, OTHERS
    }

    /**
     * Reached through ButtonClick, which passes the fragment the button belongs to.
     */
    public interface ButtonClickListener {
        void onClick(FreeDialogFragment fragment, View view);
    }

    public interface CloseListener {
        void onClose(FreeDialogFragment fragment, CloseType closeType);
    }

    /**
     * For applyText, a null typeface and a zero textColor or textSize mean the TextView keeps its
     * own; a null text hides the view.
     */
    public static class TextParam {
        public CharSequence text;
        public Typeface typeface;
        public int textColor;
        public float textSize;

        public TextParam(CharSequence text) {
            this.text = text;
        }

        /**
         * Starts from a TextParam with no text, which applyText hides until text is set.
         */
        public static class Builder {
            public TextParam param = new TextParam(null);
        }
    }

    /**
     * One entry of Options.buttons; clickListener may be null, in which case ButtonClick ignores
     * the click.
     */
    public static class Button {
        public CharSequence text;
        public float textSize;
        public int textColor;
        public int backgroundColor;
        public int backgroundColorRes;
        public Drawable backgroundDrawable;
        public boolean recommended;
        public ButtonClickListener clickListener;

        public Button(CharSequence text) {
            this.text = text;
        }
    }

    /**
     * The dialog window: 0 width is derived from the screen, 0 height wraps, a negative dim or
     * animation style takes the default.
     */
    public static class WindowOptions {
        public int width;
        public int height;
        public float dimAmount = -1;
        public int gravity = Gravity.CENTER;
        public Drawable background;
        public int animationStyle = -1;

        public WindowOptions(Drawable background) {
            this.background = background;
        }
    }

    public static class Options {
        public Context context;
        public WindowOptions windowOptions = new WindowOptions(null);
        public View contentView;
        public int backgroundColor = -1;
        public Drawable background;
        public int[] radius = {10, 10, 10, 10};
        public boolean showClose;
        public boolean cancelable = true;
        public TextParam title;
        public TextParam content;
        /**
         * Starts empty, so callers can add buttons without a null check.
         */
        public List<Button> buttons = new ArrayList<>();
        public int buttonMargin = -1;
        public Orientation orientation = Orientation.AUTO;
        public int recommendTextColor;
        public boolean cutEdge = true;
        public CloseListener closeListener;

        /**
         * Plain Options only has the context field; Builder overrides this, and the constructor
         * calls it to fill a null context.
         */
        public Context getContext() {
            return context;
        }
    }

    /**
     * Options made from an activity: a title, a text and buttons.
     */
    public static class Builder extends Options {
        public android.app.Activity activity;
        public boolean canceledOnTouchOutside;

        @Override
        public Context getContext() {
            // An explicit context wins over the activity; with both null this returns null, so at
            // least one must be set before the param is built.
            return context != null ? context : activity;
        }
    }

    /**
     * Makes a button's click reach its ButtonClickListener with the dialog.
     */
    public static class ButtonClick implements View.OnClickListener {
        public final FreeDialogFragment fragment;
        public final View buttonView;
        public final ButtonClickListener listener;
        public final Button button;

        public ButtonClick(FreeDialogFragment fragment, View buttonView, ButtonClickListener listener, Button button) {
            this.fragment = fragment;
            this.buttonView = buttonView;
            this.listener = listener;
            this.button = button;
        }

        @Override
        public void onClick(View v) {
            // A button without a listener does nothing on click; the listener gets the clicked
            // view v rather than buttonView.
            if (listener != null) {
                listener.onClick(fragment, v);
            }
        }
    }

    public final FreeDialogFragment fragment;
    public final Options options;
    /**
     * Inflated with no parent, so the root tag's layout params take effect only once it is
     * attached.
     */
    public final View rootView;
    public final View closeView;
    public final TextView titleView;
    public final TextView contentTextView;
    public final ViewGroup customContainer;
    public final View contentLayout;
    public final LinearLayout buttonLayout;
    /**
     * The window and buttons were set up (FreeDialogFragment.onStart does it once).
     */
    public boolean started;
    /**
     * The dialog was closed by its close icon, back or outside touch.
     */
    public boolean closed;

    public FreeDialogParam(Options options, FreeDialogFragment fragment) {
        this.options = options;
        this.fragment = fragment;
        // Written back into options so the inflater and every later reader of options.context
        // share one context, which for a Builder may be its activity.
        if (options.context == null) {
            options.context = options.getContext();
        }
        rootView = LayoutInflater.from(options.context).inflate(R.layout.common_free_dialog, null);
        closeView = rootView.findViewById(R.id.free_dialog_close);
        titleView = rootView.findViewById(R.id.free_dialog_title);
        contentTextView = rootView.findViewById(R.id.free_dialog_content);
        customContainer = rootView.findViewById(R.id.free_dialog_custom_container);
        contentLayout = rootView.findViewById(R.id.free_dialog_content_layout);
        buttonLayout = rootView.findViewById(R.id.free_dialog_button_layout);
    }

    /**
     * Shows a text param in a view; no param hides the view.
     */
    public void applyText(TextView view, TextParam param) {
        // A param whose text is null counts as no param, so a Builder's empty TextParam hides the
        // view.
        if (param == null || param.text == null) {
            view.setVisibility(View.GONE);
            return;
        }
        // Needed when the same view was hidden by an earlier call.
        view.setVisibility(View.VISIBLE);
        view.setText(param.text);
        if (param.typeface != null) {
            view.setTypeface(param.typeface);
        }
        // A zero colour is read as unset, so fully transparent black (0x00000000) cannot be chosen
        // here.
        if (param.textColor != 0) {
            view.setTextColor(param.textColor);
        }
        if (param.textSize != 0) {
            // The size is taken in sp, the TextView default unit.
            view.setTextSize(param.textSize);
        }
    }

    /**
     * Resolves a color resource id to its color int for the given context's theme.
     */
    public int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
