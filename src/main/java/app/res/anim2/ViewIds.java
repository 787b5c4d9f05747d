/*
 * Holds a flat table of named int ids as public static final fields. There are no methods, so
 * callers only read values such as ViewIds.BLOCK. The fields come in two groups. Most get their
 * value in the declaration, which makes them compile-time constants that the Java compiler copies
 * into each caller. A later run of blank finals gets its values in the static initializer and is
 * read from this class at run time. Within each group the values rise as the names rise in ASCII
 * order, and the two groups share one numeric scale, as with auto at 2131296399 and auto_focus at
 * 2131296400.
 */
package app.res.anim2;

/**
 * The class is final, so it cannot be subclassed. No constructor is written, so Java supplies a
 * public no-argument one. An instance carries nothing, because every field is static.
 */
public final class ViewIds {
  /**
   * BLOCK has the lowest value in the class, 2131296257. Uppercase letters sort before all
   * lowercase ones in ASCII, which is why BLOCK through T_B come first and span 2131296257 to
   * 2131296295.
   */
  public static final int BLOCK = 2131296257;
  
  /**
   * BL_TR follows BLOCK because 'O' (79) sorts before '_' (95). Its value is BLOCK plus one,
   * 2131296258.
   */
  public static final int BL_TR = 2131296258;
  
  public static final int BOTH = 2131296259;
  
  /**
   * BOTTOM (2131296260) is a separate field from the lowercase bottom (2131296473). Java names are
   * case-sensitive, so the two are distinct ids and cannot stand in for each other.
   */
  public static final int BOTTOM = 2131296260;
  
  public static final int BOTTOM_END = 2131296261;
  
  public static final int BOTTOM_START = 2131296262;
  
  public static final int BR_TL = 2131296263;
  
  public static final int B_T = 2131296264;
  
  /**
   * The value jumps from B_T's 2131296264 to 2131296273 here. No field in the class holds any of
   * the eight values from 2131296265 to 2131296272.
   */
  public static final int LEFT = 2131296273;
  
  public static final int L_R = 2131296274;
  
  public static final int NONE = 2131296279;
  
  public static final int NORMAL = 2131296280;
  
  public static final int RIGHT = 2131296283;
  
  public static final int R_L = 2131296284;
  
  public static final int SELECT = 2131296285;
  
  public static final int TL_BR = 2131296289;
  
  public static final int TOP = 2131296290;
  
  public static final int TOP_END = 2131296291;
  
  public static final int TOP_START = 2131296292;
  
  /**
   * TRIANGLE sorts before TR_BL because 'I' (73) is below '_' (95). That keeps its value,
   * 2131296293, one under TR_BL's.
   */
  public static final int TRIANGLE = 2131296293;
  
  public static final int TR_BL = 2131296294;
  
  public static final int T_B = 2131296295;
  
  /**
   * This field starts the lowercase names at 2131296297. The values 2131296296 and 2131296298
   * belong to no field here.
   */
  public static final int accessibility_action_clickable_span = 2131296297;
  
  public static final int accessibility_custom_action_0 = 2131296299;
  
  public static final int accessibility_custom_action_1 = 2131296300;
  
  /**
   * The suffixes sort as text, not as numbers, so _10 (2131296301) comes right after _1
   * (2131296300), and _2 lands at 2131296311. An index therefore cannot be added to _0's value:
   * 2131296299 plus 2 gives 2131296301, which is _10, not _2.
   */
  public static final int accessibility_custom_action_10 = 2131296301;
  
  public static final int accessibility_custom_action_11 = 2131296302;
  
  public static final int accessibility_custom_action_12 = 2131296303;
  
  public static final int accessibility_custom_action_13 = 2131296304;
  
  public static final int accessibility_custom_action_14 = 2131296305;
  
  public static final int accessibility_custom_action_15 = 2131296306;
  
  public static final int accessibility_custom_action_16 = 2131296307;
  
  public static final int accessibility_custom_action_17 = 2131296308;
  
  public static final int accessibility_custom_action_18 = 2131296309;
  
  public static final int accessibility_custom_action_19 = 2131296310;
  
  public static final int accessibility_custom_action_2 = 2131296311;
  
  public static final int accessibility_custom_action_20 = 2131296312;
  
  public static final int accessibility_custom_action_21 = 2131296313;
  
  public static final int accessibility_custom_action_22 = 2131296314;
  
  public static final int accessibility_custom_action_23 = 2131296315;
  
  public static final int accessibility_custom_action_24 = 2131296316;
  
  public static final int accessibility_custom_action_25 = 2131296317;
  
  public static final int accessibility_custom_action_26 = 2131296318;
  
  public static final int accessibility_custom_action_27 = 2131296319;
  
  public static final int accessibility_custom_action_28 = 2131296320;
  
  public static final int accessibility_custom_action_29 = 2131296321;
  
  public static final int accessibility_custom_action_3 = 2131296322;
  
  public static final int accessibility_custom_action_30 = 2131296323;
  
  public static final int accessibility_custom_action_31 = 2131296324;
  
  public static final int accessibility_custom_action_4 = 2131296325;
  
  public static final int accessibility_custom_action_5 = 2131296326;
  
  public static final int accessibility_custom_action_6 = 2131296327;
  
  public static final int accessibility_custom_action_7 = 2131296328;
  
  public static final int accessibility_custom_action_8 = 2131296329;
  
  /**
   * This closes a run of 32 consecutive values, 2131296299 to 2131296330. There is one value for
   * each suffix from 0 to 31, with none skipped.
   */
  public static final int accessibility_custom_action_9 = 2131296330;
  
  /**
   * '0' (48) sorts before '_', so action0 precedes action_bar and takes the lower value,
   * 2131296336.
   */
  public static final int action0 = 2131296336;
  
  public static final int action_bar = 2131296337;
  
  public static final int action_bar_activity_content = 2131296338;
  
  public static final int action_bar_container = 2131296339;
  
  public static final int action_bar_root = 2131296340;
  
  public static final int action_bar_spinner = 2131296341;
  
  public static final int action_bar_subtitle = 2131296342;
  
  public static final int action_bar_title = 2131296343;
  
  public static final int action_container = 2131296344;
  
  public static final int action_context_bar = 2131296345;
  
  public static final int action_divider = 2131296346;
  
  public static final int action_image = 2131296347;
  
  public static final int action_menu_divider = 2131296348;
  
  public static final int action_menu_presenter = 2131296349;
  
  public static final int action_mode_bar = 2131296350;
  
  public static final int action_mode_bar_stub = 2131296351;
  
  public static final int action_mode_close_button = 2131296352;
  
  public static final int action_text = 2131296353;
  
  /**
   * actions follows action_text because '_' sorts before 's'. Its value, 2131296354, is
   * action_text plus one.
   */
  public static final int actions = 2131296354;
  
  public static final int activity_chooser_view_content = 2131296359;
  
  /**
   * add jumps from 2131296359 to 2131296366. Two of the values in between, 2131296360 and
   * 2131296361, belong to activity_pullable_listView and activity_refresh_view, which are set in
   * the static block.
   */
  public static final int add = 2131296366;
  
  public static final int alertTitle = 2131296378;
  
  public static final int async = 2131296392;
  
  public static final int auto = 2131296399;
  
  /**
   * All of the static-group base_ ids, 2131296411 to 2131296442, fall between auto (2131296399)
   * and blocking (2131296471). This matches where their names sort.
   */
  public static final int blocking = 2131296471;
  
  /**
   * bottom is one of six lowercase fields that share a name with an uppercase one. The others are
   * left, none, normal, right and top. Each pair holds two different values, for example TOP is
   * 2131296290 while top is 2131299028.
   */
  public static final int bottom = 2131296473;
  
  public static final int bt_immediately_receive = 2131296490;
  
  public static final int btn_close_title = 2131296512;
  
  public static final int buttonPanel = 2131296570;
  
  public static final int cancel_action = 2131296573;
  
  public static final int cancel_button = 2131296574;
  
  public static final int center = 2131296614;
  
  public static final int checkbox = 2131296653;
  
  public static final int checked = 2131296654;
  
  public static final int chip = 2131296655;
  
  public static final int chip_group = 2131296656;
  
  public static final int chronometer = 2131296658;
  
  /**
   * clear_icon, set in the static block to 2131296723, sits just below this field's 2131296725.
   * That follows the name order "clear_i" before "clear_t".
   */
  public static final int clear_text = 2131296725;
  
  /**
   * cmu_header2 in the static group is this value plus one, 2131296734. The following cmu_loading,
   * at 2131296736, is also assigned there.
   */
  public static final int cmu_header = 2131296733;
  
  public static final int confirm_button = 2131296753;
  
  public static final int container = 2131296770;
  
  public static final int content = 2131296772;
  
  /**
   * container (2131296770), content (2131296772) and contentPanel (2131296773) are ordered by
   * ASCII. content is a prefix of contentPanel, so it sorts first.
   */
  public static final int contentPanel = 2131296773;
  
  public static final int coordinator = 2131296774;
  
  public static final int crash_show_et = 2131296776;
  
  public static final int custom = 2131296782;
  
  public static final int customPanel = 2131296783;
  
  public static final int cut = 2131296800;
  
  public static final int date_picker_actions = 2131296805;
  
  public static final int decor_content_parent = 2131296812;
  
  public static final int default_activity_button = 2131296813;
  
  public static final int design_bottom_sheet = 2131296817;
  
  public static final int design_menu_item_action_area = 2131296818;
  
  public static final int design_menu_item_action_area_stub = 2131296819;
  
  public static final int design_menu_item_text = 2131296820;
  
  public static final int design_navigation_view = 2131296821;
  
  public static final int dialog_button = 2131296826;
  
  public static final int dropdown_menu = 2131296903;
  
  public static final int edit_query = 2131296914;
  
  public static final int empty_layout = 2131296920;
  
  public static final int enable_service_text = 2131296922;
  
  public static final int end = 2131296923;
  
  public static final int end_padder = 2131296924;
  
  public static final int environmentSpinner = 2131296929;
  
  public static final int expand_activities_button = 2131297031;
  
  public static final int expanded_menu = 2131297034;
  
  public static final int fade = 2131297046;
  
  public static final int fill = 2131297058;
  
  public static final int filled = 2131297061;
  
  public static final int filter_chip = 2131297062;
  
  public static final int fixed = 2131297076;
  
  public static final int forever = 2131297112;
  
  public static final int ghost_view = 2131297139;
  
  public static final int ghost_view_holder = 2131297140;
  
  public static final int group_divider = 2131297150;
  
  /**
   * headerView, header_toast_re and headersBtn take 2131297189, 2131297192 and 2131297194. That
   * order follows from 'V' (86) < '_' (95) < 's' (115). headview, at 2131297195 in the static
   * group, comes right after.
   */
  public static final int headerView = 2131297189;
  
  public static final int header_toast_re = 2131297192;
  
  public static final int headersBtn = 2131297194;
  
  public static final int home = 2131297204;
  
  public static final int homeactivity_iv_close = 2131297208;
  
  public static final int icon = 2131297218;
  
  public static final int icon_group = 2131297220;
  
  public static final int id_treenode_label = 2131297230;
  
  public static final int id_treenode_rel = 2131297231;
  
  public static final int image = 2131297239;
  
  public static final int image_key = 2131297254;
  
  public static final int info = 2131297283;
  
  public static final int interfaceEdit = 2131297390;
  
  public static final int italic = 2131297403;
  
  public static final int item_touch_helper_previous_elevation = 2131297459;
  
  public static final int iv_background = 2131297495;
  
  public static final int iv_empty_icon = 2131297531;
  
  public static final int iv_num = 2131297633;
  
  public static final int iv_right_title = 2131297677;
  
  public static final int iv_search = 2131297679;
  
  public static final int iv_tab_icon = 2131297706;
  
  public static final int labeled = 2131297740;
  
  public static final int largeLabel = 2131297741;
  
  public static final int left = 2131297768;
  
  public static final int line1 = 2131297775;
  
  /**
   * line3 is line1 plus one, 2131297776, so no other field sits between them. The static-group
   * linearlayout_container, at 2131297782, falls between line3 and linearlayout_left_title.
   */
  public static final int line3 = 2131297776;
  
  public static final int linearlayout_left_title = 2131297783;
  
  public static final int linearlayout_right_title = 2131297784;
  
  public static final int listMode = 2131297785;
  
  /**
   * list_item (2131297787) follows listMode (2131297785) because 'M' is below '_'. 2131297786
   * belongs to no field.
   */
  public static final int list_item = 2131297787;
  
  public static final int ll_left_title = 2131297868;
  
  public static final int ll_pop_bottom_layout = 2131297908;
  
  public static final int ll_tap = 2131297953;
  
  public static final int loadmore_view = 2131297984;
  
  public static final int log_crash_copy_bt = 2131297991;
  
  public static final int log_crash_sendmail_bt = 2131297992;
  
  public static final int log_crash_title_tv = 2131297993;
  
  public static final int masked = 2131298034;
  
  public static final int media_actions = 2131298036;
  
  public static final int message = 2131298049;
  
  public static final int methodSpinner = 2131298054;
  
  public static final int middle = 2131298057;
  
  public static final int mini = 2131298058;
  
  /**
   * month_grid through month_title use six consecutive values, 2131298064 to 2131298069.
   */
  public static final int month_grid = 2131298064;
  
  public static final int month_navigation_bar = 2131298065;
  
  public static final int month_navigation_fragment_toggle = 2131298066;
  
  public static final int month_navigation_next = 2131298067;
  
  public static final int month_navigation_previous = 2131298068;
  
  public static final int month_title = 2131298069;
  
  /**
   * The mtrl_ ids run without a break from 2131298072 to 2131298091, one value for each of the
   * twenty fields. calendar_day_selector_frame precedes calendar_days_of_week because '_' sorts
   * before 's'.
   */
  public static final int mtrl_calendar_day_selector_frame = 2131298072;
  
  public static final int mtrl_calendar_days_of_week = 2131298073;
  
  public static final int mtrl_calendar_frame = 2131298074;
  
  public static final int mtrl_calendar_main_pane = 2131298075;
  
  public static final int mtrl_calendar_months = 2131298076;
  
  public static final int mtrl_calendar_selection_frame = 2131298077;
  
  public static final int mtrl_calendar_text_input_frame = 2131298078;
  
  public static final int mtrl_calendar_year_selector_frame = 2131298079;
  
  public static final int mtrl_card_checked_layer_id = 2131298080;
  
  public static final int mtrl_child_content_container = 2131298081;
  
  public static final int mtrl_internal_children_alpha_tag = 2131298082;
  
  public static final int mtrl_picker_fullscreen = 2131298083;
  
  public static final int mtrl_picker_header = 2131298084;
  
  public static final int mtrl_picker_header_selection_text = 2131298085;
  
  public static final int mtrl_picker_header_title_and_selection = 2131298086;
  
  public static final int mtrl_picker_header_toggle = 2131298087;
  
  public static final int mtrl_picker_text_input_date = 2131298088;
  
  public static final int mtrl_picker_text_input_range_end = 2131298089;
  
  public static final int mtrl_picker_text_input_range_start = 2131298090;
  
  public static final int mtrl_picker_title_text = 2131298091;
  
  public static final int multiply = 2131298093;
  
  public static final int navigation_header_container = 2131298106;
  
  /**
   * none and normal are consecutive at 2131298128 and 2131298129. notification_background follows
   * at 2131298130. The next field, notification_main_column, skips 2131298131.
   */
  public static final int none = 2131298128;
  
  public static final int normal = 2131298129;
  
  public static final int notification_background = 2131298130;
  
  public static final int notification_main_column = 2131298132;
  
  public static final int notification_main_column_container = 2131298133;
  
  public static final int off = 2131298161;
  
  public static final int on = 2131298164;
  
  public static final int outline = 2131298182;
  
  public static final int parallax = 2131298202;
  
  public static final int paramsEdit = 2131298203;
  
  public static final int parentPanel = 2131298208;
  
  public static final int parent_matrix = 2131298209;
  
  public static final int password_toggle = 2131298210;
  
  public static final int pin = 2131298241;
  
  public static final int pop_layout = 2131298252;
  
  public static final int pop_layout_cancel = 2131298253;
  
  public static final int pop_message = 2131298254;
  
  public static final int progress_circular = 2131298334;
  
  public static final int progress_horizontal = 2131298335;
  
  public static final int radio = 2131298360;
  
  public static final int radioGroup = 2131298361;
  
  public static final int refresh = 2131298410;
  
  public static final int refreshing_icon = 2131298412;
  
  public static final int refreshing_tv = 2131298413;
  
  public static final int requestHead = 2131298429;
  
  public static final int responseBtn = 2131298430;
  
  public static final int right = 2131298449;
  
  public static final int right_icon = 2131298450;
  
  public static final int right_side = 2131298452;
  
  public static final int rl_relativelayout = 2131298557;
  
  public static final int rounded = 2131298611;
  
  public static final int rr_relativelayout = 2131298612;
  
  public static final int rtv_msg_tip = 2131298614;
  
  public static final int save_non_transition_alpha = 2131298650;
  
  public static final int save_overlay_view = 2131298651;
  
  public static final int scale = 2131298656;
  
  public static final int scanner_view = 2131298657;
  
  public static final int screen = 2131298659;
  
  public static final int scrollIndicatorDown = 2131298661;
  
  public static final int scrollIndicatorUp = 2131298662;
  
  public static final int scrollView = 2131298663;
  
  public static final int scrollable = 2131298665;
  
  public static final int search_badge = 2131298667;
  
  public static final int search_bar = 2131298668;
  
  public static final int search_button = 2131298669;
  
  public static final int search_close_btn = 2131298671;
  
  public static final int search_edit_frame = 2131298672;
  
  public static final int search_go_btn = 2131298674;
  
  public static final int search_icon = 2131298684;
  
  public static final int search_mag_icon = 2131298688;
  
  public static final int search_plate = 2131298689;
  
  public static final int search_src_text = 2131298695;
  
  public static final int search_voice_btn = 2131298696;
  
  public static final int select_dialog_listview = 2131298704;
  
  /**
   * selected follows select_dialog_listview because '_' (95) sorts below 'e' (101). Its value is
   * 2131298711.
   */
  public static final int selected = 2131298711;
  
  public static final int shortcut = 2131298791;
  
  public static final int showText = 2131298794;
  
  public static final int slide = 2131298832;
  
  public static final int smallLabel = 2131298836;
  
  public static final int snackbar_action = 2131298843;
  
  public static final int snackbar_text = 2131298844;
  
  public static final int spacer = 2131298848;
  
  public static final int split_action_bar = 2131298874;
  
  public static final int src_atop = 2131298893;
  
  public static final int src_in = 2131298894;
  
  public static final int src_over = 2131298895;
  
  public static final int start = 2131298903;
  
  public static final int status_bar_latest_event_content = 2131298916;
  
  public static final int step_bar = 2131298917;
  
  public static final int step_title = 2131298918;
  
  public static final int stretch = 2131298923;
  
  public static final int submenuarrow = 2131298924;
  
  public static final int submit = 2131298925;
  
  public static final int submit_area = 2131298926;
  
  public static final int tabMode = 2131298949;
  
  /**
   * The tag_ fields span 2131298956 to 2131298964. 2131298960 is held by none of them, so eight
   * fields cover nine values.
   */
  public static final int tag_accessibility_actions = 2131298956;
  
  public static final int tag_accessibility_clickable_spans = 2131298957;
  
  public static final int tag_accessibility_heading = 2131298958;
  
  public static final int tag_accessibility_pane_title = 2131298959;
  
  public static final int tag_screen_reader_focusable = 2131298961;
  
  public static final int tag_transition_group = 2131298962;
  
  public static final int tag_unhandled_key_event_manager = 2131298963;
  
  public static final int tag_unhandled_key_listeners = 2131298964;
  
  public static final int test_checkbox_android_button_tint = 2131298973;
  
  public static final int test_checkbox_app_button_tint = 2131298974;
  
  public static final int text = 2131298979;
  
  /**
   * text2 is text plus one, 2131298980. textSpacerNoButtons and textSpacerNoTitle follow at
   * 2131298982 and 2131298983, because '2' sorts before 'S'.
   */
  public static final int text2 = 2131298980;
  
  public static final int textSpacerNoButtons = 2131298982;
  
  public static final int textSpacerNoTitle = 2131298983;
  
  public static final int text_input_end_icon = 2131298990;
  
  public static final int text_input_start_icon = 2131298991;
  
  public static final int textinput_counter = 2131298993;
  
  public static final int textinput_error = 2131298994;
  
  public static final int textinput_helper_text = 2131298995;
  
  public static final int time = 2131299003;
  
  public static final int title = 2131299009;
  
  public static final int titleDividerNoCustom = 2131299010;
  
  public static final int title_icon = 2131299019;
  
  public static final int title_template = 2131299024;
  
  public static final int top = 2131299028;
  
  public static final int topPanel = 2131299030;
  
  public static final int touch_outside = 2131299036;
  
  /**
   * The transition_ fields are consecutive from 2131299043 to 2131299047. treenode_right_icon
   * takes the next value, 2131299048.
   */
  public static final int transition_current_scene = 2131299043;
  
  public static final int transition_layout_save = 2131299044;
  
  public static final int transition_position = 2131299045;
  
  public static final int transition_scene_layoutid_cache = 2131299046;
  
  public static final int transition_transform = 2131299047;
  
  public static final int treenode_right_icon = 2131299048;
  
  public static final int tvLoad = 2131299059;
  
  public static final int tvPercent = 2131299060;
  
  public static final int tv_empty_title = 2131299219;
  
  public static final int tv_list_bottom = 2131299355;
  
  public static final int tv_num = 2131299398;
  
  public static final int tv_period_validity = 2131299477;
  
  public static final int tv_tab_title = 2131299654;
  
  public static final int tv_title_sub = 2131299698;
  
  public static final int tv_type = 2131299720;
  
  public static final int tv_type_content = 2131299722;
  
  public static final int unchecked = 2131299814;
  
  public static final int uniform = 2131299816;
  
  public static final int unlabeled = 2131299817;
  
  public static final int up = 2131299818;
  
  public static final int view_offset_helper = 2131299866;
  
  public static final int viewfinder_content = 2131299879;
  
  public static final int viewpager_picture = 2131299883;
  
  public static final int visible = 2131299884;
  
  public static final int wheel_date_picker_day = 2131299897;
  
  public static final int wheel_date_picker_day_tv = 2131299898;
  
  public static final int wheel_date_picker_month = 2131299899;
  
  public static final int wheel_date_picker_month_tv = 2131299900;
  
  public static final int wheel_date_picker_year = 2131299901;
  
  public static final int wheel_date_picker_year_tv = 2131299902;
  
  /**
   * wrap_content holds the highest value in the class, 2131299914, and is the last constant of the
   * first group. base_progress and base_right_layout are the only later fields that are also given
   * values in their declarations.
   */
  public static final int wrap_content = 2131299914;
  
  // The ids below are assigned in the static initializer, so they are not compile-time constants.
  public static final int activity_pullable_listView;
  
  /**
   * Reading any blank final from here on forces ViewIds to be initialized, which runs the static
   * block first. Reading a compile-time constant such as BLOCK does not, because its value is
   * already in the caller. This field also cannot be a switch case label.
   */
  public static final int activity_refresh_view;
  
  public static final int album_listview;
  
  public static final int auto_focus;
  
  public static final int base_back;
  
  public static final int base_back2;
  
  public static final int base_back_icon;
  
  public static final int base_back_icon2;
  
  public static final int base_iv_notify;
  
  public static final int base_iv_notify2;
  
  public static final int base_iv_service;
  
  public static final int base_left_img;
  
  public static final int base_left_ll;
  
  public static final int base_left_text;
  
  public static final int base_ll_second;
  
  public static final int base_ll_service;
  
  /**
   * Unlike its neighbours, base_progress gets its value in the declaration, so it is a
   * compile-time constant. It can be a switch case label, while base_ll_service (2131296425) above
   * and base_right_btn (2131296429) below cannot.
   */
  public static final int base_progress = 2131296426;
  
  public static final int base_right_btn;
  
  /**
   * This is the second declaration-initialized field in this run. Its value, 2131296430, falls
   * between base_right_btn (2131296429) and base_right_ll (2131296431).
   */
  public static final int base_right_layout = 2131296430;
  
  public static final int base_right_ll;
  
  public static final int base_right_search_btn;
  
  public static final int base_search_entrance;
  
  public static final int base_search_entrance2;
  
  public static final int base_search_input;
  
  public static final int base_search_input2;
  
  public static final int base_tv;
  
  public static final int base_tv_2;
  
  public static final int base_tv_econd;
  
  public static final int base_tv_notify_point;
  
  public static final int base_tv_notify_point2;
  
  /**
   * btn1 is a blank final, so a `case ViewIds.btn1:` label does not compile. Code that branches on
   * it must compare the value another way, such as with if/else.
   */
  public static final int btn1;
  
  public static final int btn2;
  
  public static final int btn_divider;
  
  public static final int btn_left_title;
  
  public static final int btn_right_title;
  
  public static final int clear_icon;
  
  public static final int cmu_header2;
  
  public static final int cmu_loading;
  
  /**
   * decode, decode_failed and decode_succeeded take three consecutive values in the static block,
   * 2131296809 to 2131296811.
   */
  public static final int decode;
  
  public static final int decode_failed;
  
  public static final int decode_succeeded;
  
  public static final int dialog_permission_btn1;
  
  public static final int dialog_permission_btn2;
  
  public static final int dialog_permission_info_tv;
  
  public static final int dialog_permission_name_tv;
  
  public static final int divider_header_bottom;
  
  public static final int et_search;
  
  public static final int fl_content;
  
  public static final int headview;
  
  public static final int image_orientation;
  
  public static final int iv_back_to_top;
  
  public static final int launch_product_query;
  
  public static final int layout_base;
  
  public static final int linearlayout_container;
  
  public static final int ll_load_more;
  
  public static final int ll_search_box;
  
  public static final int load_main_rl;
  
  public static final int loading_icon;
  
  public static final int loading_tv;
  
  public static final int new_header;
  
  public static final int notify_layout;
  
  public static final int notify_layout2;
  
  public static final int photo_bg_select;
  
  public static final int photo_gridview;
  
  public static final int photo_img_view;
  
  public static final int photo_preview;
  
  public static final int photoalbum_item_image;
  
  public static final int photoalbum_item_name;
  
  public static final int photoview_show_picture;
  
  public static final int progressbar_show_picture;
  
  public static final int quit;
  
  public static final int re_loading_tv;
  
  public static final int restart_preview;
  
  public static final int return_scan_result;
  
  public static final int rl_cmu_base_title;
  
  public static final int rl_cmu_base_title2;
  
  public static final int rl_common_header2;
  
  public static final int root_content;
  
  public static final int serial_number;
  
  public static final int showgif;
  
  /**
   * The eight state_ fields hold consecutive values, 2131298906 to 2131298913, in the same order
   * as their names.
   */
  public static final int state_current;
  
  public static final int state_default;
  
  public static final int state_exit;
  
  public static final int state_origin;
  
  public static final int state_temp;
  
  public static final int state_thumb;
  
  public static final int state_touch_drag;
  
  public static final int state_touch_scale;
  
  public static final int tianchong30px_ll;
  
  public static final int tv_content;
  
  public static final int tv_message;
  
  public static final int tv_title;
  
  public static final int view_decoration;
  
  /**
   * This is the last blank final. Its assignment, 2131299850, is also the last line of the static
   * block.
   */
  public static final int view_image_watcher;
  
  static {
    // The block assigns each blank final declared above exactly once. Java rejects the class at
    // compile time if one is left unassigned or assigned twice, so a new blank final needs its own
    // line here. A changed value here is seen by callers at run time. A changed compile-time
    // constant above only reaches callers once they are recompiled.
    activity_pullable_listView = 2131296360;
    activity_refresh_view = 2131296361;
    album_listview = 2131296377;
    // auto_focus, at 2131296400, is auto's 2131296399 plus one. That matches "auto" being a prefix
    // of "auto_focus".
    auto_focus = 2131296400;
    base_back = 2131296411;
    base_back2 = 2131296412;
    base_back_icon = 2131296413;
    base_back_icon2 = 2131296414;
    base_iv_notify = 2131296417;
    base_iv_notify2 = 2131296418;
    base_iv_service = 2131296419;
    base_left_img = 2131296421;
    base_left_ll = 2131296422;
    base_left_text = 2131296423;
    base_ll_second = 2131296424;
    base_ll_service = 2131296425;
    base_right_btn = 2131296429;
    base_right_ll = 2131296431;
    base_right_search_btn = 2131296432;
    // base_search_entrance and base_search_entrance2 are consecutive, 2131296433 and 2131296434.
    // The same holds for each name and its "2" twin in this block, for example base_back and
    // base_back2.
    base_search_entrance = 2131296433;
    base_search_entrance2 = 2131296434;
    base_search_input = 2131296435;
    base_search_input2 = 2131296436;
    base_tv = 2131296438;
    base_tv_2 = 2131296439;
    base_tv_econd = 2131296440;
    base_tv_notify_point = 2131296441;
    base_tv_notify_point2 = 2131296442;
    btn1 = 2131296499;
    btn2 = 2131296500;
    btn_divider = 2131296519;
    btn_left_title = 2131296531;
    btn_right_title = 2131296549;
    clear_icon = 2131296723;
    cmu_header2 = 2131296734;
    cmu_loading = 2131296736;
    decode = 2131296809;
    decode_failed = 2131296810;
    decode_succeeded = 2131296811;
    dialog_permission_btn1 = 2131296834;
    dialog_permission_btn2 = 2131296835;
    dialog_permission_info_tv = 2131296836;
    dialog_permission_name_tv = 2131296837;
    divider_header_bottom = 2131296867;
    et_search = 2131297003;
    fl_content = 2131297079;
    headview = 2131297195;
    image_orientation = 2131297256;
    iv_back_to_top = 2131297494;
    // launch_product_query, at 2131297742, sits right after largeLabel's 2131297741, because "lar"
    // sorts before "lau". layout_base follows at 2131297755.
    launch_product_query = 2131297742;
    layout_base = 2131297755;
    linearlayout_container = 2131297782;
    ll_load_more = 2131297870;
    ll_search_box = 2131297929;
    load_main_rl = 2131297972;
    loading_icon = 2131297979;
    loading_tv = 2131297983;
    new_header = 2131298109;
    notify_layout = 2131298135;
    notify_layout2 = 2131298136;
    photo_bg_select = 2131298230;
    photo_gridview = 2131298231;
    photo_img_view = 2131298232;
    photo_preview = 2131298234;
    photoalbum_item_image = 2131298235;
    photoalbum_item_name = 2131298236;
    photoview_show_picture = 2131298237;
    progressbar_show_picture = 2131298337;
    // quit (2131298359) sits just below radio (2131298360) in the first group.
    quit = 2131298359;
    re_loading_tv = 2131298376;
    restart_preview = 2131298431;
    return_scan_result = 2131298443;
    rl_cmu_base_title = 2131298472;
    rl_cmu_base_title2 = 2131298473;
    rl_common_header2 = 2131298475;
    root_content = 2131298606;
    serial_number = 2131298714;
    showgif = 2131298820;
    state_current = 2131298906;
    state_default = 2131298907;
    state_exit = 2131298908;
    state_origin = 2131298909;
    state_temp = 2131298910;
    state_thumb = 2131298911;
    state_touch_drag = 2131298912;
    state_touch_scale = 2131298913;
    // tianchong30px_ll, at 2131299002, is one below time's 2131299003.
    tianchong30px_ll = 2131299002;
    tv_content = 2131299162;
    tv_message = 2131299368;
    tv_title = 2131299688;
    view_decoration = 2131299845;
    // view_image_watcher (2131299850) falls between view_decoration (2131299845) and
    // view_offset_helper (2131299866) in the first group.
    view_image_watcher = 2131299850;
  }
}
