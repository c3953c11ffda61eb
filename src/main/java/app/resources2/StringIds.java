/*
 * Holds fixed integer ids of string resources; PermissionHelper uses the denial toast and the
 * camera and microphone names to build its message. As static final int constants they are copied
 * into calling code at compile time, so a changed value only reaches callers that are recompiled.
 * Context.getString() resolves each id at run time and throws Resources.NotFoundException when no
 * string resource has that id.
 */
package app.resources2;

public final class StringIds {

    /**
     * String resource id to be shown when permission is denied, parameter %1$s is permission name
     */
    public static final int denied_permission_toast = 2131689584;

    /**
     * Permission name for camera, used in the denied_permission_toast
     */
    public static final int permission_camera = 2131690153;

    /**
     * Permission name for microphone, used in the denied_permission_toast
     */
    public static final int permission_microphone = 2131690160;


    /**
     * Lookups by these ids follow the same rule: the value alone selects the string, so two
     * constants with equal values would return the same text.
     */
    public static final int abc_action_bar_home_description = 2131689498;
    public static final int abc_action_bar_up_description = 2131689499;
    public static final int abc_action_menu_overflow_description = 2131689500;
    public static final int abc_action_mode_done = 2131689501;
    public static final int abc_activity_chooser_view_see_all = 2131689502;
    public static final int abc_activitychooserview_choose_application = 2131689503;
    public static final int abc_capital_off = 2131689504;
    public static final int abc_capital_on = 2131689505;
    public static final int abc_search_hint = 2131689516;
    public static final int abc_searchview_description_clear = 2131689517;
    public static final int abc_searchview_description_query = 2131689518;
    public static final int abc_searchview_description_search = 2131689519;
    public static final int abc_searchview_description_submit = 2131689520;
    public static final int abc_searchview_description_voice = 2131689521;
    public static final int abc_shareactionprovider_share_with_application = 2131689523;
    public static final int abc_shareactionprovider_share_with = 2131689522;
    public static final int abc_toolbar_collapse_description = 2131689524;
    public static final int app_name = 2131689537;
    public static final int search_menu_title = 2131690212;
    public static final int status_bar_notification_info_overflow = 2131690225;
}
