/*
 * Declares int constants that map names to fixed numeric ids, with no methods and no instance
 * state. Each field is public static final with a literal value, so it is a compile-time constant,
 * usable as a switch case label and inlined into reading classes; a changed value takes effect in
 * callers only after recompilation. Values span 2131296307 to 2131297281, all below the 2131689472
 * start of StringIds. No two fields in this class share a value, so all of them can sit in one
 * switch without a duplicate-label error. Gaps and a few out-of-order declarations mean ids are
 * referenced by name, never by arithmetic.
 */
package app.res;

public final class ViewIds {
    /**
     * The action_ block is consecutive from action0 at 2131296307 to actions at 2131296326, with
     * activity_chooser_view_content next at 2131296327. After that the sequence starts skipping;
     * add, for example, is 2131296329.
     */
    public static final int action0 = 2131296307;
    public static final int action_bar = 2131296308;
    public static final int action_bar_activity_content = 2131296309;
    public static final int action_bar_container = 2131296310;
    public static final int action_bar_root = 2131296311;
    public static final int action_bar_spinner = 2131296312;
    public static final int action_bar_subtitle = 2131296313;
    public static final int action_bar_title = 2131296314;
    public static final int action_button = 2131296315;
    public static final int action_container = 2131296316;
    public static final int action_context_bar = 2131296317;
    public static final int action_divider = 2131296318;
    public static final int action_image = 2131296319;
    public static final int action_menu_divider = 2131296320;
    public static final int action_menu_presenter = 2131296321;
    public static final int action_mode_bar = 2131296322;
    public static final int action_mode_bar_stub = 2131296323;
    public static final int action_mode_close_button = 2131296324;
    public static final int action_text = 2131296325;
    public static final int actions = 2131296326;
    public static final int activity_chooser_view_content = 2131296327;
    public static final int add = 2131296329;
    public static final int alertTitle = 2131296331;
    public static final int always = 2131296334;
    /**
     * Single-word names such as async, blocking, always and beginning are plain ints like the
     * rest. Their values (2131296348, 2131296366, 2131296334, 2131296363) show no grouping by
     * meaning, only the general ascending order.
     */
    public static final int async = 2131296348;
    public static final int bar_top_line = 2131296358;
    public static final int beginning = 2131296363;
    public static final int blocking = 2131296366;
    public static final int bottom = 2131296368;
    /**
     * Numeric order here follows the alphabetical order of the names, not the first, second, third
     * wording. btnFirst is 2131296377, btnOnlySubmit 2131296378, btnSecond 2131296379, btnSubmit
     * 2131296380 and btnThird 2131296381, so btnSecond is btnFirst plus 2, not plus 1.
     */
    public static final int btnCancel = 2131296376;
    public static final int btnFirst = 2131296377;
    public static final int btnOnlySubmit = 2131296378;
    public static final int btnSecond = 2131296379;
    public static final int btnSubmit = 2131296380;
    public static final int btnThird = 2131296381;
    /**
     * btn_close is 2131296382, yet btn_line_left jumps to 2131296386, so fields with the same
     * prefix are not always adjacent.
     */
    public static final int btn_close = 2131296382;
    public static final int btn_line_left = 2131296386;
    public static final int btn_line_top = 2131296387;
    public static final int button = 2131296397;
    public static final int buttonPanel = 2131296398;
    public static final int button_left = 2131296399;
    public static final int button_one = 2131296400;
    public static final int button_right = 2131296401;
    /**
     * button_top_bottom_1 to _3 are consecutive, 2131296402 to 2131296404. In this group a numeric
     * suffix does line up with a step of one.
     */
    public static final int button_top_bottom_1 = 2131296402;
    public static final int button_top_bottom_2 = 2131296403;
    public static final int button_top_bottom_3 = 2131296404;
    /**
     * This cancel (2131296414) is a different field from StringIds.cancel (2131689561). The shared
     * name carries no shared value, and both are plain ints, so a mix-up is not caught at compile
     * time.
     */
    public static final int cancel = 2131296414;
    public static final int cancel_action = 2131296415;
    public static final int checkbox = 2131296424;
    public static final int checkbox_layout = 2131296425;
    public static final int chronometer = 2131296427;
    public static final int collapseActionView = 2131296432;
    /**
     * The common_title_bar_ fields are consecutive from 2131296452 to 2131296458, seven values in
     * declaration order.
     */
    public static final int common_title_bar_left_img = 2131296452;
    public static final int common_title_bar_left_img1 = 2131296453;
    public static final int common_title_bar_left_tv = 2131296454;
    public static final int common_title_bar_line = 2131296455;
    public static final int common_title_bar_middle_tv = 2131296456;
    public static final int common_title_bar_right_iv = 2131296457;
    public static final int common_title_bar_right_tv = 2131296458;
    /**
     * commonDialogRoot is 2131296451, one below common_title_bar_left_img declared above it.
     * Declaration order and numeric order disagree here.
     */
    public static final int commonDialogRoot = 2131296451;
    public static final int containertitle_bar = 2131296465;
    public static final int content = 2131296466;
    public static final int contentPanel = 2131296469;
    public static final int content_container = 2131296470;
    public static final int custom = 2131296477;
    public static final int customPanel = 2131296478;
    public static final int custom_view = 2131296481;
    public static final int day_picker = 2131296486;
    public static final int decor_content_parent = 2131296490;
    public static final int default_activity_button = 2131296491;
    public static final int dialog_common_area = 2131296507;
    public static final int disableHome = 2131296513;
    /**
     * The drop_down_list_ fields run consecutively from 2131296528 to 2131296534, and edit_query
     * continues at 2131296535. drop_down_list_header_default_text also exists in StringIds as
     * 2131689634, and the two values are not interchangeable.
     */
    public static final int drop_down_list_footer_button = 2131296528;
    public static final int drop_down_list_footer_progress_bar = 2131296529;
    public static final int drop_down_list_header_default_text = 2131296530;
    public static final int drop_down_list_header_default_text_layout = 2131296531;
    public static final int drop_down_list_header_image = 2131296532;
    public static final int drop_down_list_header_progress_bar = 2131296533;
    public static final int drop_down_list_header_second_text = 2131296534;
    public static final int edit_query = 2131296535;
    public static final int end = 2131296539;
    public static final int end_padder = 2131296540;
    public static final int expand_activities_button = 2131296556;
    public static final int expanded_menu = 2131296557;
    public static final int fl_close = 2131296569;
    public static final int fl_custom_root = 2131296570;
    public static final int forever = 2131296574;
    public static final int frameworktitle_bar = 2131296575;
    public static final int glide_custom_view_target_tag = 2131296587;
    public static final int gone = 2131296588;
    public static final int group_divider = 2131296590;
    /**
     * home, homeAsUp, hour_picker, icon, icon_group, ifRoom, image and imageClose run
     * consecutively from 2131296600 to 2131296608, again following alphabetical order.
     */
    public static final int home = 2131296600;
    public static final int homeAsUp = 2131296601;
    public static final int hour_picker = 2131296602;
    public static final int icon = 2131296604;
    public static final int icon_group = 2131296605;
    public static final int ifRoom = 2131296606;
    public static final int image = 2131296607;
    /**
     * imageClose (2131296608) and image_close (2131296625) differ only in spelling style, yet
     * their values are 17 apart. Picking the wrong one of the pair yields a different id with no
     * compile error.
     */
    public static final int imageClose = 2131296608;
    public static final int image_close = 2131296625;
    public static final int image_fill = 2131296630;
    public static final int image_float = 2131296631;
    public static final int image_icon = 2131296633;
    public static final int image_inside = 2131296634;
    public static final int image_link = 2131296635;
    public static final int imgViewCloseDialog = 2131296638;
    public static final int imgViewIcon = 2131296639;
    /**
     * Many close-like fields hold unrelated values: btn_close 2131296382, fl_close 2131296569,
     * img_close 2131296640, iv_close 2131296658 and iv_dialog_close 2131296660. Each must be
     * matched by exact name.
     */
    public static final int img_close = 2131296640;
    public static final int img_web_title_more = 2131296641;
    public static final int info = 2131296642;
    public static final int invisible = 2131296644;
    public static final int italic = 2131296645;
    /**
     * The iv_ fields with two-letter suffixes are numbered alphabetically, not in any grouping the
     * suffixes might suggest. iv_bc, iv_bl and iv_br are 2131296654 to 2131296656, while iv_tc is
     * 2131296673 and iv_tl and iv_tr are 2131296675 and 2131296676.
     */
    public static final int iv_bc = 2131296654;
    public static final int iv_bl = 2131296655;
    public static final int iv_br = 2131296656;
    public static final int iv_close = 2131296658;
    public static final int iv_dialog_close = 2131296660;
    public static final int iv_guide = 2131296661;
    public static final int iv_guide_close = 2131296662;
    public static final int iv_guide_frame_close = 2131296663;
    public static final int iv_icon = 2131296664;
    public static final int iv_lc = 2131296667;
    public static final int iv_rc = 2131296670;
    public static final int iv_tc = 2131296673;
    public static final int iv_tl = 2131296675;
    public static final int iv_tr = 2131296676;
    /**
     * The five layout fields from layoutOnlySubmitBtn to layoutTitleContent are consecutive,
     * 2131296688 to 2131296692. left then jumps to 2131296712.
     */
    public static final int layoutOnlySubmitBtn = 2131296688;
    public static final int layoutRoot = 2131296689;
    public static final int layoutSubmitCancelBtn = 2131296690;
    public static final int layoutThreeBtn = 2131296691;
    public static final int layoutTitleContent = 2131296692;
    public static final int left = 2131296712;
    public static final int line = 2131296718;
    /**
     * line1 is 2131296719 and line3 is 2131296720. The values are consecutive even though the
     * names skip a number, so a name's suffix says nothing about its numeric step.
     */
    public static final int line1 = 2131296719;
    public static final int line3 = 2131296720;
    public static final int line_divider_content = 2131296722;
    public static final int line_divider_horizontal_btn = 2131296723;
    public static final int link_layout = 2131296726;
    public static final int listMode = 2131296727;
    public static final int list_item = 2131296728;
    /**
     * The four ll_btn_area_ fields are consecutive, 2131296734 to 2131296737.
     */
    public static final int ll_btn_area_horizontal = 2131296734;
    public static final int ll_btn_area_horizontal_1 = 2131296735;
    public static final int ll_btn_area_horizontal_2 = 2131296736;
    public static final int ll_btn_area_vertical = 2131296737;
    public static final int ll_content_root = 2131296740;
    public static final int ll_root = 2131296745;
    public static final int ll_title_content_area = 2131296747;
    /**
     * lv_content_list at 2131296804 sits 57 above ll_title_content_area's 2131296747, the widest
     * gap in this part of the list.
     */
    public static final int lv_content_list = 2131296804;
    public static final int media_actions = 2131296811;
    public static final int message = 2131296817;
    public static final int middle = 2131296818;
    public static final int minute_picker = 2131296820;
    public static final int multiply = 2131296828;
    public static final int never = 2131296831;
    public static final int none = 2131296833;
    public static final int normal = 2131296834;
    public static final int notification_background = 2131296836;
    public static final int notification_main_column = 2131296837;
    public static final int notification_main_column_container = 2131296838;
    public static final int packed = 2131296855;
    public static final int parent = 2131296857;
    public static final int parentPanel = 2131296858;
    public static final int percent = 2131296860;
    public static final int picker = 2131296878;
    public static final int picker_result = 2131296879;
    public static final int prefix_tv = 2131296886;
    public static final int progress_bar = 2131296896;
    public static final int progress_circular = 2131296898;
    public static final int progress_horizontal = 2131296899;
    public static final int radio = 2131296909;
    public static final int right = 2131296934;
    public static final int right_icon = 2131296937;
    public static final int right_side = 2131296938;
    public static final int rl_container = 2131296941;
    public static final int rl_root = 2131296945;
    public static final int rl_text = 2131296946;
    public static final int screen = 2131296958;
    /**
     * scrollIndicatorDown, scrollIndicatorUp and scrollView are consecutive at 2131296960 to
     * 2131296962. The ten search_ fields that follow run without a gap from 2131296965 to
     * 2131296974.
     */
    public static final int scrollIndicatorDown = 2131296960;
    public static final int scrollIndicatorUp = 2131296961;
    public static final int scrollView = 2131296962;
    public static final int search_badge = 2131296965;
    public static final int search_bar = 2131296966;
    public static final int search_button = 2131296967;
    public static final int search_close_btn = 2131296968;
    public static final int search_edit_frame = 2131296969;
    public static final int search_go_btn = 2131296970;
    public static final int search_mag_icon = 2131296971;
    public static final int search_plate = 2131296972;
    public static final int search_src_text = 2131296973;
    public static final int search_voice_btn = 2131296974;
    public static final int select_dialog_listview = 2131296979;
    public static final int shortcut = 2131296981;
    public static final int showCustom = 2131296982;
    public static final int showHome = 2131296983;
    public static final int showTitle = 2131296984;
    public static final int simple_picker = 2131296991;
    /**
     * spacer through src_over are consecutive, 2131297001 to 2131297007, and start skips one value
     * to 2131297009.
     */
    public static final int spacer = 2131297001;
    public static final int split_action_bar = 2131297002;
    public static final int spread = 2131297003;
    public static final int spread_inside = 2131297004;
    public static final int src_atop = 2131297005;
    public static final int src_in = 2131297006;
    public static final int src_over = 2131297007;
    public static final int start = 2131297009;
    public static final int status_bar_latest_event_content = 2131297012;
    public static final int sub_view = 2131297022;
    public static final int submenuarrow = 2131297023;
    public static final int submit_area = 2131297024;
    public static final int suffix_tv = 2131297025;
    public static final int tabMode = 2131297028;
    /**
     * The three tag_ fields (2131297035 to 2131297037) run directly into text at 2131297038 and
     * text2 at 2131297039.
     */
    public static final int tag_transition_group = 2131297035;
    public static final int tag_unhandled_key_event_manager = 2131297036;
    public static final int tag_unhandled_key_listeners = 2131297037;
    public static final int text = 2131297038;
    public static final int text2 = 2131297039;
    public static final int textSpacerNoButtons = 2131297041;
    public static final int textSpacerNoTitle = 2131297042;
    public static final int text_checkbox_hint = 2131297052;
    public static final int text_link_hint = 2131297069;
    public static final int text_message = 2131297074;
    /**
     * text_title is 2131297114 and time is 2131297136, a gap of 22. The time_picker_ fields after
     * time are consecutive up to 2131297139.
     */
    public static final int text_title = 2131297114;
    public static final int time = 2131297136;
    public static final int time_picker = 2131297137;
    public static final int time_picker_bottom = 2131297138;
    public static final int time_picker_top = 2131297139;
    public static final int tips_count_down = 2131297141;
    public static final int title = 2131297142;
    public static final int titleDividerNoCustom = 2131297143;
    public static final int title_bar = 2131297146;
    /**
     * title_bar2 is title_bar plus one (2131297147 versus 2131297146). Likewise tv_confirm2 is
     * tv_confirm plus one further down, because the suffixed name sorts right after its base.
     */
    public static final int title_bar2 = 2131297147;
    public static final int title_bar_layout_above = 2131297148;
    public static final int title_template = 2131297151;
    public static final int top = 2131297157;
    public static final int topPanel = 2131297158;
    public static final int tv_cancel = 2131297181;
    public static final int tv_confirm = 2131297185;
    public static final int tv_confirm2 = 2131297186;
    public static final int tv_content = 2131297187;
    public static final int tv_dialog_confirm = 2131297190;
    /**
     * tv_dialog_subtitle, tv_dialog_title and tv_dialog_title_2 are consecutive at 2131297191 to
     * 2131297193. tv_dialog_confirm sits just below them at 2131297190.
     */
    public static final int tv_dialog_subtitle = 2131297191;
    public static final int tv_dialog_title = 2131297192;
    public static final int tv_dialog_title_2 = 2131297193;
    public static final int tv_message = 2131297208;
    public static final int tv_min_content = 2131297209;
    public static final int tv_msg = 2131297211;
    public static final int tv_tip = 2131297226;
    /**
     * The four tv_tips_content_ fields are consecutive, 2131297227 to 2131297230. tv_title follows
     * at 2131297231.
     */
    public static final int tv_tips_content_1_line = 2131297227;
    public static final int tv_tips_content_2_line = 2131297228;
    public static final int tv_tips_content_container = 2131297229;
    public static final int tv_tips_content_more_line = 2131297230;
    public static final int tv_title = 2131297231;
    public static final int txtViewContent = 2131297241;
    public static final int txtViewOnlyContent = 2131297242;
    public static final int txtViewTitle = 2131297243;
    public static final int uniform = 2131297247;
    public static final int up = 2131297250;
    public static final int useLogo = 2131297253;
    /**
     * wheel_first, wheel_second and wheel_third are 2131297274, 2131297275 and 2131297277.
     * wheel_simple takes 2131297276 between them because values follow the alphabetical order of
     * the names, so wheel_third is not wheel_first plus 2.
     */
    public static final int wheel_first = 2131297274;
    public static final int wheel_second = 2131297275;
    public static final int wheel_simple = 2131297276;
    public static final int wheel_third = 2131297277;
    public static final int withText = 2131297278;
    public static final int wrap = 2131297279;
    public static final int wrap_content = 2131297280;
    /**
     * yes is the highest value in the class at 2131297281. A new field keeps the no-duplicate
     * property only with an unused value, and anything at or above 2131689472 would fall inside
     * the StringIds range.
     */
    public static final int yes = 2131297281;
}
