/*
 * Maps names to int constants written in hexadecimal and has no methods or state. Each member is a
 * public static final int with a literal value, so it is a compile-time constant that Java copies
 * into any class that reads it; a changed value reaches such a class only when that class is
 * recompiled. Down the list, names run in character-code order, with capitals and digits before
 * the underscore and the underscore before lowercase letters. The values rise along with the
 * names, often with gaps.
 */
package app.account.cancel;

/**
 * Final, with no constructor of its own, so it cannot be extended and instances carry no data.
 * Every value begins with the hex digits 0x7f09, and only the low four digits change.
 */
public final class IdRes {
    /**
     * The eight uppercase names come first because capital letters sort before lowercase ones; B_T
     * follows BR_TL because the underscore sorts after R. Their values are not consecutive:
     * 0x7f090002, 0x7f090007, 0x7f090008 and so on, up to 0x7f090027.
     */
    public static final int BL_TR = 0x7f090002;
    public static final int BR_TL = 0x7f090007;
    public static final int B_T = 0x7f090008;
    public static final int L_R = 0x7f090012;
    public static final int R_L = 0x7f09001c;
    public static final int TL_BR = 0x7f090021;
    public static final int TR_BL = 0x7f090026;
    public static final int T_B = 0x7f090027;
    /**
     * The value 0x7f09002a is skipped between this constant and accessibility_custom_action_0, so
     * no name here maps to it.
     */
    public static final int accessibility_action_clickable_span = 0x7f090029;
    /**
     * The 32 custom action numbers are ordered as text, not as numbers: _0 is 0x7f09002b, _1 is
     * 0x7f09002c, _10 is 0x7f09002d, and _2 only comes after _19, at 0x7f090037. A value therefore
     * cannot be found by adding the number to the value of _0; look each one up by name.
     */
    public static final int accessibility_custom_action_0 = 0x7f09002b;
    public static final int accessibility_custom_action_1 = 0x7f09002c;
    public static final int accessibility_custom_action_10 = 0x7f09002d;
    public static final int accessibility_custom_action_11 = 0x7f09002e;
    public static final int accessibility_custom_action_12 = 0x7f09002f;
    public static final int accessibility_custom_action_13 = 0x7f090030;
    public static final int accessibility_custom_action_14 = 0x7f090031;
    public static final int accessibility_custom_action_15 = 0x7f090032;
    public static final int accessibility_custom_action_16 = 0x7f090033;
    public static final int accessibility_custom_action_17 = 0x7f090034;
    public static final int accessibility_custom_action_18 = 0x7f090035;
    public static final int accessibility_custom_action_19 = 0x7f090036;
    public static final int accessibility_custom_action_2 = 0x7f090037;
    public static final int accessibility_custom_action_20 = 0x7f090038;
    public static final int accessibility_custom_action_21 = 0x7f090039;
    public static final int accessibility_custom_action_22 = 0x7f09003a;
    public static final int accessibility_custom_action_23 = 0x7f09003b;
    public static final int accessibility_custom_action_24 = 0x7f09003c;
    public static final int accessibility_custom_action_25 = 0x7f09003d;
    public static final int accessibility_custom_action_26 = 0x7f09003e;
    public static final int accessibility_custom_action_27 = 0x7f09003f;
    public static final int accessibility_custom_action_28 = 0x7f090040;
    public static final int accessibility_custom_action_29 = 0x7f090041;
    /**
     * The same text ordering shows here: _3 follows _29 and comes before _30, at 0x7f090042 and
     * 0x7f090043.
     */
    public static final int accessibility_custom_action_3 = 0x7f090042;
    public static final int accessibility_custom_action_30 = 0x7f090043;
    public static final int accessibility_custom_action_31 = 0x7f090044;
    /**
     * The last custom actions, _4 to _9, climb by one from 0x7f090045 to 0x7f09004a, which ends
     * the run.
     */
    public static final int accessibility_custom_action_4 = 0x7f090045;
    public static final int accessibility_custom_action_5 = 0x7f090046;
    public static final int accessibility_custom_action_6 = 0x7f090047;
    public static final int accessibility_custom_action_7 = 0x7f090048;
    public static final int accessibility_custom_action_8 = 0x7f090049;
    public static final int accessibility_custom_action_9 = 0x7f09004a;
    /**
     * The action_ names run from 0x7f090051 to 0x7f090061 with no gap. actions comes next, at
     * 0x7f090062, because an underscore sorts before the letter s.
     */
    public static final int action_bar = 0x7f090051;
    public static final int action_bar_activity_content = 0x7f090052;
    public static final int action_bar_container = 0x7f090053;
    public static final int action_bar_root = 0x7f090054;
    public static final int action_bar_spinner = 0x7f090055;
    public static final int action_bar_subtitle = 0x7f090056;
    public static final int action_bar_title = 0x7f090057;
    public static final int action_container = 0x7f090058;
    public static final int action_context_bar = 0x7f090059;
    public static final int action_divider = 0x7f09005a;
    public static final int action_image = 0x7f09005b;
    public static final int action_menu_divider = 0x7f09005c;
    public static final int action_menu_presenter = 0x7f09005d;
    public static final int action_mode_bar = 0x7f09005e;
    public static final int action_mode_bar_stub = 0x7f09005f;
    public static final int action_mode_close_button = 0x7f090060;
    public static final int action_text = 0x7f090061;
    public static final int actions = 0x7f090062;
    public static final int activity_chooser_view_content = 0x7f090067;
    public static final int add = 0x7f09006e;
    public static final int alertTitle = 0x7f09007a;
    public static final int async = 0x7f090088;
    public static final int blocking = 0x7f0900d7;
    /**
     * btn1 and btn2 sit ahead of btn_divider because digits sort before the underscore, and their
     * values, 0x7f0900f3 and 0x7f0900f4, rise in that order.
     */
    public static final int btn1 = 0x7f0900f3;
    public static final int btn2 = 0x7f0900f4;
    public static final int btn_divider = 0x7f090107;
    public static final int buttonPanel = 0x7f09013a;
    public static final int center = 0x7f090166;
    public static final int checkbox = 0x7f09018d;
    public static final int checked = 0x7f09018e;
    public static final int chronometer = 0x7f090192;
    public static final int content = 0x7f090204;
    public static final int contentPanel = 0x7f090205;
    public static final int custom = 0x7f09020e;
    public static final int customPanel = 0x7f09020f;
    public static final int decor_content_parent = 0x7f09022c;
    public static final int default_activity_button = 0x7f09022d;
    public static final int dialog_button = 0x7f09023a;
    public static final int edit_query = 0x7f090292;
    public static final int empty_layout = 0x7f090298;
    /**
     * end is 0x7f09029b, and expand_activities_button (0x7f090307) comes before expanded_menu
     * (0x7f09030a) because the underscore sorts before e.
     */
    public static final int end = 0x7f09029b;
    public static final int expand_activities_button = 0x7f090307;
    public static final int expanded_menu = 0x7f09030a;
    public static final int fl_content = 0x7f090337;
    public static final int forever = 0x7f090358;
    public static final int group_divider = 0x7f09037e;
    public static final int home = 0x7f0903b4;
    public static final int icon = 0x7f0903c2;
    public static final int icon_group = 0x7f0903c4;
    public static final int id_treenode_label = 0x7f0903ce;
    public static final int id_treenode_rel = 0x7f0903cf;
    public static final int image = 0x7f0903d7;
    public static final int info = 0x7f090403;
    public static final int italic = 0x7f09047b;
    public static final int iv_empty_icon = 0x7f0904fb;
    public static final int left = 0x7f0905e8;
    public static final int line1 = 0x7f0905ef;
    public static final int line3 = 0x7f0905f0;
    /**
     * listMode (0x7f0905f9) precedes list_item (0x7f0905fb) because a capital M sorts before the
     * underscore; the value between them has no name here.
     */
    public static final int listMode = 0x7f0905f9;
    public static final int list_item = 0x7f0905fb;
    public static final int ll_load_more = 0x7f09064e;
    public static final int ll_pop_bottom_layout = 0x7f090674;
    /**
     * load_main_rl comes before loading_icon and loadmore_view because the underscore sorts before
     * lowercase letters, and their values, 0x7f0906b4, 0x7f0906bb and 0x7f0906c0, keep that order.
     */
    public static final int load_main_rl = 0x7f0906b4;
    public static final int loading_icon = 0x7f0906bb;
    public static final int loading_tv = 0x7f0906bf;
    public static final int loadmore_view = 0x7f0906c0;
    public static final int message = 0x7f090701;
    public static final int middle = 0x7f090709;
    public static final int multiply = 0x7f09072d;
    public static final int none = 0x7f090750;
    public static final int normal = 0x7f090751;
    public static final int notification_background = 0x7f090752;
    public static final int notification_main_column = 0x7f090754;
    public static final int notification_main_column_container = 0x7f090755;
    public static final int off = 0x7f090771;
    public static final int on = 0x7f090774;
    public static final int parentPanel = 0x7f0907a0;
    public static final int pop_layout = 0x7f0907cc;
    public static final int pop_layout_cancel = 0x7f0907cd;
    public static final int pop_message = 0x7f0907ce;
    public static final int progress_circular = 0x7f09081e;
    public static final int progress_horizontal = 0x7f09081f;
    public static final int radio = 0x7f090838;
    public static final int re_loading_tv = 0x7f090848;
    public static final int refreshing_icon = 0x7f09086c;
    public static final int refreshing_tv = 0x7f09086d;
    public static final int right = 0x7f090891;
    public static final int right_icon = 0x7f090892;
    public static final int right_side = 0x7f090894;
    public static final int screen = 0x7f090963;
    /**
     * scrollIndicatorDown, scrollIndicatorUp and scrollView take three consecutive values,
     * 0x7f090965 to 0x7f090967.
     */
    public static final int scrollIndicatorDown = 0x7f090965;
    public static final int scrollIndicatorUp = 0x7f090966;
    public static final int scrollView = 0x7f090967;
    public static final int search_badge = 0x7f09096b;
    public static final int search_bar = 0x7f09096c;
    public static final int search_button = 0x7f09096d;
    public static final int search_close_btn = 0x7f09096f;
    public static final int search_edit_frame = 0x7f090970;
    public static final int search_go_btn = 0x7f090972;
    public static final int search_mag_icon = 0x7f090980;
    public static final int search_plate = 0x7f090981;
    public static final int search_src_text = 0x7f090987;
    public static final int search_voice_btn = 0x7f090988;
    public static final int select_dialog_listview = 0x7f090990;
    public static final int shortcut = 0x7f0909e7;
    public static final int spacer = 0x7f090a20;
    public static final int split_action_bar = 0x7f090a3a;
    public static final int src_atop = 0x7f090a4d;
    public static final int src_in = 0x7f090a4e;
    public static final int src_over = 0x7f090a4f;
    public static final int start = 0x7f090a57;
    public static final int step_bar = 0x7f090a65;
    public static final int step_title = 0x7f090a66;
    public static final int submenuarrow = 0x7f090a6c;
    public static final int submit_area = 0x7f090a6e;
    public static final int tabMode = 0x7f090a85;
    /**
     * The tag_ run skips 0x7f090a90 between tag_accessibility_pane_title and
     * tag_screen_reader_focusable; no name here maps to that value.
     */
    public static final int tag_accessibility_actions = 0x7f090a8c;
    public static final int tag_accessibility_clickable_spans = 0x7f090a8d;
    public static final int tag_accessibility_heading = 0x7f090a8e;
    public static final int tag_accessibility_pane_title = 0x7f090a8f;
    public static final int tag_screen_reader_focusable = 0x7f090a91;
    public static final int tag_transition_group = 0x7f090a92;
    public static final int tag_unhandled_key_event_manager = 0x7f090a93;
    public static final int tag_unhandled_key_listeners = 0x7f090a94;
    /**
     * text, text2 and textSpacerNoButtons follow the same rule, since the digit 2 sorts before a
     * capital S; 0x7f090aa5 is left without a name.
     */
    public static final int text = 0x7f090aa3;
    public static final int text2 = 0x7f090aa4;
    public static final int textSpacerNoButtons = 0x7f090aa6;
    public static final int textSpacerNoTitle = 0x7f090aa7;
    /**
     * tianchong30px_ll is used as spelled. It falls between textSpacerNoTitle and time in
     * character order, at 0x7f090aba.
     */
    public static final int tianchong30px_ll = 0x7f090aba;
    public static final int time = 0x7f090abb;
    public static final int title = 0x7f090ac1;
    public static final int titleDividerNoCustom = 0x7f090ac2;
    public static final int title_template = 0x7f090ad0;
    public static final int topPanel = 0x7f090ad6;
    public static final int treenode_right_icon = 0x7f090ae8;
    /**
     * tvLoad and tvPercent precede tv_content because capitals sort before the underscore; their
     * values are 0x7f090af3 and 0x7f090af4.
     */
    public static final int tvLoad = 0x7f090af3;
    public static final int tvPercent = 0x7f090af4;
    public static final int tv_content = 0x7f090b5a;
    public static final int tv_empty_title = 0x7f090b93;
    public static final int tv_list_bottom = 0x7f090c1b;
    public static final int tv_title = 0x7f090d68;
    public static final int unchecked = 0x7f090de6;
    public static final int uniform = 0x7f090de8;
    public static final int up = 0x7f090dea;
    /**
     * The six wheel_date_picker_ names take consecutive values from 0x7f090e39 to 0x7f090e3e, with
     * each base name directly followed by its _tv partner.
     */
    public static final int wheel_date_picker_day = 0x7f090e39;
    public static final int wheel_date_picker_day_tv = 0x7f090e3a;
    public static final int wheel_date_picker_month = 0x7f090e3b;
    public static final int wheel_date_picker_month_tv = 0x7f090e3c;
    public static final int wheel_date_picker_year = 0x7f090e3d;
    public static final int wheel_date_picker_year_tv = 0x7f090e3e;
    /**
     * wrap_content holds the largest value in the class, 0x7f090e4a.
     */
    public static final int wrap_content = 0x7f090e4a;
}
