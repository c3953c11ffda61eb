/*
 * Wraps one menu row's view so the whole row can be switched on or off in one call.
 */
package ext.core.dvr.user.lib.widget.list.menu.item;

import android.view.View;

/**
 * One entry of a settings menu: its view, which can be turned off (greyed) as a whole.
 */
public class MenuListItem {
    public final View view;

    public MenuListItem(View view) {
        this.view = view;
    }

    public void setEnabled(boolean enabled) {
        view.setEnabled(enabled);
        // Disabling also fades the view to 40% opacity, and enabling restores full opacity.
        view.setAlpha(enabled ? 1f : 0.4f);
    }
}
