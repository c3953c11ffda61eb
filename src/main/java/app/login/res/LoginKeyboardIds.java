/*
 * Holds three consecutive integer identifiers for the letter, number and symbol login keyboards.
 */
package app.login.res;

public final class LoginKeyboardIds {
    public static final int login_unify_keyboard_letter = 2131886080;
    public static final int login_unify_keyboard_number = 2131886081;
    public static final int login_unify_keyboard_symbol = 2131886082;
}
