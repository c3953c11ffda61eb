/*
 * Defines int constants that name string entries, each a public static final field whose value
 * starts with 0x7f0f and differs only in its low 16 bits. Nothing here runs code, holds mutable
 * state or needs a call order: callers read a field by name and get its number. Because every
 * initializer is a literal, each field is a compile-time constant, so javac copies the number into
 * each class that reads it, and a changed value reaches those classes only when they are
 * recompiled. The numbers rise in declaration order but skip some offsets, so an id must be taken
 * by its field name and never computed from a neighbour.
 */
package app.download.res.anim;

/**
 * String resource ids.
 */
public final class StringIds {

    /**
     * The lowest number in the class is 0x7f0f0000, which is 2131689472 in decimal. Every other
     * field equals that base plus the offset in its low 16 bits; for example stringSlotK at
     * 0x7f0f000a is 2131689472 + 10 = 2131689482. The top bit is clear, so all values are positive
     * ints, and as constant expressions they can serve as switch case labels.
     */
    public static final int stringSlotA = 0x7f0f0000;
    /**
     * stringSlotA through stringSlotZ take the offsets 0 to 25 with no gaps: 26 letters for 26
     * values, each one above the letter before it.
     */
    public static final int stringSlotB = 0x7f0f0001;
    public static final int stringSlotC = 0x7f0f0002;
    public static final int stringSlotD = 0x7f0f0003;
    public static final int stringSlotE = 0x7f0f0004;
    public static final int stringSlotF = 0x7f0f0005;
    public static final int stringSlotG = 0x7f0f0006;
    public static final int stringSlotH = 0x7f0f0007;
    public static final int stringSlotI = 0x7f0f0008;
    public static final int stringSlotJ = 0x7f0f0009;
    public static final int stringSlotK = 0x7f0f000a;
    public static final int stringSlotL = 0x7f0f000b;
    public static final int stringSlotM = 0x7f0f000c;
    public static final int stringSlotN = 0x7f0f000d;
    /**
     * The blank lines around stringSlotP, stringSlotQ and stringSlotR do not break the numbering.
     * O is 0x0e, P is 0x0f, Q is 0x10, R is 0x11 and S is 0x12, one apart each, so blank lines in
     * this class say nothing about gaps in the values.
     */
    public static final int stringSlotO = 0x7f0f000e;

    public static final int stringSlotP = 0x7f0f000f;
    public static final int stringSlotQ = 0x7f0f0010;

    public static final int stringSlotR = 0x7f0f0011;

    public static final int stringSlotS = 0x7f0f0012;
    public static final int stringSlotT = 0x7f0f0013;
    public static final int stringSlotU = 0x7f0f0014;
    public static final int stringSlotV = 0x7f0f0015;
    public static final int stringSlotW = 0x7f0f0016;
    public static final int stringSlotX = 0x7f0f0017;
    public static final int stringSlotY = 0x7f0f0018;
    /**
     * stringSlotZ at 0x7f0f0019 (2131689497) closes the lettered run. The next field,
     * abc_action_bar_home_description, continues directly at 0x1a.
     */
    public static final int stringSlotZ = 0x7f0f0019;

    // ---abc

    public static final int abc_action_bar_home_description = 0x7f0f001a;
    /**
     * The abc run from abc_action_bar_home_description (0x1a) to abc_toolbar_collapse_description
     * (0x34) is contiguous: 27 names for the offsets 26 to 52. This one is offset 27.
     */
    public static final int abc_action_bar_up_description = 0x7f0f001b;
    public static final int abc_action_menu_overflow_description = 0x7f0f001c;
    public static final int abc_action_mode_done = 0x7f0f001d;
    public static final int abc_activity_chooser_view_see_all = 0x7f0f001e;
    public static final int abc_activitychooserview_choose_application = 0x7f0f001f;
    /**
     * abc_capital_off (0x20) sits one below abc_capital_on (0x21). Every _off/_on pair in this
     * class follows that pattern, but the fields stay independent, and a choice between them
     * should name the field rather than add one to the _off value.
     */
    public static final int abc_capital_off = 0x7f0f0020;
    public static final int abc_capital_on = 0x7f0f0021;
    public static final int abc_menu_alt_shortcut_label = 0x7f0f0022;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f0f0023;
    public static final int abc_menu_delete_shortcut_label = 0x7f0f0024;
    public static final int abc_menu_enter_shortcut_label = 0x7f0f0025;
    public static final int abc_menu_function_shortcut_label = 0x7f0f0026;
    public static final int abc_menu_meta_shortcut_label = 0x7f0f0027;
    public static final int abc_menu_shift_shortcut_label = 0x7f0f0028;
    public static final int abc_menu_space_shortcut_label = 0x7f0f0029;
    public static final int abc_menu_sym_shortcut_label = 0x7f0f002a;
    public static final int abc_prepend_shortcut_label = 0x7f0f002b;
    /**
     * abc_search_hint (0x2c) and search_menu_title (0x2e4) are different numbers far apart.
     * Matching an id against one will never match the other, whatever either entry holds.
     */
    public static final int abc_search_hint = 0x7f0f002c;
    public static final int abc_searchview_description_clear = 0x7f0f002d;
    public static final int abc_searchview_description_query = 0x7f0f002e;
    public static final int abc_searchview_description_search = 0x7f0f002f;
    public static final int abc_searchview_description_submit = 0x7f0f0030;
    public static final int abc_searchview_description_voice = 0x7f0f0031;
    public static final int abc_shareactionprovider_share_with = 0x7f0f0032;
    public static final int abc_shareactionprovider_share_with_application = 0x7f0f0033;
    public static final int abc_toolbar_collapse_description = 0x7f0f0034;

    /**
     * agree takes 0x36, so offset 0x35 (53), just past abc_toolbar_collapse_description at 0x34,
     * has no field in this class. Adding one to a neighbour's id lands on a number no name here
     * refers to.
     */
    public static final int agree = 0x7f0f0036;

    /**
     * airport at 0x38 skips 0x37, the second unnamed offset after agree. This is a reminder that
     * this listing fixes each id individually and no formula gives it.
     */
    public static final int airport = 0x7f0f0038;
    public static final int alert_cancel = 0x7f0f0039;
    public static final int alert_checkbox_text = 0x7f0f003a;
    public static final int alert_gps_text = 0x7f0f003b;
    public static final int alert_gps_title = 0x7f0f003c;
    public static final int alert_open = 0x7f0f003d;
    public static final int alert_setting = 0x7f0f003e;

    public static final int alert_wifi_and_gps_unopened_text = 0x7f0f003f;
    public static final int alert_wifi_unopened_text = 0x7f0f0040;
    /**
     * app_name is 0x7f0f0041. Like every field here, it is copied into callers at compile time, so
     * a caller built against an older value keeps using that older number until it is rebuilt.
     */
    public static final int app_name = 0x7f0f0041;
    public static final int appbar_scrolling_view_behavior = 0x7f0f0042;
    public static final int ata = 0x7f0f0043;

    /**
     * back at 0x45 skips 0x44 after ata at 0x43. black_btn_next (0x46) and bottom_sheet_behavior
     * (0x47) then follow with no further gaps.
     */
    public static final int back = 0x7f0f0045;

    public static final int black_btn_next = 0x7f0f0046;

    public static final int bottom_sheet_behavior = 0x7f0f0047;

    /**
     * The camera_det_example_* and camera_detection_* fields run without gaps from 0x48 to 0x58,
     * seventeen values. The numbered pairs such as camera_det_example_in_standard_b100_1 and _2
     * (0x48, 0x49) are adjacent here only because of where they appear in this listing.
     */
    public static final int camera_det_example_in_standard_b100_1 = 0x7f0f0048;
    public static final int camera_det_example_in_standard_b100_2 = 0x7f0f0049;
    public static final int camera_det_example_in_standard_b200_1 = 0x7f0f004a;
    public static final int camera_det_example_in_standard_b200_2 = 0x7f0f004b;
    public static final int camera_det_example_method_inside = 0x7f0f004c;
    public static final int camera_det_example_method_outside = 0x7f0f004d;
    public static final int camera_det_example_out_standard_b100_1 = 0x7f0f004e;
    public static final int camera_det_example_out_standard_b100_2 = 0x7f0f004f;
    public static final int camera_detection_detect_ok = 0x7f0f0050;
    public static final int camera_detection_hint = 0x7f0f0051;
    public static final int camera_detection_jump = 0x7f0f0052;
    public static final int camera_detection_pic_error_retry = 0x7f0f0053;
    public static final int camera_detection_predict_fail = 0x7f0f0054;
    public static final int camera_detection_predict_fail_net = 0x7f0f0055;
    public static final int camera_detection_predict_success = 0x7f0f0056;
    public static final int camera_detection_retry = 0x7f0f0057;
    public static final int camera_detection_start_detect = 0x7f0f0058;

    /**
     * cancel (0x59) differs from alert_cancel (0x39), dialog_btn_cancel (0x7a), dru_cancel (0xae),
     * login_unify_str_cancel_btn (0x223), time_picker_cancel (0x2f8) and update_cancel (0x301). A
     * check such as id == cancel is false for all of the others.
     */
    public static final int cancel = 0x7f0f0059;

    public static final int cancel_install = 0x7f0f005a;
    public static final int character_counter_content_description = 0x7f0f005b;
    public static final int character_counter_pattern = 0x7f0f005c;
    public static final int check_in_order_dialog_content = 0x7f0f005d;
    public static final int check_in_order_dialog_title = 0x7f0f005e;

    /**
     * check_quit at 0x60 skips 0x5f after check_in_order_dialog_title at 0x5e. It is also a
     * different number from dialog_msg_check_quit (0x88) and dialog_title_check_quit (0x92).
     */
    public static final int check_quit = 0x7f0f0060;
    public static final int china_mobile = 0x7f0f0061;
    public static final int china_telecom = 0x7f0f0062;
    public static final int china_unicom = 0x7f0f0063;
    public static final int city_group_hot = 0x7f0f0064;
    public static final int common_network_error = 0x7f0f0065;
    public static final int common_request_failed = 0x7f0f0066;
    /**
     * confirm (0x67), dru_confirm (0xb4), login_unify_confirm (0x15a) and
     * login_unify_str_confirm_btn (0x227) are four separate ids. Any of them may be passed where
     * an int id is expected, and the compiler cannot tell them apart.
     */
    public static final int confirm = 0x7f0f0067;

    public static final int connect_request_permission = 0x7f0f0068;
    public static final int connect_wlan_unenabled = 0x7f0f0069;
    public static final int content_description_close = 0x7f0f006a;
    /**
     * define_roundedimageview at 0x6e follows content_description_close at 0x6a, so the three
     * offsets 0x6b to 0x6d have no field. It sits far from the library_roundedimageview_* run at
     * 0x123 to 0x12b.
     */
    public static final int define_roundedimageview = 0x7f0f006e;
    public static final int delete_tips = 0x7f0f006f;
    public static final int denied_permission_toast = 0x7f0f0070;
    public static final int description_long_short = 0x7f0f0071;
    public static final int detect_result_done = 0x7f0f0072;
    public static final int detect_result_fail = 0x7f0f0073;

    public static final int detect_result_item_fail = 0x7f0f0074;
    public static final int detect_result_item_success = 0x7f0f0075;
    public static final int detect_result_repair = 0x7f0f0076;
    public static final int detect_result_success = 0x7f0f0077;
    public static final int detect_result_title = 0x7f0f0078;
    public static final int device = 0x7f0f0079;
    /**
     * The dialog_btn_* fields run from 0x7a to 0x87 with no gaps. They are distinct from the other
     * button-like fields such as dru_i_know or login_unify_str_know_btn, even where the names
     * overlap.
     */
    public static final int dialog_btn_cancel = 0x7f0f007a;
    public static final int dialog_btn_check_quit_confirm = 0x7f0f007b;
    public static final int dialog_btn_delete = 0x7f0f007c;
    public static final int dialog_btn_fcw_connect = 0x7f0f007d;
    public static final int dialog_btn_good_comment = 0x7f0f007e;
    public static final int dialog_btn_know = 0x7f0f007f;
    public static final int dialog_btn_next_time_comment = 0x7f0f0080;
    public static final int dialog_btn_one_help_jump = 0x7f0f0081;
    public static final int dialog_btn_one_help_retry = 0x7f0f0082;
    public static final int dialog_btn_reconnect = 0x7f0f0083;
    public static final int dialog_btn_reject = 0x7f0f0084;
    public static final int dialog_btn_see_reason = 0x7f0f0085;
    public static final int dialog_btn_settting = 0x7f0f0086;
    public static final int dialog_btn_to_open_wlan = 0x7f0f0087;
    /**
     * Messages (0x88 to 0x91) and titles (0x92 to 0x99) form two separate runs, and the distance
     * between a pair is not fixed. check_quit is 0x88 and 0x92, ten apart, but device_offline is
     * 0x8d and 0x96, nine apart, because dialog_msg_delete_video at 0x8c sits between them in the
     * message run.
     */
    public static final int dialog_msg_check_quit = 0x7f0f0088;
    public static final int dialog_msg_connect_fail = 0x7f0f0089;
    public static final int dialog_msg_connect_fail_4g = 0x7f0f008a;

    public static final int dialog_msg_connect_location = 0x7f0f008b;
    public static final int dialog_msg_delete_video = 0x7f0f008c;
    public static final int dialog_msg_device_offline = 0x7f0f008d;
    public static final int dialog_msg_fcw_wifi_unconnected = 0x7f0f008e;
    public static final int dialog_msg_wifi_disconnected_foreground = 0x7f0f008f;
    public static final int dialog_msg_wifi_interrupt = 0x7f0f0090;
    /**
     * dialog_remember_select (0x91) closes the message run, and dialog_title_check_quit starts the
     * title run at 0x92. Neither is related to the checkbox fields alert_checkbox_text (0x3a) or
     * privacy_notice_checkbox_text (0x2c5).
     */
    public static final int dialog_remember_select = 0x7f0f0091;
    public static final int dialog_title_check_quit = 0x7f0f0092;
    public static final int dialog_title_connect_fail = 0x7f0f0093;
    public static final int dialog_title_connect_fail_4g = 0x7f0f0094;
    public static final int dialog_title_connect_location = 0x7f0f0095;
    public static final int dialog_title_device_offline = 0x7f0f0096;
    public static final int dialog_title_fcw_wifi_unconnected = 0x7f0f0097;
    public static final int dialog_title_wifi_disconnected_foreground = 0x7f0f0098;
    public static final int dialog_title_wifi_interrupt = 0x7f0f0099;
    /**
     * disagree_enter_visitor at 0x9a is far from agree at 0x36. Code that handles both answers
     * must name both fields, since no arithmetic links them.
     */
    public static final int disagree_enter_visitor = 0x7f0f009a;
    public static final int download_fail_message = 0x7f0f009b;
    public static final int driver_app_exist_tips = 0x7f0f009c;
    /**
     * drop_down_list_footer_default_text at 0x9f follows driver_app_exist_tips at 0x9c, leaving
     * 0x9d and 0x9e unnamed. The seven drop_down_list_* fields then fill 0x9f to 0xa5.
     */
    public static final int drop_down_list_footer_default_text = 0x7f0f009f;
    public static final int drop_down_list_footer_loading_text = 0x7f0f00a0;
    public static final int drop_down_list_footer_no_more_text = 0x7f0f00a1;
    public static final int drop_down_list_header_default_text = 0x7f0f00a2;
    public static final int drop_down_list_header_loading_text = 0x7f0f00a3;
    public static final int drop_down_list_header_pull_text = 0x7f0f00a4;
    public static final int drop_down_list_header_release_text = 0x7f0f00a5;
    /**
     * The dru_* run spans 0xa6 to 0xf1 with one gap: dru_permission_storage is 0xce and dru_quit
     * is 0xd0, so 0xcf has no field.
     */
    public static final int dru_about_us = 0x7f0f00a6;
    public static final int dru_account_cancel = 0x7f0f00a7;
    public static final int dru_alarm_intro_des = 0x7f0f00a8;
    public static final int dru_alarm_loading = 0x7f0f00a9;
    public static final int dru_already_last_version = 0x7f0f00aa;
    /**
     * dru_back_camera_off (0xab) and dru_back_camera_on (0xac), like dru_front_camera_off (0xbd)
     * and dru_front_camera_on (0xbe), are separate from main_device_back_off (0x268) and
     * main_device_front_on (0x26b). Each group has its own numbers.
     */
    public static final int dru_back_camera_off = 0x7f0f00ab;
    public static final int dru_back_camera_on = 0x7f0f00ac;
    public static final int dru_begin_download = 0x7f0f00ad;
    public static final int dru_cancel = 0x7f0f00ae;
    public static final int dru_check_update = 0x7f0f00af;
    public static final int dru_collision = 0x7f0f00b0;
    public static final int dru_collision_title_h5 = 0x7f0f00b1;
    public static final int dru_collision_title_h5_detail = 0x7f0f00b2;
    public static final int dru_collision_title_right = 0x7f0f00b3;
    public static final int dru_confirm = 0x7f0f00b4;
    public static final int dru_connect_not = 0x7f0f00b5;
    public static final int dru_connect_qrcode_title = 0x7f0f00b6;
    public static final int dru_connect_tips_of_scan = 0x7f0f00b7;
    public static final int dru_device_installed = 0x7f0f00b8;
    public static final int dru_device_no_plate_num = 0x7f0f00b9;
    /**
     * dru_device_offline (0xba) and dru_device_online (0xbb) are adjacent.
     * dialog_msg_device_offline (0x8d) and dialog_title_device_offline (0x96) are other ids, not
     * aliases of this one.
     */
    public static final int dru_device_offline = 0x7f0f00ba;
    public static final int dru_device_online = 0x7f0f00bb;

    /**
     * dru_fault_type_header at 0xbc continues right after dru_device_online at 0xbb. The blank
     * line above marks no gap in the numbers.
     */
    public static final int dru_fault_type_header = 0x7f0f00bc;
    public static final int dru_front_camera_off = 0x7f0f00bd;
    public static final int dru_front_camera_on = 0x7f0f00be;
    public static final int dru_fuzhu = 0x7f0f00bf;
    public static final int dru_get_wifi_info_network_error = 0x7f0f00c0;
    public static final int dru_get_wifi_info_server_error = 0x7f0f00c1;
    public static final int dru_go_to_scan = 0x7f0f00c2;
    public static final int dru_help = 0x7f0f00c3;
    public static final int dru_i_know = 0x7f0f00c4;
    public static final int dru_if_logout = 0x7f0f00c5;
    public static final int dru_illegal_device = 0x7f0f00c6;
    public static final int dru_loading = 0x7f0f00c7;
    public static final int dru_local_video = 0x7f0f00c8;
    public static final int dru_logout = 0x7f0f00c9;
    public static final int dru_network_error = 0x7f0f00ca;
    public static final int dru_one_key_help = 0x7f0f00cb;
    public static final int dru_permission_location = 0x7f0f00cc;
    public static final int dru_permission_phone = 0x7f0f00cd;
    public static final int dru_permission_storage = 0x7f0f00ce;
    public static final int dru_quit = 0x7f0f00d0;
    public static final int dru_retry = 0x7f0f00d1;
    public static final int dru_sc_appeal_head_text = 0x7f0f00d2;
    public static final int dru_sc_appeal_instructions = 0x7f0f00d3;
    public static final int dru_sc_appeal_media = 0x7f0f00d4;
    public static final int dru_sc_appeal_null = 0x7f0f00d5;
    /**
     * The four dru_sc_appeal_state_* fields (0xd6 to 0xd9) and the four dru_sc_notice_* fields
     * (0xdd to 0xe0) list fail, notbegin, success and uploading in the same order, so matching
     * suffixes are exactly 7 apart, for example fail at 0xd6 and 0xdd. Nothing in the class
     * enforces that spacing.
     */
    public static final int dru_sc_appeal_state_fail = 0x7f0f00d6;
    public static final int dru_sc_appeal_state_notbegin = 0x7f0f00d7;
    public static final int dru_sc_appeal_state_success = 0x7f0f00d8;
    public static final int dru_sc_appeal_state_uploading = 0x7f0f00d9;
    public static final int dru_sc_dialog_hint = 0x7f0f00da;
    public static final int dru_sc_dialog_platenum_hint = 0x7f0f00db;
    public static final int dru_sc_i_know = 0x7f0f00dc;
    public static final int dru_sc_notice_fail = 0x7f0f00dd;
    public static final int dru_sc_notice_notbegin = 0x7f0f00de;
    public static final int dru_sc_notice_success = 0x7f0f00df;
    public static final int dru_sc_notice_uploading = 0x7f0f00e0;
    public static final int dru_sc_upload = 0x7f0f00e1;
    public static final int dru_scan_help = 0x7f0f00e2;
    public static final int dru_scan_verify_failed_answer_content = 0x7f0f00e3;
    public static final int dru_scan_verify_failed_answer_title = 0x7f0f00e4;
    public static final int dru_scan_verify_failed_not_bind = 0x7f0f00e5;
    public static final int dru_scan_verify_failed_plate = 0x7f0f00e6;
    public static final int dru_scan_verify_failed_title = 0x7f0f00e7;
    public static final int dru_self_check = 0x7f0f00e8;
    public static final int dru_service_agreement = 0x7f0f00e9;
    public static final int dru_service_and_privacy = 0x7f0f00ea;
    public static final int dru_setting = 0x7f0f00eb;
    /**
     * dru_settting_test (0xec) and dru_settting_test_new (0xed) are two separate ids, and their
     * names must be written exactly as declared for references to compile.
     */
    public static final int dru_settting_test = 0x7f0f00ec;
    public static final int dru_settting_test_new = 0x7f0f00ed;
    public static final int dru_text_connect_failed = 0x7f0f00ee;
    public static final int dru_title_test = 0x7f0f00ef;
    public static final int dru_user_name = 0x7f0f00f0;
    public static final int dru_video_fail = 0x7f0f00f1;
    /**
     * exit_tip at 0xf4 follows dru_video_fail at 0xf1, leaving 0xf2 and 0xf3 without a name.
     * fab_transformation_scrim_behavior and fab_transformation_sheet_behavior follow at 0xf5 and
     * 0xf6.
     */
    public static final int exit_tip = 0x7f0f00f4;
    public static final int fab_transformation_scrim_behavior = 0x7f0f00f5;
    public static final int fab_transformation_sheet_behavior = 0x7f0f00f6;
    /**
     * fcw_change_fail at 0xfa skips 0xf7 to 0xf9. The fcw_* run then continues without gaps
     * through fcw_version_unsupport_toast at 0x109.
     */
    public static final int fcw_change_fail = 0x7f0f00fa;
    public static final int fcw_front_brake_introduce = 0x7f0f00fb;
    public static final int fcw_front_car_introduce = 0x7f0f00fc;
    public static final int fcw_front_start_introduce = 0x7f0f00fd;
    public static final int fcw_main_introduce = 0x7f0f00fe;
    /**
     * fcw_sen_high (0xff), fcw_sen_low (0x100) and fcw_sen_middle (0x101) are numbered in name
     * order, not level order. Comparing them with < would rank low between high and middle, so a
     * sensitivity level must map to its field by name.
     */
    public static final int fcw_sen_high = 0x7f0f00ff;
    public static final int fcw_sen_low = 0x7f0f0100;
    public static final int fcw_sen_middle = 0x7f0f0101;
    /**
     * fcw_title_* and the matching *_introduce fields have no fixed offset. fcw_title_front_brake
     * is 0x102 and fcw_front_brake_introduce is 0xfb (7 below), while fcw_title_too_close is 0x106
     * and fcw_too_close_introduce is 0x108 (2 above).
     */
    public static final int fcw_title_front_brake = 0x7f0f0102;
    public static final int fcw_title_front_car = 0x7f0f0103;
    public static final int fcw_title_front_car_beta = 0x7f0f0104;
    public static final int fcw_title_front_start = 0x7f0f0105;
    public static final int fcw_title_too_close = 0x7f0f0106;
    public static final int fcw_title_too_close_beta = 0x7f0f0107;
    public static final int fcw_too_close_introduce = 0x7f0f0108;
    public static final int fcw_version_unsupport_toast = 0x7f0f0109;
    public static final int fota_update_channel = 0x7f0f010a;
    public static final int function_not_support = 0x7f0f010b;
    public static final int goto_grant = 0x7f0f010c;
    /**
     * guide_i_know at 0x10e skips 0x10d. It is one of several separate "know" ids in this class:
     * dialog_btn_know 0x7f, dru_i_know 0xc4, dru_sc_i_know 0xdc, know 0x11d,
     * login_unify_str_know_btn 0x22c and revoke_know 0x2df.
     */
    public static final int guide_i_know = 0x7f0f010e;
    public static final int guide_page_two_title = 0x7f0f010f;
    public static final int hardware_detection_next_step = 0x7f0f0110;
    public static final int hardware_detection_recall_error = 0x7f0f0111;
    public static final int hardware_detection_repair_next = 0x7f0f0112;
    public static final int hardware_detection_title = 0x7f0f0113;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f0f0114;
    /**
     * home_page_notice_content at 0x117 follows hide_bottom_view_on_scroll_behavior at 0x114, so
     * 0x115 and 0x116 are unnamed. illegal_warning at 0x11b then skips 0x119 and 0x11a.
     */
    public static final int home_page_notice_content = 0x7f0f0117;
    public static final int home_page_notice_title = 0x7f0f0118;
    public static final int illegal_warning = 0x7f0f011b;
    public static final int keep_on_download = 0x7f0f011c;
    public static final int know = 0x7f0f011d;
    public static final int label_load_webpage_failure = 0x7f0f011f;
    public static final int label_relaod_webpage = 0x7f0f0120;
    /**
     * The nine library_roundedimageview_* fields fill 0x123 to 0x12b without gaps, from _author to
     * _repositoryLink. Field names are case-sensitive, so _authorWebsite and _isOpenSource must
     * keep their capitals in references.
     */
    public static final int library_roundedimageview_author = 0x7f0f0123;
    public static final int library_roundedimageview_authorWebsite = 0x7f0f0124;
    public static final int library_roundedimageview_isOpenSource = 0x7f0f0125;
    public static final int library_roundedimageview_libraryDescription = 0x7f0f0126;
    public static final int library_roundedimageview_libraryName = 0x7f0f0127;
    public static final int library_roundedimageview_libraryVersion = 0x7f0f0128;
    public static final int library_roundedimageview_libraryWebsite = 0x7f0f0129;
    public static final int library_roundedimageview_licenseId = 0x7f0f012a;
    public static final int library_roundedimageview_repositoryLink = 0x7f0f012b;
    public static final int link_word = 0x7f0f012c;
    public static final int loading = 0x7f0f012d;

    /**
     * locate_how_to_open through locate_pem_txt fill 0x12e to 0x132 in a row. The blank lines
     * around locate_net_error_txt do not mark gaps.
     */
    public static final int locate_how_to_open = 0x7f0f012e;
    public static final int locate_net_error_txt = 0x7f0f012f;

    public static final int locate_net_failed_txt = 0x7f0f0130;
    public static final int locate_pem_instruct = 0x7f0f0131;
    public static final int locate_pem_txt = 0x7f0f0132;
    /**
     * The login_unify_* run from this field (0x138) to login_unify_without_phone_subtitle (0x25a)
     * has 258 fields spread over 291 offsets, so 33 numbers inside it have no name. An id inside
     * that range is not necessarily one of these fields.
     */
    public static final int login_unify_action_jump = 0x7f0f0138;
    public static final int login_unify_activated_dialog_msg = 0x7f0f013a;
    public static final int login_unify_activated_dialog_title = 0x7f0f013b;
    public static final int login_unify_activated_email_content = 0x7f0f013c;
    /**
     * The country fields (*_name) are spread through the run in name order, not grouped.
     * login_unify_ca_name is 0x140, but the next country field, login_unify_china_name, is 0x14c,
     * so a list of countries cannot be built by looping over a numeric range.
     */
    public static final int login_unify_ar_name = 0x7f0f013d;
    public static final int login_unify_australia_name = 0x7f0f013e;
    public static final int login_unify_brasil_name = 0x7f0f013f;
    public static final int login_unify_ca_name = 0x7f0f0140;
    public static final int login_unify_call_me = 0x7f0f0141;
    public static final int login_unify_call_me_subtitle = 0x7f0f0142;
    public static final int login_unify_cancel_success = 0x7f0f0143;
    public static final int login_unify_captcha_security_verify = 0x7f0f0144;
    public static final int login_unify_captcha_title = 0x7f0f0145;
    public static final int login_unify_captcha_verify_subtitle = 0x7f0f0146;
    public static final int login_unify_certification_name_hint = 0x7f0f0147;
    public static final int login_unify_certification_num_hint = 0x7f0f0148;
    public static final int login_unify_check_certification = 0x7f0f0149;
    public static final int login_unify_check_identity_fail = 0x7f0f014a;
    public static final int login_unify_check_old_password = 0x7f0f014b;
    public static final int login_unify_china_name = 0x7f0f014c;
    public static final int login_unify_choice_email_code = 0x7f0f014d;
    public static final int login_unify_choice_retrieve = 0x7f0f014e;
    public static final int login_unify_choice_voice = 0x7f0f014f;
    public static final int login_unify_choice_whatsapp = 0x7f0f0150;
    public static final int login_unify_cl_name = 0x7f0f0151;
    public static final int login_unify_cmcc_auth_title = 0x7f0f0152;
    public static final int login_unify_cmcc_law_hint = 0x7f0f0153;
    public static final int login_unify_cmcc_need_agree_law = 0x7f0f0154;
    public static final int login_unify_cmcc_next_step = 0x7f0f0155;
    public static final int login_unify_co_name = 0x7f0f0156;
    public static final int login_unify_code_send_to = 0x7f0f0157;
    public static final int login_unify_code_verifying = 0x7f0f0158;
    public static final int login_unify_concel_qrc = 0x7f0f0159;
    public static final int login_unify_confirm = 0x7f0f015a;
    public static final int login_unify_confirm_change_password = 0x7f0f015b;
    public static final int login_unify_confirm_delete_account = 0x7f0f015c;
    public static final int login_unify_confirm_old_cell_sub_title = 0x7f0f015d;
    public static final int login_unify_confirm_old_cell_title = 0x7f0f015e;
    public static final int login_unify_confirm_old_phone_title = 0x7f0f0160;
    public static final int login_unify_confirm_qrc = 0x7f0f0161;
    public static final int login_unify_confirm_qrc_hint = 0x7f0f0162;
    public static final int login_unify_confirm_set_phone = 0x7f0f0163;
    public static final int login_unify_contact_us = 0x7f0f0164;
    public static final int login_unify_count_down_time = 0x7f0f0165;
    public static final int login_unify_country_title = 0x7f0f0166;
    public static final int login_unify_cr_name = 0x7f0f0167;
    public static final int login_unify_current_phone = 0x7f0f0168;
    public static final int login_unify_dialog_change_btn = 0x7f0f0169;
    public static final int login_unify_dialog_no_identity_tip = 0x7f0f016a;
    public static final int login_unify_dialog_snatch_btn = 0x7f0f016b;
    public static final int login_unify_email_hint = 0x7f0f016c;
    public static final int login_unify_face_login = 0x7f0f016d;
    public static final int login_unify_forget_cell = 0x7f0f016e;
    /**
     * login_unify_forget_cell_tips_1 to _3 (0x16f to 0x171) and tips_no_1 to _3 (0x172 to 0x174)
     * are consecutive, so tips_3 = tips_1 + 2 holds for these values. Only this listing fixes
     * that.
     */
    public static final int login_unify_forget_cell_tips_1 = 0x7f0f016f;
    public static final int login_unify_forget_cell_tips_2 = 0x7f0f0170;
    public static final int login_unify_forget_cell_tips_3 = 0x7f0f0171;
    public static final int login_unify_forget_cell_tips_no_1 = 0x7f0f0172;
    public static final int login_unify_forget_cell_tips_no_2 = 0x7f0f0173;
    public static final int login_unify_forget_cell_tips_no_3 = 0x7f0f0174;
    public static final int login_unify_forget_old_password = 0x7f0f0175;
    public static final int login_unify_forget_password = 0x7f0f0176;
    /**
     * login_unify_france_name at 0x178 skips 0x177, and login_unify_germany_name at 0x17a skips
     * 0x179. The country names are not dense even among themselves.
     */
    public static final int login_unify_france_name = 0x7f0f0178;
    public static final int login_unify_germany_name = 0x7f0f017a;
    public static final int login_unify_hongkong_name = 0x7f0f017b;
    public static final int login_unify_identity_input_user_id = 0x7f0f017d;
    public static final int login_unify_identity_input_user_name = 0x7f0f017e;
    public static final int login_unify_identity_user_id = 0x7f0f017f;
    public static final int login_unify_identity_user_name = 0x7f0f0180;
    public static final int login_unify_india_name = 0x7f0f0181;
    public static final int login_unify_indonesia_name = 0x7f0f0182;
    public static final int login_unify_input_certification_title = 0x7f0f0184;
    public static final int login_unify_input_email_sub_title = 0x7f0f0185;
    public static final int login_unify_input_email_title = 0x7f0f0186;
    public static final int login_unify_input_info_sub_title = 0x7f0f0187;
    public static final int login_unify_input_info_title = 0x7f0f0188;
    public static final int login_unify_input_login_password_confirm = 0x7f0f0189;
    public static final int login_unify_input_login_password_subtitle = 0x7f0f018a;
    public static final int login_unify_input_login_password_tips = 0x7f0f018b;
    public static final int login_unify_input_login_password_title = 0x7f0f018c;
    public static final int login_unify_input_new_email_title = 0x7f0f018d;
    public static final int login_unify_input_new_phone_hint = 0x7f0f018e;
    public static final int login_unify_input_new_phone_sub_title = 0x7f0f018f;
    public static final int login_unify_input_old_cell_code = 0x7f0f0190;
    public static final int login_unify_input_password_tips = 0x7f0f0191;
    public static final int login_unify_input_phone_hint = 0x7f0f0192;
    public static final int login_unify_input_phone_no_use = 0x7f0f0193;
    public static final int login_unify_input_phone_small_hint = 0x7f0f0194;
    public static final int login_unify_input_phone_sub_title = 0x7f0f0195;
    public static final int login_unify_input_phone_title = 0x7f0f0196;
    public static final int login_unify_input_right_email = 0x7f0f0197;
    public static final int login_unify_input_verify_code = 0x7f0f0198;
    public static final int login_unify_invitation_hint = 0x7f0f0199;
    public static final int login_unify_italy_name = 0x7f0f019a;
    public static final int login_unify_japan_name = 0x7f0f019b;
    public static final int login_unify_jump = 0x7f0f019c;
    /**
     * login_unify_korea_name at 0x1a0 follows login_unify_jump at 0x19c, so 0x19d to 0x19f are
     * unnamed. A few lines on, login_unify_login_by_code at 0x1a6 skips 0x1a3 to 0x1a5.
     */
    public static final int login_unify_korea_name = 0x7f0f01a0;
    public static final int login_unify_last_name_hint = 0x7f0f01a1;
    public static final int login_unify_loading = 0x7f0f01a2;
    public static final int login_unify_login_by_code = 0x7f0f01a6;
    public static final int login_unify_login_fail = 0x7f0f01a7;
    public static final int login_unify_login_problem_title = 0x7f0f01aa;
    public static final int login_unify_login_success = 0x7f0f01ab;
    /**
     * login_unify_login_with_certification at 0x1b1 and login_unify_login_with_problem at 0x1b6
     * leave 0x1ac to 0x1b0 and 0x1b2 to 0x1b5 empty. This is the densest cluster of gaps in the
     * run.
     */
    public static final int login_unify_login_with_certification = 0x7f0f01b1;
    public static final int login_unify_login_with_problem = 0x7f0f01b6;
    public static final int login_unify_malaysia_name = 0x7f0f01b7;
    public static final int login_unify_mangolia_name = 0x7f0f01b8;
    public static final int login_unify_mexico_name = 0x7f0f01b9;
    public static final int login_unify_name_hint = 0x7f0f01ba;
    public static final int login_unify_need_check_law = 0x7f0f01bb;
    public static final int login_unify_net_error = 0x7f0f01bc;
    public static final int login_unify_new_password = 0x7f0f01bd;
    public static final int login_unify_new_sub_title = 0x7f0f01be;
    public static final int login_unify_new_title = 0x7f0f01bf;
    public static final int login_unify_next_step = 0x7f0f01c0;
    public static final int login_unify_not_filled_email = 0x7f0f01c1;
    public static final int login_unify_not_filled_email_content = 0x7f0f01c2;
    public static final int login_unify_not_receive_code = 0x7f0f01c3;
    public static final int login_unify_not_receive_code_title = 0x7f0f01c4;
    public static final int login_unify_old_new_cell_consistent = 0x7f0f01c5;
    public static final int login_unify_old_password = 0x7f0f01c6;
    public static final int login_unify_old_sub_title = 0x7f0f01c7;
    public static final int login_unify_old_title = 0x7f0f01c8;
    /**
     * login_unify_one_key_login at 0x1cd skips 0x1c9 to 0x1cc. login_unify_onekey_get_token_error
     * at 0x1d0 then skips 0x1ce and 0x1cf. The names one_key and onekey both appear and are not
     * interchangeable.
     */
    public static final int login_unify_one_key_login = 0x7f0f01cd;
    public static final int login_unify_onekey_get_token_error = 0x7f0f01d0;
    public static final int login_unify_onekey_need_agree_law = 0x7f0f01d1;
    public static final int login_unify_pa_name = 0x7f0f01d2;
    public static final int login_unify_pe_name = 0x7f0f01d3;
    public static final int login_unify_philippines_name = 0x7f0f01d4;
    public static final int login_unify_phone_has_been_registed = 0x7f0f01d5;
    public static final int login_unify_please_input_ur_old_password = 0x7f0f01d6;
    public static final int login_unify_please_input_ur_weak_old_password = 0x7f0f01d7;
    public static final int login_unify_pre_change_cell_next = 0x7f0f01d8;
    public static final int login_unify_pre_change_cell_tips = 0x7f0f01d9;
    public static final int login_unify_pre_change_cell_title = 0x7f0f01da;
    public static final int login_unify_pre_change_email_next = 0x7f0f01db;
    public static final int login_unify_pre_face_hint = 0x7f0f01dc;
    public static final int login_unify_pre_face_law = 0x7f0f01dd;
    public static final int login_unify_pre_face_next = 0x7f0f01de;
    public static final int login_unify_pre_face_sub_title = 0x7f0f01df;
    public static final int login_unify_pre_face_title = 0x7f0f01e0;
    public static final int login_unify_pre_face_title_bar = 0x7f0f01e1;
    public static final int login_unify_pre_input_email_next = 0x7f0f01e2;
    public static final int login_unify_pre_reset_email_title = 0x7f0f01e3;
    public static final int login_unify_pre_retrive_forget_login_phone = 0x7f0f01e4;
    public static final int login_unify_pre_retrive_not_receive_code = 0x7f0f01e5;
    public static final int login_unify_pre_retrive_phone_sub_title = 0x7f0f01e6;
    public static final int login_unify_pre_retrive_phone_title = 0x7f0f01e7;
    public static final int login_unify_pre_set_email_title = 0x7f0f01e8;
    public static final int login_unify_pre_set_pwd_next = 0x7f0f01e9;
    public static final int login_unify_pre_set_unify_pwd_tips = 0x7f0f01ea;
    public static final int login_unify_pre_set_unify_pwd_title = 0x7f0f01eb;
    public static final int login_unify_pre_verify_id = 0x7f0f01ec;
    public static final int login_unify_problem_common = 0x7f0f01ee;
    public static final int login_unify_problem_common_exist_risk = 0x7f0f01ef;
    public static final int login_unify_problem_common_net_error = 0x7f0f01f0;
    public static final int login_unify_problem_common_no_code = 0x7f0f01f1;
    public static final int login_unify_problem_common_phone_error = 0x7f0f01f2;
    public static final int login_unify_problem_no_code = 0x7f0f01f3;
    public static final int login_unify_problem_no_code_content = 0x7f0f01f4;
    public static final int login_unify_problem_phone_no_use = 0x7f0f01f5;
    public static final int login_unify_problem_phone_no_use_content = 0x7f0f01f6;
    public static final int login_unify_prompt_current_user = 0x7f0f01f7;
    public static final int login_unify_protect_account = 0x7f0f01f8;
    public static final int login_unify_ready_answer_your_phone = 0x7f0f01f9;
    public static final int login_unify_real_name_web_title = 0x7f0f01fa;
    public static final int login_unify_recommend_third_btn = 0x7f0f01fb;
    public static final int login_unify_resend_code_later = 0x7f0f01fe;
    public static final int login_unify_resend_email = 0x7f0f01ff;
    public static final int login_unify_reset_password_dialog_msg = 0x7f0f0200;
    public static final int login_unify_reset_password_dialog_negative = 0x7f0f0201;
    public static final int login_unify_reset_password_dialog_positive = 0x7f0f0202;
    public static final int login_unify_reset_password_tip = 0x7f0f0203;
    public static final int login_unify_retrieve_success = 0x7f0f0204;
    public static final int login_unify_russia_name = 0x7f0f0205;
    public static final int login_unify_search_focused_hint = 0x7f0f0206;
    public static final int login_unify_search_normal_hint = 0x7f0f0207;
    public static final int login_unify_send_email_code_success = 0x7f0f0208;
    public static final int login_unify_send_sms_code_success = 0x7f0f0209;
    public static final int login_unify_set_cell_success = 0x7f0f020a;
    public static final int login_unify_set_email_net_error_btn = 0x7f0f020b;
    public static final int login_unify_set_email_net_error_content = 0x7f0f020c;
    public static final int login_unify_set_email_net_error_title = 0x7f0f020d;
    public static final int login_unify_set_new_phone = 0x7f0f020e;
    public static final int login_unify_set_password_confirm = 0x7f0f020f;
    public static final int login_unify_set_password_tips = 0x7f0f0210;
    /**
     * login_unify_set_password_tips (0x210), _tips_1 (0x211) and _tips_2 (0x212) are three ids in
     * a row. The unsuffixed field is a separate id, not a base from which the numbered ones are
     * derived.
     */
    public static final int login_unify_set_password_tips_1 = 0x7f0f0211;
    public static final int login_unify_set_password_tips_2 = 0x7f0f0212;
    public static final int login_unify_set_password_title = 0x7f0f0213;
    public static final int login_unify_set_pwd_sub_title = 0x7f0f0214;
    public static final int login_unify_set_pwd_success = 0x7f0f0215;
    public static final int login_unify_set_unify_pwd_sub_title = 0x7f0f0216;
    public static final int login_unify_singapore_name = 0x7f0f0217;
    public static final int login_unify_str_agree = 0x7f0f0218;
    public static final int login_unify_str_cancel_account_btn = 0x7f0f0219;
    public static final int login_unify_str_cancel_account_error_warning = 0x7f0f021a;
    public static final int login_unify_str_cancel_account_sub_title = 0x7f0f021b;
    public static final int login_unify_str_cancel_account_title = 0x7f0f021c;
    public static final int login_unify_str_cancel_account_warning = 0x7f0f021d;
    /**
     * login_unify_str_cancel_account_warning_des1 to des5 occupy 0x21e to 0x222, so desN equals
     * des1 + (N - 1); for example des5 = 0x21e + 4 = 0x222. login_unify_str_cancel_account_warning
     * itself sits just below at 0x21d.
     */
    public static final int login_unify_str_cancel_account_warning_des1 = 0x7f0f021e;
    public static final int login_unify_str_cancel_account_warning_des2 = 0x7f0f021f;
    public static final int login_unify_str_cancel_account_warning_des3 = 0x7f0f0220;
    public static final int login_unify_str_cancel_account_warning_des4 = 0x7f0f0221;
    public static final int login_unify_str_cancel_account_warning_des5 = 0x7f0f0222;
    public static final int login_unify_str_cancel_btn = 0x7f0f0223;
    public static final int login_unify_str_captcha_failed = 0x7f0f0224;
    public static final int login_unify_str_captcha_refresh = 0x7f0f0225;
    public static final int login_unify_str_captcha_tips = 0x7f0f0226;
    public static final int login_unify_str_confirm_btn = 0x7f0f0227;
    public static final int login_unify_str_confirm_cancel = 0x7f0f0228;
    public static final int login_unify_str_des_pre = 0x7f0f0229;
    public static final int login_unify_str_dialog_delete_btn = 0x7f0f022a;
    public static final int login_unify_str_input_new_phone = 0x7f0f022b;
    public static final int login_unify_str_know_btn = 0x7f0f022c;
    public static final int login_unify_str_password_digits = 0x7f0f022d;
    public static final int login_unify_str_pre_certification_btn = 0x7f0f022e;
    public static final int login_unify_str_third_set_title = 0x7f0f022f;
    public static final int login_unify_switch_cancel = 0x7f0f0231;
    public static final int login_unify_switch_code_login = 0x7f0f0232;
    public static final int login_unify_switch_forget_pwd = 0x7f0f0233;
    public static final int login_unify_taiwan_name = 0x7f0f0234;
    public static final int login_unify_thailand_name = 0x7f0f0235;
    public static final int login_unify_third_bind_phone = 0x7f0f0236;
    public static final int login_unify_third_hint = 0x7f0f0237;
    public static final int login_unify_third_party_bind = 0x7f0f0238;
    /**
     * login_unify_third_party_btn_go_unBind (0x239) and the three login_unify_third_party_unBind*
     * fields use a capital B. Java names are case-sensitive, so unbind in lower case would not
     * compile against these fields.
     */
    public static final int login_unify_third_party_btn_go_unBind = 0x7f0f0239;
    public static final int login_unify_third_party_cancel_btn = 0x7f0f023a;
    public static final int login_unify_third_party_get_token_error = 0x7f0f023b;
    public static final int login_unify_third_party_unBind = 0x7f0f023c;
    public static final int login_unify_third_party_unBind_dialog_hide = 0x7f0f023d;
    public static final int login_unify_third_party_unBind_dialog_title = 0x7f0f023e;
    public static final int login_unify_third_phone = 0x7f0f023f;
    public static final int login_unify_third_phone_title = 0x7f0f0240;
    public static final int login_unify_tip_need_accept_law = 0x7f0f0241;
    public static final int login_unify_uk_name = 0x7f0f0242;
    public static final int login_unify_unable_change_phone = 0x7f0f0243;
    public static final int login_unify_unactivated_email_content = 0x7f0f0244;
    public static final int login_unify_usa_name = 0x7f0f0245;
    public static final int login_unify_use_code_login = 0x7f0f0246;
    public static final int login_unify_use_password_login = 0x7f0f0247;
    public static final int login_unify_verify_code_hint = 0x7f0f0248;
    public static final int login_unify_verify_code_send_to_email = 0x7f0f0249;
    public static final int login_unify_verify_code_send_to_phone = 0x7f0f024a;
    public static final int login_unify_verify_code_try_again = 0x7f0f024b;
    public static final int login_unify_verify_dialog_identity_auth_button = 0x7f0f024c;
    public static final int login_unify_verify_dialog_identity_auth_title = 0x7f0f024d;
    public static final int login_unify_verify_dialog_know_button = 0x7f0f024e;
    public static final int login_unify_verify_dialog_not_find_account_message = 0x7f0f024f;
    public static final int login_unify_verify_dialog_not_find_account_title = 0x7f0f0250;
    public static final int login_unify_verify_dialog_status_exception_message = 0x7f0f0251;
    public static final int login_unify_verify_dialog_status_exception_title = 0x7f0f0252;
    public static final int login_unify_verify_email_sub_title = 0x7f0f0253;
    public static final int login_unify_verify_email_title = 0x7f0f0254;
    public static final int login_unify_verify_new_code = 0x7f0f0255;
    public static final int login_unify_verify_old_password_err_tips_1 = 0x7f0f0256;
    public static final int login_unify_verify_old_password_err_tips_2 = 0x7f0f0257;
    public static final int login_unify_vietanm_name = 0x7f0f0258;
    public static final int login_unify_without_phone = 0x7f0f0259;
    public static final int login_unify_without_phone_subtitle = 0x7f0f025a;
    /**
     * logoff_grant_title through logoff_tips fill 0x25b to 0x25d, just past the end of the
     * login_unify_* run. main_check_save_num_toast at 0x260 then skips 0x25e and 0x25f.
     */
    public static final int logoff_grant_title = 0x7f0f025b;
    public static final int logoff_message = 0x7f0f025c;
    public static final int logoff_tips = 0x7f0f025d;
    public static final int main_check_save_num_toast = 0x7f0f0260;
    public static final int main_check_unconnect_toast = 0x7f0f0261;
    public static final int main_check_version_unsupport_toast = 0x7f0f0262;
    public static final int main_connected = 0x7f0f0263;
    public static final int main_connected_desc_ap = 0x7f0f0264;
    public static final int main_connected_desc_p2p = 0x7f0f0265;
    public static final int main_connecting = 0x7f0f0266;
    public static final int main_connecting_desc = 0x7f0f0267;
    /**
     * Each main_device_*_off field is one below its _on partner: back 0x268 and 0x269, front 0x26a
     * and 0x26b, and plain main_device 0x26c and 0x26d. The blank line before main_device_off
     * marks no gap.
     */
    public static final int main_device_back_off = 0x7f0f0268;
    public static final int main_device_back_on = 0x7f0f0269;
    public static final int main_device_front_off = 0x7f0f026a;
    public static final int main_device_front_on = 0x7f0f026b;

    public static final int main_device_off = 0x7f0f026c;
    public static final int main_device_on = 0x7f0f026d;
    public static final int main_function_introduce = 0x7f0f026e;
    public static final int main_install = 0x7f0f026f;
    public static final int main_no_device_toast = 0x7f0f0270;
    public static final int main_not_connected = 0x7f0f0271;
    public static final int main_not_connected_desc = 0x7f0f0272;
    public static final int main_phone_no_car = 0x7f0f0273;
    public static final int main_phone_no_device = 0x7f0f0274;
    public static final int main_relogin = 0x7f0f0275;
    public static final int main_to_connect = 0x7f0f0276;
    public static final int main_to_disconnect = 0x7f0f0277;
    /**
     * medialist_* fills 0x278 to 0x281 without gaps. The two blank lines after
     * medialist_text_cancel (0x27d) do not skip a value, since medialist_text_select is 0x27e.
     */
    public static final int medialist_empty_data = 0x7f0f0278;
    public static final int medialist_error_data = 0x7f0f0279;
    public static final int medialist_tag_downloaded = 0x7f0f027a;
    public static final int medialist_tag_downloading = 0x7f0f027b;
    public static final int medialist_tag_emergency = 0x7f0f027c;
    public static final int medialist_text_cancel = 0x7f0f027d;


    public static final int medialist_text_select = 0x7f0f027e;
    public static final int medialist_to_connect = 0x7f0f027f;
    public static final int medialist_to_disconnect = 0x7f0f0280;
    public static final int medialist_to_unconnected_state = 0x7f0f0281;
    /**
     * movistart at 0x287 follows medialist_to_unconnected_state at 0x281, so the five offsets
     * 0x282 to 0x286 have no field.
     */
    public static final int movistart = 0x7f0f0287;
    public static final int mtrl_chip_close_icon_content_description = 0x7f0f0288;
    public static final int now = 0x7f0f0289;
    public static final int offline_name = 0x7f0f028a;
    public static final int offline_package = 0x7f0f028b;
    public static final int offline_size = 0x7f0f028c;
    /**
     * one_help_btn_check_report at 0x28e skips 0x28d after offline_size at 0x28c. The one_help_*
     * run then goes without gaps to one_help_tip_title2 at 0x2a0, where the digit follows "title"
     * without an underscore.
     */
    public static final int one_help_btn_check_report = 0x7f0f028e;
    public static final int one_help_countdown_over_left = 0x7f0f028f;
    public static final int one_help_countdown_over_msg = 0x7f0f0290;
    public static final int one_help_countdown_over_right = 0x7f0f0291;
    public static final int one_help_countdown_over_title = 0x7f0f0292;
    public static final int one_help_fail_desc = 0x7f0f0293;
    public static final int one_help_fail_title = 0x7f0f0294;
    public static final int one_help_footer = 0x7f0f0295;
    public static final int one_help_in_order = 0x7f0f0296;
    public static final int one_help_list_empty = 0x7f0f0297;
    public static final int one_help_list_introduce = 0x7f0f0298;
    public static final int one_help_list_title = 0x7f0f0299;
    public static final int one_help_out_order = 0x7f0f029a;
    public static final int one_help_page_name = 0x7f0f029b;
    public static final int one_help_start_action_fail = 0x7f0f029c;
    public static final int one_help_success_title = 0x7f0f029d;
    public static final int one_help_tip_desc = 0x7f0f029e;
    public static final int one_help_tip_title1 = 0x7f0f029f;
    public static final int one_help_tip_title2 = 0x7f0f02a0;
    public static final int one_hybrid_cancel = 0x7f0f02a1;
    public static final int one_hybrid_continue = 0x7f0f02a2;
    public static final int one_hybrid_network_risk = 0x7f0f02a3;
    /**
     * password_toggle_content_description (0x2a4) and the four path_password_* fields (0x2a5 to
     * 0x2a8) run continuously across the blank line after path_password_eye_mask_strike_through.
     */
    public static final int password_toggle_content_description = 0x7f0f02a4;
    public static final int path_password_eye = 0x7f0f02a5;
    public static final int path_password_eye_mask_strike_through = 0x7f0f02a6;

    public static final int path_password_eye_mask_visible = 0x7f0f02a7;
    public static final int path_password_strike_through = 0x7f0f02a8;
    public static final int permission_camera = 0x7f0f02a9;
    public static final int permission_desp = 0x7f0f02aa;
    public static final int permission_dialog_exit = 0x7f0f02ab;
    public static final int permission_dialog_message = 0x7f0f02ac;
    public static final int permission_dialog_ok = 0x7f0f02ad;
    /**
     * permission_microphone at 0x2b0 follows permission_dialog_ok at 0x2ad, leaving 0x2ae and
     * 0x2af unnamed. It is a different id from permission_name_microphone at 0x2b6.
     */
    public static final int permission_microphone = 0x7f0f02b0;
    /**
     * The ten permission_name_* fields, from accounts to storage, fill 0x2b1 to 0x2ba with no
     * gaps, in name order. They are distinct from dru_permission_location (0xcc),
     * dru_permission_phone (0xcd) and dru_permission_storage (0xce).
     */
    public static final int permission_name_accounts = 0x7f0f02b1;
    public static final int permission_name_calendar = 0x7f0f02b2;
    public static final int permission_name_camera = 0x7f0f02b3;
    public static final int permission_name_contacts = 0x7f0f02b4;
    public static final int permission_name_location = 0x7f0f02b5;
    public static final int permission_name_microphone = 0x7f0f02b6;

    public static final int permission_name_phone = 0x7f0f02b7;
    public static final int permission_name_sensors = 0x7f0f02b8;
    public static final int permission_name_sms = 0x7f0f02b9;
    public static final int permission_name_storage = 0x7f0f02ba;
    public static final int permission_sdcard_content = 0x7f0f02bb;
    /**
     * privacy_notice_checkbox_text at 0x2c5 follows permission_sdcard_content at 0x2bb, so nine
     * offsets, 0x2bc to 0x2c4, have no field. This is the widest gap in the class.
     */
    public static final int privacy_notice_checkbox_text = 0x7f0f02c5;
    /**
     * The private_authorization_* fields run from 0x2c6 to 0x2cd without gaps, including the two
     * after the blank line. private_authorization_link_constant and
     * private_authorization_linkaddress are separate ids.
     */
    public static final int private_authorization_allow = 0x7f0f02c6;
    public static final int private_authorization_cancel = 0x7f0f02c7;
    public static final int private_authorization_instruction = 0x7f0f02c8;
    public static final int private_authorization_link_constant = 0x7f0f02c9;
    public static final int private_authorization_link_text = 0x7f0f02ca;
    public static final int private_authorization_linkaddress = 0x7f0f02cb;

    public static final int private_authorization_title = 0x7f0f02cc;
    public static final int private_authorization_update_title = 0x7f0f02cd;
    public static final int progess_dialog_message = 0x7f0f02ce;
    /**
     * The qrcode_* fields fill 0x2cf to 0x2d5. qrcode_camera_permission_not_granted is not the
     * same id as permission_camera (0x2a9) or permission_name_camera (0x2b3).
     */
    public static final int qrcode_camera_not_found = 0x7f0f02cf;
    public static final int qrcode_camera_permission_not_granted = 0x7f0f02d0;
    public static final int qrcode_device_scan = 0x7f0f02d1;
    public static final int qrcode_flashlight = 0x7f0f02d2;
    public static final int qrcode_notification = 0x7f0f02d3;
    public static final int qrcode_positive_button_confirm = 0x7f0f02d4;
    public static final int qrcode_scan = 0x7f0f02d5;
    public static final int re_confress = 0x7f0f02d6;
    /**
     * request_permision_positive (0x2d7), request_permission_cancel (0x2d8) and
     * request_permission_negative (0x2d9) are adjacent. Each name must be written exactly as
     * declared for a reference to compile.
     */
    public static final int request_permision_positive = 0x7f0f02d7;
    public static final int request_permission_cancel = 0x7f0f02d8;
    public static final int request_permission_negative = 0x7f0f02d9;

    /**
     * revoke_grant_manage at 0x2dc follows 0x2d9, leaving 0x2da and 0x2db unnamed.
     * revoke_personal_msg at 0x2e1 then skips 0x2e0.
     */
    public static final int revoke_grant_manage = 0x7f0f02dc;
    public static final int revoke_grant_message = 0x7f0f02dd;
    public static final int revoke_grant_title = 0x7f0f02de;
    public static final int revoke_know = 0x7f0f02df;
    public static final int revoke_personal_msg = 0x7f0f02e1;
    public static final int revoke_tips = 0x7f0f02e2;
    public static final int search_menu_title = 0x7f0f02e4;
    public static final int second_grant_message = 0x7f0f02e5;
    public static final int setting = 0x7f0f02e6;

    public static final int sign_out_content = 0x7f0f02e8;

    /**
     * sign_out_privacy_certificate_notice_2 (0x2eb) sits just below
     * sign_out_privacy_certificate_notice_base (0x2ec). After sign_out_content at 0x2e8, the
     * offsets 0x2e9 and 0x2ea have no field.
     */
    public static final int sign_out_privacy_certificate_notice_2 = 0x7f0f02eb;
    public static final int sign_out_privacy_certificate_notice_base = 0x7f0f02ec;
    public static final int sign_out_title = 0x7f0f02ed;

    public static final int socket_connect_fail = 0x7f0f02ee;
    public static final int star = 0x7f0f02ef;

    public static final int start_activity_failed = 0x7f0f02f0;
    public static final int status_bar_notification_info_overflow = 0x7f0f02f1;
    public static final int telcel = 0x7f0f02f2;
    /**
     * third_grant_message (0x2f3) and third_grant_message_test (0x2f4) are adjacent but
     * independent. third_link_content at 0x2f7 skips 0x2f6 after third_grant_title.
     */
    public static final int third_grant_message = 0x7f0f02f3;
    public static final int third_grant_message_test = 0x7f0f02f4;
    public static final int third_grant_title = 0x7f0f02f5;
    public static final int third_link_content = 0x7f0f02f7;
    public static final int time_picker_cancel = 0x7f0f02f8;
    /**
     * time_picker_cancel through time_picker_yes fill 0x2f8 to 0x2fe in a row. The blank line
     * after time_picker_date_format marks no gap before time_picker_hour at 0x2fa.
     */
    public static final int time_picker_date_format = 0x7f0f02f9;

    public static final int time_picker_hour = 0x7f0f02fa;
    public static final int time_picker_leave_day = 0x7f0f02fb;
    public static final int time_picker_min = 0x7f0f02fc;
    public static final int time_picker_now = 0x7f0f02fd;
    public static final int time_picker_yes = 0x7f0f02fe;

    public static final int tips = 0x7f0f02ff;
    /**
     * today at 0x300 is the first offset above 0x2ff, where tips sits. The low 16 bits simply
     * carry into the next hex digit, and the 0x7f0f prefix stays the same.
     */
    public static final int today = 0x7f0f0300;
    public static final int update_cancel = 0x7f0f0301;
    public static final int update_downloading = 0x7f0f0302;
    /**
     * update_must (0x303) and update_not_must (0x304) are two ids. Choosing between them from a
     * flag must name each field, because nothing ties the second to the first beyond their current
     * values.
     */
    public static final int update_must = 0x7f0f0303;
    public static final int update_not_must = 0x7f0f0304;
    public static final int update_update = 0x7f0f0305;

    public static final int video_safety_instruction = 0x7f0f0307;
    public static final int videoplay_action_delete = 0x7f0f0308;
    /**
     * videoplay_action_download is the highest value in the class: 0x7f0f0309, offset 777, or
     * 2131689472 + 777 = 2131690249 in decimal. video_safety_instruction at 0x307 leaves 0x306
     * unnamed after update_update.
     */
    public static final int videoplay_action_download = 0x7f0f0309;
}
