/*
 * Defines named int constants for text-style entries, again as public static final fields with
 * literal values and no behaviour. Names run in character-code order and values rise strictly with
 * them, so each value is unique and its rank matches its name's rank. Because every field is a
 * compile-time constant, a class that refers to one holds its own copy of the number, and changing
 * a value here does not reach that class until it is recompiled as well. Every value here lies
 * above every value in DrawableResources.
 */
package app.res.anim2;

/**
 * Same shape as DrawableResources: final, no methods, only constant fields, so callers reach each
 * value statically and never need an instance.
 */
public final class StringResources {
  /**
   * The abc_ group fills the unbroken run 2131820544 to 2131820570, 27 fields and 27 values, so
   * inserting another abc_ name while keeping value order would mean renumbering, since no unused
   * value lies inside the run.
   */
  public static final int abc_action_bar_home_description = 2131820544;

  public static final int abc_action_bar_up_description = 2131820545;

  public static final int abc_action_menu_overflow_description = 2131820546;

  public static final int abc_action_mode_done = 2131820547;

  public static final int abc_activity_chooser_view_see_all = 2131820548;

  public static final int abc_activitychooserview_choose_application = 2131820549;

  public static final int abc_capital_off = 2131820550;

  public static final int abc_capital_on = 2131820551;

  public static final int abc_menu_alt_shortcut_label = 2131820552;

  public static final int abc_menu_ctrl_shortcut_label = 2131820553;

  public static final int abc_menu_delete_shortcut_label = 2131820554;

  public static final int abc_menu_enter_shortcut_label = 2131820555;

  public static final int abc_menu_function_shortcut_label = 2131820556;

  public static final int abc_menu_meta_shortcut_label = 2131820557;

  public static final int abc_menu_shift_shortcut_label = 2131820558;

  public static final int abc_menu_space_shortcut_label = 2131820559;

  public static final int abc_menu_sym_shortcut_label = 2131820560;

  public static final int abc_prepend_shortcut_label = 2131820561;

  public static final int abc_search_hint = 2131820562;

  public static final int abc_searchview_description_clear = 2131820563;

  public static final int abc_searchview_description_query = 2131820564;

  public static final int abc_searchview_description_search = 2131820565;

  public static final int abc_searchview_description_submit = 2131820566;

  public static final int abc_searchview_description_voice = 2131820567;

  public static final int abc_shareactionprovider_share_with = 2131820568;

  public static final int abc_shareactionprovider_share_with_application = 2131820569;

  public static final int abc_toolbar_collapse_description = 2131820570;

  /**
   * Value order jumps here: 2131820600 minus 2131820570 is 30, so the 29 values in between are not
   * assigned in this class.
   */
  public static final int app_name = 2131820600;

  public static final int appbar_scrolling_view_behavior = 2131820601;

  public static final int bottom_sheet_behavior = 2131820618;

  public static final int broker = 2131820619;

  public static final int cancel = 2131820628;

  public static final int character_counter_content_description = 2131820665;

  public static final int character_counter_overflowed_content_description = 2131820666;

  public static final int character_counter_pattern = 2131820667;

  public static final int chip_text = 2131820670;

  public static final int clear_text_end_icon_content_description = 2131820677;

  public static final int clip_error = 2131820678;

  public static final int common_image_compress_doing = 2131820685;

  public static final int dailog_cancle = 2131820693;

  public static final int dialog_default_text = 2131820705;

  public static final int empty_photo = 2131820715;

  public static final int error_icon_content_description = 2131820718;

  /**
   * The 31 event_id_ fields run from 2131820724 to 2131820754 without a gap, in the same order as
   * their names; event_id_vipcard_exchange minus this field is 30.
   */
  public static final int event_id_add_customer = 2131820724;

  public static final int event_id_back_home = 2131820725;

  public static final int event_id_click_tab = 2131820726;

  public static final int event_id_collection = 2131820727;

  public static final int event_id_customer_set_tag = 2131820728;

  public static final int event_id_customer_set_tag_cancel = 2131820729;

  public static final int event_id_del_member = 2131820730;

  public static final int event_id_del_member_cancel = 2131820731;

  public static final int event_id_del_member_confirm = 2131820732;

  public static final int event_id_del_tag = 2131820733;

  public static final int event_id_del_tag_cancel = 2131820734;

  public static final int event_id_del_tag_confirm = 2131820735;

  public static final int event_id_face_success = 2131820736;

  public static final int event_id_forget_psd = 2131820737;

  public static final int event_id_invite_customer = 2131820738;

  public static final int event_id_login = 2131820739;

  public static final int event_id_login_manager = 2131820740;

  public static final int event_id_modify_mobile = 2131820741;

  public static final int event_id_next = 2131820742;

  /**
   * Name and value order still agree mid-run: this name sorts after event_id_next because o
   * follows e, and its value is exactly one above event_id_next.
   */
  public static final int event_id_no_resource_sub_node_action = 2131820743;

  public static final int event_id_open_detail = 2131820744;

  public static final int event_id_open_module = 2131820745;

  public static final int event_id_publish = 2131820746;

  public static final int event_id_register = 2131820747;

  public static final int event_id_reset_password = 2131820748;

  public static final int event_id_set_tag_name = 2131820749;

  public static final int event_id_shoot = 2131820750;

  public static final int event_id_submit = 2131820751;

  public static final int event_id_tag_add_member = 2131820752;

  public static final int event_id_upload_identity = 2131820753;

  public static final int event_id_vipcard_exchange = 2131820754;

  public static final int exposed_dropdown_menu_content_description = 2131820787;

  public static final int fab_transformation_scrim_behavior = 2131820788;

  public static final int fab_transformation_sheet_behavior = 2131820789;

  public static final int fetch_source_bitmap_url_faied = 2131820791;

  public static final int forgot_password = 2131820792;

  public static final int hide_bottom_view_on_scroll_behavior = 2131820825;

  /**
   * The seven hms_ fields take 2131820826 to 2131820832 with no gap, directly after
   * hide_bottom_view_on_scroll_behavior at 2131820825.
   */
  public static final int hms_apk_not_installed_hints = 2131820826;

  public static final int hms_bindfaildlg_message = 2131820827;

  public static final int hms_bindfaildlg_title = 2131820828;

  public static final int hms_confirm = 2131820829;

  public static final int hms_is_spoof = 2131820830;

  public static final int hms_push_channel = 2131820831;

  public static final int hms_spoof_hints = 2131820832;

  public static final int icon_content_description = 2131820837;

  public static final int idcard_rule = 2131820838;

  public static final int loading_tip = 2131820909;

  /**
   * The double underscore keeps name order intact: log_crash__content sorts before
   * logistics_number_rule because the underscore code precedes the letter i, matching 2131820911
   * below 2131820923.
   */
  public static final int log_crash__content = 2131820911;

  public static final int log_crash__copy = 2131820912;

  public static final int log_crash__sendmail = 2131820913;

  public static final int logistics_number_rule = 2131820923;

  public static final int main_title = 2131820924;

  /**
   * The mtrl_ fields span 2131820929 to 2131820962, 34 consecutive values, the longest run of
   * consecutive values in this class.
   */
  public static final int mtrl_badge_numberless_content_description = 2131820929;

  public static final int mtrl_chip_close_icon_content_description = 2131820930;

  public static final int mtrl_exceed_max_badge_number_suffix = 2131820931;

  public static final int mtrl_picker_a11y_next_month = 2131820932;

  public static final int mtrl_picker_a11y_prev_month = 2131820933;

  public static final int mtrl_picker_announce_current_selection = 2131820934;

  public static final int mtrl_picker_cancel = 2131820935;

  public static final int mtrl_picker_confirm = 2131820936;

  public static final int mtrl_picker_date_header_selected = 2131820937;

  public static final int mtrl_picker_date_header_title = 2131820938;

  public static final int mtrl_picker_date_header_unselected = 2131820939;

  public static final int mtrl_picker_day_of_week_column_header = 2131820940;

  public static final int mtrl_picker_invalid_format = 2131820941;

  public static final int mtrl_picker_invalid_format_example = 2131820942;

  public static final int mtrl_picker_invalid_format_use = 2131820943;

  public static final int mtrl_picker_invalid_range = 2131820944;

  public static final int mtrl_picker_navigate_to_year_description = 2131820945;

  public static final int mtrl_picker_out_of_range = 2131820946;

  public static final int mtrl_picker_range_header_only_end_selected = 2131820947;

  public static final int mtrl_picker_range_header_only_start_selected = 2131820948;

  public static final int mtrl_picker_range_header_selected = 2131820949;

  public static final int mtrl_picker_range_header_title = 2131820950;

  public static final int mtrl_picker_range_header_unselected = 2131820951;

  public static final int mtrl_picker_save = 2131820952;

  public static final int mtrl_picker_text_input_date_hint = 2131820953;

  public static final int mtrl_picker_text_input_date_range_end_hint = 2131820954;

  public static final int mtrl_picker_text_input_date_range_start_hint = 2131820955;

  public static final int mtrl_picker_text_input_day_abbr = 2131820956;

  public static final int mtrl_picker_text_input_month_abbr = 2131820957;

  public static final int mtrl_picker_text_input_year_abbr = 2131820958;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131820959;

  public static final int mtrl_picker_toggle_to_day_selection = 2131820960;

  public static final int mtrl_picker_toggle_to_text_input_mode = 2131820961;

  public static final int mtrl_picker_toggle_to_year_selection = 2131820962;

  public static final int network_disconnected = 2131820970;

  public static final int network_timeout = 2131820971;

  public static final int no_load_tips = 2131820986;

  /**
   * A gap of 157 separates no_load_tips at 2131820986 from this field at 2131821143, second only
   * to the gap of 184 before version_update_confirm.
   */
  public static final int password_toggle_content_description = 2131821143;

  /**
   * A name that is a prefix of another sorts first, so path_password_eye comes before its two
   * _mask_ forms; values 2131821144 to 2131821146 follow that order, and
   * path_password_strike_through takes 2131821147.
   */
  public static final int path_password_eye = 2131821144;

  public static final int path_password_eye_mask_strike_through = 2131821145;

  public static final int path_password_eye_mask_visible = 2131821146;

  public static final int path_password_strike_through = 2131821147;

  public static final int photo_album_choice_title = 2131821161;

  public static final int photo_album_title = 2131821162;

  public static final int photo_gif_warn = 2131821163;

  public static final int photo_max_choose = 2131821164;

  public static final int publicty = 2131821183;

  public static final int push_cat_body = 2131821184;

  public static final int push_cat_head = 2131821185;

  public static final int register_password_rule = 2131821224;

  public static final int search_hint = 2131821259;

  public static final int search_hint_product_shelf = 2131821260;

  public static final int search_menu_title = 2131821261;

  /**
   * The four show_larger_img_save_ fields use the consecutive values 2131821279 to 2131821282,
   * ordered fail, finish, memorry_error, sdcard_isnull by name.
   */
  public static final int show_larger_img_save_fail = 2131821279;

  public static final int show_larger_img_save_finish = 2131821280;

  public static final int show_larger_img_save_memorry_error = 2131821281;

  public static final int show_larger_img_save_sdcard_isnull = 2131821282;

  public static final int status_bar_notification_info_overflow = 2131821326;

  public static final int sure = 2131821332;

  /**
   * sure_choose sorts right after sure because sure is its prefix, and their values 2131821332 and
   * 2131821333 are adjacent, so no unused value lies between them.
   */
  public static final int sure_choose = 2131821333;

  public static final int system_default_channel = 2131821334;

  /**
   * system_default_channel at 2131821334 is followed by a gap of 184 before this field at
   * 2131821518, the widest gap between neighbouring fields in this class.
   */
  public static final int version_update_confirm = 2131821518;

  public static final int version_update_confirm_with_preload = 2131821519;

  public static final int version_update_not_alert = 2131821520;

  public static final int version_update_not_now = 2131821521;

  public static final int version_update_title = 2131821522;

  public static final int version_update_title_find_last = 2131821523;

  /**
   * vivo_lib holds the last and largest value, 2131821524, directly after the six version_update_
   * fields at 2131821518 to 2131821523, so a new name sorting after vivo_lib keeps both orders
   * with any larger value.
   */
  public static final int vivo_lib = 2131821524;
}
