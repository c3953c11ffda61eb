/*
 * Three named integer constants with distinct literal values.
 */
package e.d.h.h.resources;

public final class LayoutIds {
    public static final int activity_check_state = 2131492899;
    public static final int activity_print_log = 2131492927;
    public static final int window_push_state = 2131493134;
}
