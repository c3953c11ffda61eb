/*
 * Two callbacks keyed by item position: one when an item is tapped, one when the picker settles on
 * an item.
 */
package dvr.core.user.lib.app.widget.view.picker.listener;

/**
 * Told of a picker's choices: a tap on an item, and the item the picker settled on.
 */
public interface OnItemSelectListener {
    void onItemClick(int position);

    void onItemSelected(int position);
}
