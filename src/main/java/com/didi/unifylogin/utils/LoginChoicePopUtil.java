/*
 * Shows choices in a system AlertDialog list. getChoicesFormRole copies each role's id and text
 * into a ChoiceItem. showPopMenu shows only the texts, so a listener gets a position that it must
 * map back to the items itself.
 */
package com.didi.unifylogin.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.didi.unifylogin.base.net.pojo.response.GateKeeperResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of choices (code channels, roles) shown in a popup; the chosen position goes to the
 * item listener, a dismissal without choice to the cancel listener.
 */
public class LoginChoicePopUtil {

    public static class ChoiceItem {
        public int id;
        public String text;

        public ChoiceItem(int id, String text) {
            this.id = id;
            this.text = text;
        }
    }

    /**
     * A null role list yields an empty list, which showPopMenu then declines to show.
     */
    public static List<ChoiceItem> getChoicesFormRole(List<GateKeeperResponse.Role> roles) {
        List<ChoiceItem> items = new ArrayList<>();
        if (roles != null) {
            for (GateKeeperResponse.Role role : roles) {
                items.add(new ChoiceItem(role.id, role.text));
            }
        }
        return items;
    }

    public static void showPopMenu(Activity activity, List<ChoiceItem> items,
                                   final AdapterView.OnItemClickListener itemClickListener,
                                   final View.OnClickListener cancelListener) {
        // For a missing or finishing activity, or a null or empty list, nothing is shown and no
        // listener is called.
        if (activity == null || activity.isFinishing() || items == null || items.isEmpty()) {
            return;
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = items.get(i).text;
        }
        new AlertDialog.Builder(activity)
                .setItems(texts, (dialog, which) -> {
                    if (itemClickListener != null) {
                        // The adapter view and row view are null, and both position and id receive
                        // the clicked index; for example, the third text gives 2 and 2.
                        itemClickListener.onItemClick(null, null, which, which);
                    }
                })
                .setOnCancelListener(dialog -> {
                    // Runs on a back press or outside touch, not after an item click; the view
                    // passed is null.
                    if (cancelListener != null) {
                        cancelListener.onClick(null);
                    }
                })
                .show();
    }
}
