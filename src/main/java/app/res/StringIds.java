/*
 * Declares int constants that map names to fixed numeric ids, with no methods and no state. Each
 * field is public static final with a literal value, so Java treats it as a compile-time constant:
 * it can appear in switch case labels and is inlined into any class that reads it, which means a
 * changed value reaches callers only once they are recompiled. Values run from 2131689472 to
 * 2131690240, and no two fields here share one. The numbering has gaps and some fields are
 * declared out of numeric order, so ids must be referenced by name and never computed from a
 * neighbour. Every value lies above the whole ViewIds range, so the two tables never collide on a
 * number.
 */
package app.res;

public final class StringIds {
    /**
     * A through Z hold 26 consecutive values, each one higher than the last. A is 2131689472 and Z
     * is 2131689497, which is A plus 25.
     */
    public static final int A = 2131689472;
    public static final int B = 2131689473;
    public static final int C = 2131689474;
    public static final int D = 2131689475;
    public static final int E = 2131689476;
    public static final int F = 2131689477;
    public static final int G = 2131689478;
    public static final int H = 2131689479;
    public static final int I = 2131689480;
    public static final int J = 2131689481;
    public static final int K = 2131689482;
    public static final int L = 2131689483;
    public static final int M = 2131689484;
    public static final int N = 2131689485;
    public static final int O = 2131689486;
    public static final int P = 2131689487;
    public static final int Q = 2131689488;
    public static final int R = 2131689489;
    public static final int S = 2131689490;
    public static final int T = 2131689491;
    public static final int U = 2131689492;
    public static final int V = 2131689493;
    public static final int W = 2131689494;
    public static final int X = 2131689495;
    public static final int Y = 2131689496;
    public static final int Z = 2131689497;
    /**
     * The abc_ fields continue directly after Z, starting at 2131689498. They run without gaps to
     * 2131689524 at abc_toolbar_collapse_description, 27 fields in declaration order.
     */
    public static final int abc_action_bar_home_description = 2131689498;
    public static final int abc_action_bar_up_description = 2131689499;
    public static final int abc_action_menu_overflow_description = 2131689500;
    public static final int abc_action_mode_done = 2131689501;
    public static final int abc_activity_chooser_view_see_all = 2131689502;
    public static final int abc_activitychooserview_choose_application = 2131689503;
    public static final int abc_capital_off = 2131689504;
    public static final int abc_capital_on = 2131689505;
    public static final int abc_menu_alt_shortcut_label = 2131689506;
    public static final int abc_menu_ctrl_shortcut_label = 2131689507;
    public static final int abc_menu_delete_shortcut_label = 2131689508;
    public static final int abc_menu_enter_shortcut_label = 2131689509;
    public static final int abc_menu_function_shortcut_label = 2131689510;
    public static final int abc_menu_meta_shortcut_label = 2131689511;
    public static final int abc_menu_shift_shortcut_label = 2131689512;
    public static final int abc_menu_space_shortcut_label = 2131689513;
    public static final int abc_menu_sym_shortcut_label = 2131689514;
    public static final int abc_prepend_shortcut_label = 2131689515;
    public static final int abc_search_hint = 2131689516;
    public static final int abc_searchview_description_clear = 2131689517;
    public static final int abc_searchview_description_query = 2131689518;
    public static final int abc_searchview_description_search = 2131689519;
    public static final int abc_searchview_description_submit = 2131689520;
    public static final int abc_searchview_description_voice = 2131689521;
    public static final int abc_shareactionprovider_share_with = 2131689522;
    public static final int abc_shareactionprovider_share_with_application = 2131689523;
    public static final int abc_toolbar_collapse_description = 2131689524;
    /**
     * Numbering jumps here: abc_toolbar_collapse_description is 2131689524 but airport is
     * 2131689528, skipping three values. Adding an offset to one id therefore does not yield
     * another.
     */
    public static final int airport = 2131689528;
    public static final int alert_cancel = 2131689529;
    public static final int alert_checkbox_text = 2131689530;
    public static final int alert_gps_text = 2131689531;
    public static final int alert_gps_title = 2131689532;
    public static final int alert_open = 2131689533;
    public static final int alert_setting = 2131689534;
    public static final int alert_wifi_and_gps_unopened_text = 2131689535;
    public static final int alert_wifi_unopened_text = 2131689536;
    public static final int app_name = 2131689537;
    /**
     * ata and back skip values again (2131689539, then 2131689541), and cancel at 2131689561
     * leaves a gap of twenty.
     */
    public static final int ata = 2131689539;
    public static final int back = 2131689541;
    /**
     * ViewIds has its own cancel field with the unrelated value 2131296414. StringIds.cancel and
     * ViewIds.cancel are separate ints, and swapping them compiles without error but yields a
     * different number.
     */
    public static final int cancel = 2131689561;
    public static final int china_mobile = 2131689569;
    public static final int china_telecom = 2131689570;
    public static final int china_unicom = 2131689571;
    public static final int city_group_hot = 2131689572;

    public static final int dialog_remember_select = 2131689617;
    /**
     * The seven drop_down_list_ fields run consecutively from 2131689631 to 2131689637. The same
     * name drop_down_list_header_default_text in ViewIds holds 2131296530, unrelated to this
     * field's 2131689634.
     */
    public static final int drop_down_list_footer_default_text = 2131689631;
    public static final int drop_down_list_footer_loading_text = 2131689632;
    public static final int drop_down_list_footer_no_more_text = 2131689633;
    public static final int drop_down_list_header_default_text = 2131689634;
    public static final int drop_down_list_header_loading_text = 2131689635;
    public static final int drop_down_list_header_pull_text = 2131689636;
    public static final int drop_down_list_header_release_text = 2131689637;
    /**
     * These three dialog_btn_ values (2131689598, 2131689600, 2131689604) are lower than the
     * drop_down_list_ values declared above them. Declaration order does not follow numeric order,
     * so finding a field by its value means checking the whole list, not a position.
     */
    public static final int dialog_btn_good_comment = 2131689598;
    public static final int dialog_btn_next_time_comment = 2131689600;
    public static final int dialog_btn_reject = 2131689604;

    public static final int exit_tip = 2131689716;
    public static final int guide_i_know = 2131689742;
    public static final int guide_page_two_title = 2131689743;

    public static final int link_word = 2131689772;
    public static final int locate_how_to_open = 2131689774;
    public static final int locate_net_error_txt = 2131689775;
    public static final int locate_net_failed_txt = 2131689776;
    public static final int locate_pem_instruct = 2131689777;
    public static final int locate_pem_txt = 2131689778;

    /**
     * movistart and now jump ahead to 2131690119 and 2131690121. The next four fields drop back to
     * 2131689575 through 2131689585, another place where order and value disagree.
     */
    public static final int movistart = 2131690119;
    public static final int now = 2131690121;
    public static final int confirm = 2131689575;
    public static final int content_description_close = 2131689578;
    public static final int denied_permission_toast = 2131689584;
    public static final int description_long_short = 2131689585;
    /**
     * permission_camera and permission_microphone are 2131690153 and 2131690160, seven apart
     * although they are declared next to each other.
     */
    public static final int permission_camera = 2131690153;
    public static final int permission_microphone = 2131690160;


    public static final int search_menu_title = 2131690212;
    public static final int setting = 2131690214;
    public static final int star = 2131690223;
    public static final int status_bar_notification_info_overflow = 2131690225;
    public static final int telcel = 2131690226;
    /**
     * The seven time_picker_ fields are consecutive, 2131690232 to 2131690238 in declaration
     * order. today follows at 2131690240 after one skipped value and is the highest value in the
     * class.
     */
    public static final int time_picker_cancel = 2131690232;
    public static final int time_picker_date_format = 2131690233;
    public static final int time_picker_hour = 2131690234;
    public static final int time_picker_leave_day = 2131690235;
    public static final int time_picker_min = 2131690236;
    public static final int time_picker_now = 2131690237;
    public static final int time_picker_yes = 2131690238;
    public static final int today = 2131690240;
}
