/*
 * Eleven named integer constants, all with distinct literal values and none computed at runtime.
 * As static final primitives they are inlined into code that uses them.
 */
package e.d.h.h.resources;

public final class ViewIds {
    public static final int copy_button = 2131296475;
    public static final int info = 2131296642;
    public static final int log_activity = 2131296748;
    public static final int log_infos = 2131296749;
    public static final int push_log = 2131296902;
    public static final int push_state = 2131296903;
    public static final int refresh_btn = 2131296917;
    public static final int scroll_view = 2131296963;
    public static final int show_push_window = 2131296986;
    public static final int start_push = 2131297010;
    public static final int stop_push = 2131297019;
}
