/*
 * Declares an empty dialog component type with no methods to implement.
 */
package app.dialog.free;

public interface DialogComponent {

}
