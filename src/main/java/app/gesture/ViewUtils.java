/*
 * Static helpers that describe views for gesture records. getResourceName shortens a view id to
 * its entry name, collectText walks a view tree gathering visible text up to a budget, and
 * appendPosition writes a screen-region code for a clicked view into both a StringBuilder and a
 * ClickEvent. The screen size is cached in two static fields that loadScreenSize fills on first
 * use.
 */
package app.gesture;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import app.Tracker;
import app.model2.ClickEvent;
import app.model2.TextInfo;

public class ViewUtils {
    /**
     * -1 means not loaded yet; loadScreenSize sets both fields at once.
     */
    public static int screenWidth = -1;
    public static int screenHeight = -1;

    public static String getResourceName(Context context, int id) {
        // 0 and -1 never name a resource, so null is returned without a lookup.
        if (id == -1 || id == 0) {
            return null;
        }

        String name = null;
        try {
            // Unknown ids make the lookup throw, and that case also yields null.
            name = context.getResources().getResourceName(id);
        } catch (Exception e) {
            return null;
        }
        if (name != null) {
            // Keeps only the entry after the last slash, so package:id/btn_ok becomes btn_ok. Ids
            // outside the app's 0x7f package, such as framework ones, get [01] appended.
            name = name.substring(name.lastIndexOf("/") + 1);
            if (!Integer.toHexString(id).startsWith("7f")) {
                name += "[01]";
            }
        }
        return name;
    }

    /**
     * Works depth-first and returns the budget left. Invisible or gone views and their subtrees
     * are skipped, and siblings stop being visited once the budget reaches 0. With a limit of 2
     * and three non-empty TextViews, the first two are added and 0 is returned.
     */
    public static int collectText(View view, List<TextInfo> textInfoList, int maxTextCountLimit) {
        if (view.getVisibility() != View.VISIBLE) {
            return maxTextCountLimit;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                maxTextCountLimit = collectText(viewGroup.getChildAt(i), textInfoList, maxTextCountLimit);
                if (maxTextCountLimit == 0) {
                    break;
                }
            }
        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String text = "";
            // For an EditText the hint is collected, not the typed text.
            if (view instanceof EditText) {
                EditText editText = (EditText) textView;
                if (editText.getHint() != null) {
                    text = editText.getHint().toString().trim();
                }
            } else {
                if (textView.getText() != null) {
                    text = textView.getText().toString().trim();
                }
            }
            // Blank or whitespace-only text adds nothing and costs no budget.
            if (!TextUtils.isEmpty(text)) {
                TextInfo textInfo = new TextInfo();
                textInfo.type = 1;
                textInfo.text = text;
                textInfo.textSize = textView.getTextSize();
                int[] location = new int[2];
                textView.getLocationOnScreen(location);
                textInfo.location = location;
                textInfoList.add(textInfo);
                maxTextCountLimit--;
            }
        } else {
            // Non-text leaf views are only reported to Tracker.
            Tracker.getInstance().onOtherView();
        }
        return maxTextCountLimit;
    }

    public static void appendPosition(Context context, View clickedView, boolean isListClick, StringBuilder
            sb, ClickEvent clickEvent) {
        if (ViewUtils.screenWidth == -1) {
            ViewUtils.loadScreenSize(context);
        }
        int halfScreenWidth = screenWidth / 2;
        if (ViewUtils.screenHeight == -1) {
            ViewUtils.loadScreenSize(context);
        }
        int halfScreenHeight = screenHeight / 2;
        int pos = 0;
        sb.append("_^_");
        // List clicks skip the geometry and always use code 100.
        if (isListClick) {
            sb.append("vq").append("_&_").append(100);
            clickEvent.vq = String.valueOf(100);
            return;
        }
        int[] location = new int[2];
        clickedView.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int wd = clickedView.getWidth();
        int hd = clickedView.getHeight();
        // The view's center in window coordinates is compared with half the screen size: row is 1
        // at the center, 4 to the left and 5 to the right; col is 1 at the center, 2 above and 3
        // below.
        int viewCenterX = left + wd / 2;
        int viewCenterY = top + hd / 2;
        int row;
        if (viewCenterX == halfScreenWidth) {
            row = 1;
        } else if (viewCenterX < halfScreenWidth) {
            row = 4;
        } else {
            row = 5;
        }
        int col;
        if (viewCenterY == halfScreenHeight) {
            col = 1;
        } else if (viewCenterY < halfScreenHeight) {
            col = 2;
        } else {
            col = 3;
        }
        sb.append("vq");
        sb.append("_&_");
        // The products 1, 2, 3, 4, 5, 8, 10, 12 and 15 are all distinct, so one number identifies
        // the region. For example, on a 1080x1920 screen a 200x100 view at (100,200) is centered
        // at (200,250), which gives 4*2=8.
        pos = col * row;
        sb.append(pos);
        clickEvent.vq = String.valueOf(pos);
    }

    public static void loadScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        screenWidth = point.x;
        screenHeight = point.y;
    }
}
