/*
 * Gives fixed int ids names, as public static final fields of one final class, so that other code
 * can use a name in place of a bare number. There are no methods, no shared mutable state and no
 * required call order. Every field has a literal initializer, so each is a compile-time constant
 * that javac copies into any class that reads it. Editing a value here has no effect on already
 * compiled callers until they are rebuilt. Related names mostly sit on neighbouring numbers,
 * though the order of the declarations often differs from the order of the values.
 */
package app.login.res;

/**
 * Being final, the class cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, but an instance carries nothing because every field is static. Because
 * the fields are constant variables, callers can use them as switch case labels, and the compiler
 * rejects two case labels that resolve to the same number.
 */
public final class ResourceIds {

	/**
	 * The four drop_down_list_header ids run 2131689634 for default, 2131689635 for loading,
	 * 2131689636 for pull and 2131689637 for release, one apart in the order they are declared.
	 */
	public static final int drop_down_list_header_default_text = 2131689634;

	public static final int drop_down_list_header_loading_text = 2131689635;

	public static final int drop_down_list_header_pull_text = 2131689636;

	public static final int drop_down_list_header_release_text = 2131689637;

	/**
	 * The three footer ids are 2131689631 for default, 2131689632 for loading and 2131689633 for
	 * no_more. They are declared after the header group but sit numerically just below it, so the
	 * two groups together fill 2131689631 to 2131689637 with no number shared.
	 */
	public static final int drop_down_list_footer_default_text = 2131689631;

	public static final int drop_down_list_footer_loading_text = 2131689632;

	public static final int drop_down_list_footer_no_more_text = 2131689633;

	/**
	 * resourceIdA through resourceIdZ hold 26 consecutive values, each letter one above the
	 * previous one. For example, resourceIdC is 2131689472 + 2 = 2131689474, and resourceIdK is
	 * 2131689472 + 10 = 2131689482.
	 */
	public static final int resourceIdA = 2131689472;

	public static final int resourceIdB = 2131689473;

	public static final int resourceIdC = 2131689474;

	public static final int resourceIdD = 2131689475;

	public static final int resourceIdE = 2131689476;

	public static final int resourceIdF = 2131689477;

	public static final int resourceIdG = 2131689478;

	public static final int resourceIdH = 2131689479;

	public static final int resourceIdI = 2131689480;

	public static final int resourceIdJ = 2131689481;

	public static final int resourceIdK = 2131689482;

	public static final int resourceIdL = 2131689483;

	public static final int resourceIdM = 2131689484;

	public static final int resourceIdN = 2131689485;

	public static final int resourceIdO = 2131689486;

	public static final int resourceIdP = 2131689487;

	public static final int resourceIdQ = 2131689488;

	public static final int resourceIdR = 2131689489;

	public static final int resourceIdS = 2131689490;

	public static final int resourceIdT = 2131689491;

	public static final int resourceIdU = 2131689492;

	public static final int resourceIdV = 2131689493;

	public static final int resourceIdW = 2131689494;

	public static final int resourceIdX = 2131689495;

	public static final int resourceIdY = 2131689496;

	/**
	 * The number just past resourceIdZ, 2131689498, is abc_action_bar_home_description further
	 * down. The lettered run and the abc_ group therefore form one unbroken span from 2131689472
	 * to 2131689524.
	 */
	public static final int resourceIdZ = 2131689497;

	/**
	 * locate_net_failed_txt and locate_net_error_txt are separate constants one apart, 2131689776
	 * and 2131689775. With locate_how_to_open, locate_pem_instruct and locate_pem_txt they fill
	 * 2131689774 to 2131689778, so swapping two of these similar names silently changes the id a
	 * caller gets.
	 */
	public static final int locate_net_failed_txt = 2131689776;

	/**
	 * The plain cancel id, 2131689561, is not alert_cancel (2131689529), time_picker_cancel
	 * (2131690232), login_unify_str_cancel_btn (2131690019) or login_unify_switch_cancel
	 * (2131690033). Each is its own constant, and code must name the exact one whose number it
	 * needs.
	 */
	public static final int cancel = 2131689561;

	public static final int locate_net_error_txt = 2131689775;

	/**
	 * permission_camera and permission_microphone are seven apart, at 2131690153 and 2131690160,
	 * so code must name each one rather than derive one from the other by an offset.
	 */
	public static final int permission_camera = 2131690153;

	public static final int permission_microphone = 2131690160;

	/**
	 * confirm, at 2131689575, differs from login_unify_confirm (2131689818) and
	 * login_unify_str_confirm_btn (2131690023), although the names read alike.
	 */
	public static final int confirm = 2131689575;

	/**
	 * denied_permission_toast at 2131689584 and description_long_short at 2131689585 are adjacent
	 * values, even though they are declared with other fields between them.
	 */
	public static final int denied_permission_toast = 2131689584;

	public static final int app_name = 2131689537;

	public static final int exit_tip = 2131689716;

	/**
	 * setting, at 2131690214, and alert_setting, at 2131689534, are different ids.
	 */
	public static final int setting = 2131690214;

	public static final int airport = 2131689528;

	public static final int star = 2131690223;

	public static final int content_description_close = 2131689578;

	public static final int status_bar_notification_info_overflow = 2131690225;

	public static final int description_long_short = 2131689585;

	public static final int link_word = 2131689772;

	/**
	 * The seven time_picker ids fill 2131690232 to 2131690238 with no gap. By value they run
	 * cancel, date_format, hour, leave_day, min, now, yes, which is not the declaration order:
	 * time_picker_now, at 2131690237, is declared second but is sixth by value.
	 */
	public static final int time_picker_cancel = 2131690232;

	public static final int time_picker_now = 2131690237;

	public static final int time_picker_yes = 2131690238;

	public static final int time_picker_date_format = 2131690233;

	public static final int time_picker_hour = 2131690234;

	public static final int time_picker_min = 2131690236;

	public static final int time_picker_leave_day = 2131690235;

	/**
	 * today, at 2131690240, sits two above time_picker_yes but is declared outside the
	 * time_picker_ prefix, so code that loops over the time_picker_ names does not reach it.
	 */
	public static final int today = 2131690240;

	/**
	 * now, at 2131690121, is a different value from time_picker_now, at 2131690237. The two names
	 * look interchangeable but resolve to ids 116 apart.
	 */
	public static final int now = 2131690121;

	/**
	 * The abc_ group covers 27 values, 2131689498 to 2131689524, each taken once. The home, up and
	 * overflow descriptions take 2131689498 to 2131689500, and toolbar collapse closes the span at
	 * 2131689524.
	 */
	public static final int abc_action_menu_overflow_description = 2131689500;

	public static final int abc_action_bar_up_description = 2131689499;

	public static final int abc_action_bar_home_description = 2131689498;

	/**
	 * The five searchview descriptions fill 2131689517 to 2131689521 in the value order clear,
	 * query, search, submit, voice, which reverses their declaration order. abc_search_hint at
	 * 2131689516 sits just below them.
	 */
	public static final int abc_searchview_description_voice = 2131689521;

	public static final int abc_searchview_description_submit = 2131689520;

	public static final int abc_searchview_description_search = 2131689519;

	public static final int abc_searchview_description_query = 2131689518;

	public static final int abc_searchview_description_clear = 2131689517;

	public static final int abc_search_hint = 2131689516;

	/**
	 * The ten shortcut label ids fill 2131689506 to 2131689515. They are declared from space
	 * (2131689513) down to alt (2131689506), then prepend (2131689515) and sym (2131689514), so
	 * reading top to bottom does not list them by value.
	 */
	public static final int abc_menu_space_shortcut_label = 2131689513;

	public static final int abc_menu_shift_shortcut_label = 2131689512;

	public static final int abc_menu_meta_shortcut_label = 2131689511;

	public static final int abc_menu_function_shortcut_label = 2131689510;

	public static final int abc_menu_enter_shortcut_label = 2131689509;

	public static final int abc_menu_delete_shortcut_label = 2131689508;

	public static final int abc_menu_ctrl_shortcut_label = 2131689507;

	public static final int abc_menu_alt_shortcut_label = 2131689506;

	public static final int abc_prepend_shortcut_label = 2131689515;

	public static final int abc_menu_sym_shortcut_label = 2131689514;

	public static final int abc_toolbar_collapse_description = 2131689524;

	/**
	 * abc_capital_off and abc_capital_on are one apart, 2131689504 and 2131689505. A caller
	 * choosing between them by a boolean must still name both, because no formula is provided
	 * here.
	 */
	public static final int abc_capital_off = 2131689504;

	public static final int abc_capital_on = 2131689505;

	public static final int abc_action_mode_done = 2131689501;

	public static final int abc_activity_chooser_view_see_all = 2131689502;

	public static final int abc_activitychooserview_choose_application = 2131689503;

	public static final int abc_shareactionprovider_share_with = 2131689522;

	public static final int abc_shareactionprovider_share_with_application = 2131689523;

	/**
	 * The eight alert_ ids fill 2131689529 to 2131689536. By value they run cancel, checkbox_text,
	 * gps_text, gps_title, open, setting, wifi_and_gps_unopened_text, wifi_unopened_text. For
	 * instance, alert_gps_title at 2131689532 is declared after alert_wifi_unopened_text at
	 * 2131689536.
	 */
	public static final int alert_gps_text = 2131689531;

	public static final int alert_open = 2131689533;

	public static final int alert_wifi_and_gps_unopened_text = 2131689535;

	public static final int alert_wifi_unopened_text = 2131689536;

	public static final int alert_gps_title = 2131689532;

	public static final int alert_checkbox_text = 2131689530;

	public static final int alert_cancel = 2131689529;

	public static final int alert_setting = 2131689534;

	public static final int china_telecom = 2131689570;

	public static final int china_mobile = 2131689569;

	public static final int ata = 2131689539;

	public static final int movistart = 2131690119;

	public static final int telcel = 2131690226;

	public static final int china_unicom = 2131689571;

	public static final int city_group_hot = 2131689572;

	public static final int search_menu_title = 2131690212;

	/**
	 * guide_i_know (2131689742) is one below guide_page_two_title (2131689743), the reverse of
	 * their declaration order.
	 */
	public static final int guide_page_two_title = 2131689743;

	public static final int guide_i_know = 2131689742;

	/**
	 * These four dialog ids are not consecutive. Sorted, they are 2131689598 for good_comment,
	 * 2131689600 for next_time_comment, 2131689604 for reject and 2131689617 for remember_select,
	 * leaving gaps of 2, 4 and 13.
	 */
	public static final int dialog_remember_select = 2131689617;

	public static final int dialog_btn_reject = 2131689604;

	public static final int dialog_btn_good_comment = 2131689598;

	public static final int dialog_btn_next_time_comment = 2131689600;

	public static final int back = 2131689541;

	/**
	 * Each login_unify_ id declared from here on lies between 2131689784 (login_unify_action_jump)
	 * and 2131690074 (login_unify_without_phone_subtitle). Neighbouring suffixes tend to be
	 * neighbouring numbers, as call_me at 2131689793 and call_me_subtitle at 2131689794 show.
	 */
	public static final int login_unify_confirm_set_phone = 2131689827;

	public static final int login_unify_confirm_old_cell_title = 2131689822;

	public static final int login_unify_old_title = 2131689928;

	public static final int login_unify_old_sub_title = 2131689927;

	public static final int login_unify_count_down_time = 2131689829;

	public static final int login_unify_call_me_subtitle = 2131689794;

	public static final int login_unify_input_old_cell_code = 2131689872;

	public static final int login_unify_choice_retrieve = 2131689806;

	public static final int login_unify_check_old_password = 2131689803;

	public static final int login_unify_use_code_login = 2131690054;

	public static final int login_unify_forget_old_password = 2131689845;

	public static final int login_unify_confirm = 2131689818;

	public static final int login_unify_init_fail = 2131689859;

	public static final int login_unify_new_title = 2131689919;

	public static final int login_unify_new_sub_title = 2131689918;

	public static final int login_unify_confirm_old_phone_title = 2131689824;

	public static final int login_unify_old_password = 2131689926;

	public static final int login_unify_new_password = 2131689917;

	public static final int login_unify_forget_password = 2131689846;

	/**
	 * login_unify_str_password_digits (2131690029) and login_unify_str_verification_digits
	 * (2131690032) are three apart and are separate constants.
	 */
	public static final int login_unify_str_password_digits = 2131690029;

	public static final int login_unify_thailand_name = 2131690037;

	public static final int login_unify_dialog_change_btn = 2131689833;

	public static final int login_unify_check_certification = 2131689801;

	public static final int login_unify_verify_code_hint = 2131690056;

	public static final int login_unify_verify_code_try_again = 2131690059;

	public static final int login_unify_invitation_hint = 2131689881;

	public static final int login_unify_str_confirm_cancel = 2131690024;

	public static final int login_unify_login_with_other_way = 2131689908;

	public static final int login_unify_name_hint = 2131689914;

	public static final int login_unify_use_password_login = 2131690055;

	public static final int login_unify_login_with_certification = 2131689905;

	public static final int login_unify_str_verification_digits = 2131690032;

	public static final int login_unify_confirm_change_password = 2131689819;

	public static final int login_unify_identity_user_id = 2131689855;

	public static final int login_unify_identity_input_user_name = 2131689854;

	public static final int login_unify_resend_code_later = 2131689982;

	public static final int login_unify_identity_input_user_id = 2131689853;

	public static final int login_unify_pre_change_cell_next = 2131689944;

	public static final int login_unify_confirm_qrc_hint = 2131689826;

	public static final int login_unify_confirm_qrc = 2131689825;

	public static final int login_unify_loading = 2131689890;

	public static final int login_unify_input_phone_title = 2131689878;

	public static final int login_unify_input_phone_sub_title = 2131689877;

	public static final int login_unify_last_name_hint = 2131689889;

	public static final int login_unify_pre_set_pwd_next = 2131689961;

	public static final int login_unify_prompt_current_user = 2131689975;

	public static final int login_unify_one_key_bind_title = 2131689932;

	public static final int login_unify_verify_email_title = 2131690068;

	public static final int login_unify_verify_email_sub_title = 2131690067;

	/**
	 * set_password_tips, tips_1 and tips_2 are 2131690000, 2131690001 and 2131690002, and
	 * set_password_title follows at 2131690003. tips_2 is declared before the other three.
	 */
	public static final int login_unify_set_password_tips_2 = 2131690002;

	public static final int login_unify_login_fail = 2131689895;

	public static final int login_unify_login_verification_failed = 2131689902;

	public static final int login_unify_login_authorize_failed = 2131689893;

	public static final int login_unify_str_third_set_title = 2131690031;

	public static final int login_unify_indonesia_name = 2131689858;

	public static final int login_unify_confirm_delete_account = 2131689820;

	public static final int login_unify_pre_retrive_phone_title = 2131689959;

	public static final int login_unify_action_jump = 2131689784;

	public static final int login_unify_pre_retrive_phone_sub_title = 2131689958;

	public static final int login_unify_input_phone_hint = 2131689874;

	public static final int login_unify_input_verify_code = 2131689880;

	public static final int login_unify_next_step = 2131689920;

	public static final int login_unify_one_key_login_fail = 2131689934;

	public static final int login_unify_input_password_tips = 2131689873;

	public static final int login_unify_set_password_title = 2131690003;

	public static final int login_unify_set_password_tips = 2131690000;

	public static final int login_unify_set_password_tips_1 = 2131690001;

	public static final int login_unify_set_pwd_sub_title = 2131690004;

	public static final int login_unify_ca_name = 2131689792;

	public static final int login_unify_taiwan_name = 2131690036;

	public static final int login_unify_pre_input_email_next = 2131689954;

	public static final int login_unify_hongkong_name = 2131689851;

	public static final int login_unify_japan_name = 2131689883;

	public static final int login_unify_usa_name = 2131690053;

	public static final int login_unify_malaysia_name = 2131689911;

	public static final int login_unify_korea_name = 2131689888;

	public static final int login_unify_china_name = 2131689804;

	public static final int login_unify_singapore_name = 2131690007;

	public static final int login_unify_philippines_name = 2131689940;

	/**
	 * The two verify_old_password_err_tips ids differ by one, 2131690070 for _1 and 2131690071 for
	 * _2. The suffix number alone therefore picks which of the pair a caller receives.
	 */
	public static final int login_unify_verify_old_password_err_tips_1 = 2131690070;

	public static final int login_unify_verify_old_password_err_tips_2 = 2131690071;

	public static final int login_unify_set_unify_pwd_sub_title = 2131690006;

	public static final int login_unify_input_email_title = 2131689862;

	public static final int login_unify_contact_us = 2131689828;

	public static final int login_unify_pa_name = 2131689938;

	public static final int login_unify_request_timeout = 2131689981;

	public static final int login_unify_login_vendor = 2131689901;

	public static final int login_unify_germany_name = 2131689850;

	public static final int login_unify_call_me = 2131689793;

	public static final int login_unify_frequent_operation = 2131689849;

	/**
	 * The nine login_unify_problem_ ids fill 2131689966 to 2131689974 with no gap. By value they
	 * run common, common_exist_risk, common_net_error, common_no_code, common_phone_error,
	 * no_code, no_code_content, phone_no_use, phone_no_use_content.
	 */
	public static final int login_unify_problem_common = 2131689966;

	public static final int login_unify_problem_no_code = 2131689971;

	public static final int login_unify_problem_no_code_content = 2131689972;

	public static final int login_unify_recommend_third_btn = 2131689979;

	public static final int login_unify_real_name_web_title = 2131689978;

	public static final int login_unify_jump = 2131689884;

	public static final int login_unify_login_authentication = 2131689891;

	public static final int login_unify_login_authentication_subtitle = 2131689892;

	public static final int login_unify_code_verifying = 2131689816;

	public static final int login_unify_india_name = 2131689857;

	public static final int login_unify_code_send_to = 2131689815;

	public static final int login_unify_login_success = 2131689899;

	public static final int login_unify_problem_common_phone_error = 2131689970;

	public static final int login_unify_problem_phone_no_use = 2131689973;

	public static final int login_unify_problem_phone_no_use_content = 2131689974;

	/**
	 * login_unify_problem_common_no_code (2131689969) and login_unify_problem_no_code (2131689971)
	 * are distinct ids two apart, despite sharing the no_code suffix.
	 */
	public static final int login_unify_problem_common_no_code = 2131689969;

	public static final int login_unify_problem_common_net_error = 2131689968;

	public static final int login_unify_pre_change_cell_title = 2131689946;

	public static final int login_unify_pre_change_cell_tips = 2131689945;

	public static final int login_unify_register_success = 2131689980;

	/**
	 * The seven verify_dialog ids fill 2131690060 to 2131690066. Each title sits one above its
	 * message or button: status_exception_title is 2131690066 against message 2131690065, and
	 * identity_auth_title is 2131690061 against button 2131690060.
	 */
	public static final int login_unify_verify_dialog_status_exception_title = 2131690066;

	public static final int login_unify_login_verification_failed_no_times = 2131689903;

	public static final int login_unify_login_failed = 2131689896;

	public static final int login_unify_verify_dialog_identity_auth_title = 2131690061;

	public static final int login_unify_verify_dialog_identity_auth_button = 2131690060;

	public static final int login_unify_str_agree = 2131690008;

	public static final int login_unify_login_with_other_way_hint = 2131689909;

	public static final int login_unify_login_with_problem = 2131689910;

	public static final int login_unify_verify_code_send_to_email = 2131690057;

	public static final int login_unify_verify_code_send_to_phone = 2131690058;

	public static final int login_unify_login_with_di_passport = 2131689906;

	public static final int login_unify_pre_change_email_next = 2131689947;

	public static final int login_unify_pre_reset_email_title = 2131689955;

	public static final int login_unify_input_new_email_title = 2131689869;

	public static final int login_unify_old_new_cell_consistent = 2131689925;

	public static final int login_unify_set_cell_success = 2131689994;

	public static final int login_unify_input_new_phone_hint = 2131689870;

	public static final int login_unify_pre_set_email_title = 2131689960;

	public static final int login_unify_set_new_phone = 2131689998;

	public static final int login_unify_verify_dialog_not_find_account_title = 2131690064;

	public static final int login_unify_verify_dialog_not_find_account_message = 2131690063;

	public static final int login_unify_verify_dialog_status_exception_message = 2131690065;

	/**
	 * The switch_ ids run 2131690033 for cancel, 2131690034 for code_login and 2131690035 for
	 * switch_forget_pwd, the last declared much further down.
	 */
	public static final int login_unify_switch_code_login = 2131690034;

	public static final int login_unify_switch_cancel = 2131690033;

	public static final int login_unify_tip_need_accept_law = 2131690049;

	public static final int login_unify_third_bind_phone = 2131690038;

	/**
	 * The six pre_face ids fill 2131689948 to 2131689953 as hint, law, next, sub_title, title and
	 * title_bar. pre_face_title, at 2131689952, is declared first but is fifth by value.
	 */
	public static final int login_unify_pre_face_title = 2131689952;

	public static final int login_unify_not_filled_email = 2131689921;

	public static final int login_unify_login_not_my_info = 2131689897;

	/**
	 * The unBind spelling, with a capital B, is part of this constant's name and of the other
	 * unBind fields. Java names are case-sensitive, so callers must match it exactly.
	 */
	public static final int login_unify_third_party_btn_go_unBind = 2131690041;

	public static final int login_unify_pre_face_sub_title = 2131689951;

	public static final int login_unify_pre_face_hint = 2131689948;

	public static final int login_unify_pre_face_next = 2131689950;

	public static final int login_unify_pre_face_law = 2131689949;

	public static final int login_unify_pre_face_title_bar = 2131689953;

	public static final int login_unify_pre_verify_id = 2131689964;

	public static final int login_unify_pre_retrive_forget_login_phone = 2131689956;

	public static final int login_unify_pre_retrive_not_receive_code = 2131689957;

	public static final int login_unify_mexico_name = 2131689913;

	public static final int login_unify_pre_set_unify_pwd_tips = 2131689962;

	public static final int login_unify_pre_set_unify_pwd_title = 2131689963;

	public static final int login_unify_check_identity_fail = 2131689802;

	public static final int login_unify_dialog_no_identity_tip = 2131689834;

	public static final int login_unify_third_hint = 2131690039;

	public static final int login_unify_country_title = 2131689830;

	public static final int login_unify_dialog_snatch_btn = 2131689835;

	public static final int login_unify_str_cancel_account_error_warning = 2131690010;

	public static final int login_unify_str_dialog_delete_btn = 2131690026;

	public static final int login_unify_mangolia_name = 2131689912;

	public static final int login_unify_str_des_pre = 2131690025;

	public static final int login_unify_str_confirm_btn = 2131690023;

	public static final int login_unify_cmcc_need_agree_law = 2131689812;

	public static final int login_unify_cmcc_next_step = 2131689813;

	public static final int login_unify_cmcc_auth_title = 2131689810;

	public static final int login_unify_cmcc_law_hint = 2131689811;

	public static final int login_unify_choice_whatsapp = 2131689808;

	/**
	 * login_unify_concel_qrc (2131689817) is a separate constant from login_unify_confirm_qrc
	 * (2131689825) and login_unify_confirm_qrc_hint (2131689826).
	 */
	public static final int login_unify_concel_qrc = 2131689817;

	public static final int login_unify_choice_voice = 2131689807;

	public static final int login_unify_certification_name_hint = 2131689799;

	public static final int login_unify_co_name = 2131689814;

	public static final int login_unify_confirm_old_cell_sub_title = 2131689821;

	public static final int login_unify_confirm_old_encrypted_cell_title = 2131689823;

	public static final int login_unify_certification_num_hint = 2131689800;

	public static final int login_unify_captcha_security_verify = 2131689796;

	public static final int login_unify_choice_email_code = 2131689805;

	public static final int login_unify_reset_password_dialog_negative = 2131689985;

	public static final int login_unify_ar_name = 2131689789;

	public static final int login_unify_activated_dialog_title = 2131689787;

	public static final int login_unify_cr_name = 2131689831;

	public static final int login_unify_activated_dialog_msg = 2131689786;

	public static final int login_unify_captcha_verify_subtitle = 2131689798;

	public static final int login_unify_captcha_title = 2131689797;

	public static final int login_unify_activate_fail = 2131689785;

	public static final int login_unify_activated_email_content = 2131689788;

	public static final int locate_how_to_open = 2131689774;

	public static final int locate_pem_instruct = 2131689777;

	public static final int locate_pem_txt = 2131689778;

	public static final int login_unify_australia_name = 2131689790;

	public static final int login_unify_brasil_name = 2131689791;

	public static final int login_unify_cancel_success = 2131689795;

	public static final int login_unify_cl_name = 2131689809;

	public static final int login_unify_current_phone = 2131689832;

	public static final int login_unify_email_hint = 2131689836;

	public static final int login_unify_face_login = 2131689837;

	/**
	 * The forget_cell family fills 2131689838 to 2131689844: the base id, tips_1 to tips_3 at
	 * 2131689839 to 2131689841, and tips_no_1 to tips_no_3 at 2131689842 to 2131689844.
	 * forget_old_password and forget_password follow at 2131689845 and 2131689846.
	 */
	public static final int login_unify_forget_cell = 2131689838;

	public static final int login_unify_forget_cell_tips_1 = 2131689839;

	public static final int login_unify_forget_cell_tips_2 = 2131689840;

	public static final int login_unify_forget_cell_tips_3 = 2131689841;

	public static final int login_unify_forget_cell_tips_no_1 = 2131689842;

	public static final int login_unify_forget_cell_tips_no_2 = 2131689843;

	public static final int login_unify_forget_cell_tips_no_3 = 2131689844;

	public static final int login_unify_four_element_login = 2131689847;

	public static final int login_unify_france_name = 2131689848;

	public static final int login_unify_identity_info_purpose = 2131689852;

	public static final int login_unify_identity_user_name = 2131689856;

	public static final int login_unify_input_certification_title = 2131689860;

	public static final int login_unify_input_email_sub_title = 2131689861;

	public static final int login_unify_input_info_sub_title = 2131689863;

	public static final int login_unify_input_info_title = 2131689864;

	/**
	 * The input_login_password ids run confirm 2131689865, subtitle 2131689866, tips 2131689867
	 * and title 2131689868, one apart.
	 */
	public static final int login_unify_input_login_password_confirm = 2131689865;

	public static final int login_unify_input_login_password_subtitle = 2131689866;

	public static final int login_unify_input_login_password_tips = 2131689867;

	public static final int login_unify_input_login_password_title = 2131689868;

	public static final int login_unify_input_new_phone_sub_title = 2131689871;

	public static final int login_unify_input_phone_no_use = 2131689875;

	public static final int login_unify_input_phone_small_hint = 2131689876;

	public static final int login_unify_input_right_email = 2131689879;

	public static final int login_unify_italy_name = 2131689882;

	/**
	 * The keyboard ids are done 2131689885, space 2131689886 and title 2131689887, one apart.
	 */
	public static final int login_unify_keyboard_done = 2131689885;

	public static final int login_unify_keyboard_space = 2131689886;

	public static final int login_unify_keyboard_title = 2131689887;

	public static final int login_unify_login_by_code = 2131689894;

	public static final int login_unify_login_problem_title = 2131689898;

	public static final int login_unify_login_update_app_toast = 2131689900;

	public static final int login_unify_login_verification_text_info = 2131689904;

	public static final int login_unify_login_with_other_phone = 2131689907;

	public static final int login_unify_need_check_law = 2131689915;

	public static final int login_unify_net_error = 2131689916;

	public static final int login_unify_not_filled_email_content = 2131689922;

	public static final int login_unify_not_receive_code = 2131689923;

	public static final int login_unify_not_receive_code_title = 2131689924;

	/**
	 * The one_key_ ids fill 2131689929 to 2131689935: bind_btn_text, bind_other_phone,
	 * bind_subtitle and bind_title (declared earlier), then login, login_fail and
	 * login_third_policy.
	 */
	public static final int login_unify_one_key_bind_btn_text = 2131689929;

	public static final int login_unify_one_key_bind_other_phone = 2131689930;

	public static final int login_unify_one_key_bind_subtitle = 2131689931;

	public static final int login_unify_one_key_login = 2131689933;

	public static final int login_unify_one_key_login_third_policy = 2131689935;

	public static final int login_unify_onekey_get_token_error = 2131689936;

	public static final int login_unify_onekey_need_agree_law = 2131689937;

	public static final int login_unify_pe_name = 2131689939;

	public static final int login_unify_phone_has_been_registed = 2131689941;

	public static final int login_unify_please_input_ur_old_password = 2131689942;

	public static final int login_unify_please_input_ur_weak_old_password = 2131689943;

	public static final int login_unify_prefetch_success_refresh = 2131689965;

	public static final int login_unify_problem_common_exist_risk = 2131689967;

	public static final int login_unify_protect_account = 2131689976;

	public static final int login_unify_ready_answer_your_phone = 2131689977;

	public static final int login_unify_resend_email = 2131689983;

	public static final int login_unify_reset_password_dialog_msg = 2131689984;

	public static final int login_unify_reset_password_dialog_positive = 2131689986;

	public static final int login_unify_reset_password_tip = 2131689987;

	public static final int login_unify_retrieve_success = 2131689988;

	public static final int login_unify_russia_name = 2131689989;

	public static final int login_unify_search_focused_hint = 2131689990;

	public static final int login_unify_search_normal_hint = 2131689991;

	public static final int login_unify_send_email_code_success = 2131689992;

	public static final int login_unify_send_sms_code_success = 2131689993;

	/**
	 * The set_email_net_error ids are btn 2131689995, content 2131689996 and title 2131689997.
	 * send_email_code_success (2131689992) and send_sms_code_success (2131689993) sit just below
	 * them.
	 */
	public static final int login_unify_set_email_net_error_btn = 2131689995;

	public static final int login_unify_set_email_net_error_content = 2131689996;

	public static final int login_unify_set_email_net_error_title = 2131689997;

	public static final int login_unify_set_password_confirm = 2131689999;

	public static final int login_unify_set_pwd_success = 2131690005;

	/**
	 * The str_cancel_account ids fill 2131690009 to 2131690018: btn, error_warning (declared much
	 * earlier), sub_title, title, warning, then warning_des1 to warning_des5 at 2131690014 to
	 * 2131690018. So warning_desN equals 2131690013 + N.
	 */
	public static final int login_unify_str_cancel_account_btn = 2131690009;

	public static final int login_unify_str_cancel_account_sub_title = 2131690011;

	public static final int login_unify_str_cancel_account_title = 2131690012;

	public static final int login_unify_str_cancel_account_warning = 2131690013;

	public static final int login_unify_str_cancel_account_warning_des1 = 2131690014;

	public static final int login_unify_str_cancel_account_warning_des2 = 2131690015;

	public static final int login_unify_str_cancel_account_warning_des3 = 2131690016;

	public static final int login_unify_str_cancel_account_warning_des4 = 2131690017;

	public static final int login_unify_str_cancel_account_warning_des5 = 2131690018;

	public static final int login_unify_str_cancel_btn = 2131690019;

	/**
	 * The str_captcha ids are failed 2131690020, refresh 2131690021 and tips 2131690022. They are
	 * unrelated numerically to login_unify_captcha_title (2131689797) and the other captcha_ ids
	 * near 2131689796.
	 */
	public static final int login_unify_str_captcha_failed = 2131690020;

	public static final int login_unify_str_captcha_refresh = 2131690021;

	public static final int login_unify_str_captcha_tips = 2131690022;

	public static final int login_unify_str_input_new_phone = 2131690027;

	public static final int login_unify_str_know_btn = 2131690028;

	public static final int login_unify_str_pre_certification_btn = 2131690030;

	public static final int login_unify_switch_forget_pwd = 2131690035;

	/**
	 * The third_party ids fill 2131690040 to 2131690046 as bind, btn_go_unBind, cancel_btn,
	 * get_token_error, unBind, unBind_dialog_hide and unBind_dialog_title.
	 */
	public static final int login_unify_third_party_bind = 2131690040;

	public static final int login_unify_third_party_cancel_btn = 2131690042;

	public static final int login_unify_third_party_get_token_error = 2131690043;

	public static final int login_unify_third_party_unBind = 2131690044;

	public static final int login_unify_third_party_unBind_dialog_hide = 2131690045;

	public static final int login_unify_third_party_unBind_dialog_title = 2131690046;

	public static final int login_unify_third_phone = 2131690047;

	public static final int login_unify_third_phone_title = 2131690048;

	public static final int login_unify_uk_name = 2131690050;

	public static final int login_unify_unable_change_phone = 2131690051;

	public static final int login_unify_unactivated_email_content = 2131690052;

	public static final int login_unify_verify_dialog_know_button = 2131690062;

	public static final int login_unify_verify_new_code = 2131690069;

	public static final int login_unify_vietanm_name = 2131690072;

	/**
	 * login_unify_without_phone (2131690073) and its subtitle (2131690074) hold the two highest
	 * login_unify_ values declared here.
	 */
	public static final int login_unify_without_phone = 2131690073;

	public static final int login_unify_without_phone_subtitle = 2131690074;
}
