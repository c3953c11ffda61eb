/*
 * Implements DialogComponent with a constructor that accepts a DialogManager and keeps nothing
 * from it.
 */
package app.dialog.free;

public class DefaultDialogComponent implements DialogComponent {

    public DefaultDialogComponent(DialogManager dialogManager){
    }
}
