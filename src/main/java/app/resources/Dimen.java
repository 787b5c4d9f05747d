/*
 * Maps resource names to fixed int identifiers, held as public static final fields of a class with
 * no methods and no instance state. Fields are declared in name order, and their values rise
 * strictly in that same order, so no two fields share a value. Most values are inline compile-time
 * constants. The rest are blank finals that the static block at the end assigns once, when the
 * class is initialized. Every field is final, so other code can only read these values.
 */
package app.resources;

/**
 * Marked final so it cannot be subclassed. It declares no constructor, so Java supplies a default
 * one, but an instance would carry nothing because every field is static.
 */
public final class Dimen {
    /**
     * Starts a run that climbs by one per field through the whole abc_ group: 2131165207 here up
     * to 2131165284 for abc_text_size_title_material_toolbar, 77 steps across 78 fields. Being an
     * inline constant expression, the value is copied into any class that reads it at compile
     * time, so changing it here needs those readers recompiled.
     */
    public static final int abc_action_bar_content_inset_material = 2131165207;

    public static final int abc_action_bar_content_inset_with_nav = 2131165208;

    public static final int abc_action_bar_default_height_material = 2131165209;

    public static final int abc_action_bar_default_padding_end_material = 2131165210;

    public static final int abc_action_bar_default_padding_start_material = 2131165211;

    public static final int abc_action_bar_elevation_material = 2131165212;

    public static final int abc_action_bar_icon_vertical_padding_material = 2131165213;

    public static final int abc_action_bar_overflow_padding_end_material = 2131165214;

    public static final int abc_action_bar_overflow_padding_start_material = 2131165215;

    public static final int abc_action_bar_stacked_max_height = 2131165216;

    public static final int abc_action_bar_stacked_tab_max_width = 2131165217;

    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165218;

    public static final int abc_action_bar_subtitle_top_margin_material = 2131165219;

    public static final int abc_action_button_min_height_material = 2131165220;

    public static final int abc_action_button_min_width_material = 2131165221;

    public static final int abc_action_button_min_width_overflow_material = 2131165222;

    public static final int abc_alert_dialog_button_bar_height = 2131165223;

    public static final int abc_alert_dialog_button_dimen = 2131165224;

    public static final int abc_button_inset_horizontal_material = 2131165225;

    public static final int abc_button_inset_vertical_material = 2131165226;

    public static final int abc_button_padding_horizontal_material = 2131165227;

    public static final int abc_button_padding_vertical_material = 2131165228;

    public static final int abc_cascading_menus_min_smallest_width = 2131165229;

    public static final int abc_config_prefDialogWidth = 2131165230;

    public static final int abc_control_corner_material = 2131165231;

    public static final int abc_control_inset_material = 2131165232;

    public static final int abc_control_padding_material = 2131165233;

    public static final int abc_dialog_corner_radius_material = 2131165234;

    public static final int abc_dialog_fixed_height_major = 2131165235;

    public static final int abc_dialog_fixed_height_minor = 2131165236;

    public static final int abc_dialog_fixed_width_major = 2131165237;

    public static final int abc_dialog_fixed_width_minor = 2131165238;

    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165239;

    public static final int abc_dialog_list_padding_top_no_title = 2131165240;

    public static final int abc_dialog_min_width_major = 2131165241;

    public static final int abc_dialog_min_width_minor = 2131165242;

    public static final int abc_dialog_padding_material = 2131165243;

    public static final int abc_dialog_padding_top_material = 2131165244;

    public static final int abc_dialog_title_divider_material = 2131165245;

    /**
     * Stays in the same one-step run: abc_dialog_title_divider_material above is 2131165245, so
     * this is 2131165246 and its _light partner below is 2131165247.
     */
    public static final int abc_disabled_alpha_material_dark = 2131165246;

    public static final int abc_disabled_alpha_material_light = 2131165247;

    public static final int abc_dropdownitem_icon_width = 2131165248;

    public static final int abc_dropdownitem_text_padding_left = 2131165249;

    public static final int abc_dropdownitem_text_padding_right = 2131165250;

    public static final int abc_edit_text_inset_bottom_material = 2131165251;

    public static final int abc_edit_text_inset_horizontal_material = 2131165252;

    public static final int abc_edit_text_inset_top_material = 2131165253;

    public static final int abc_floating_window_z = 2131165254;

    public static final int abc_list_item_height_large_material = 2131165255;

    public static final int abc_list_item_height_material = 2131165256;

    public static final int abc_list_item_height_small_material = 2131165257;

    public static final int abc_list_item_padding_horizontal_material = 2131165258;

    public static final int abc_panel_menu_list_width = 2131165259;

    public static final int abc_progress_bar_height_material = 2131165260;

    public static final int abc_search_view_preferred_height = 2131165261;

    public static final int abc_search_view_preferred_width = 2131165262;

    public static final int abc_seekbar_track_background_height_material = 2131165263;

    public static final int abc_seekbar_track_progress_height_material = 2131165264;

    public static final int abc_select_dialog_padding_start_material = 2131165265;

    public static final int abc_switch_padding = 2131165266;

    public static final int abc_text_size_body_1_material = 2131165267;

    public static final int abc_text_size_body_2_material = 2131165268;

    public static final int abc_text_size_button_material = 2131165269;

    public static final int abc_text_size_caption_material = 2131165270;

    public static final int abc_text_size_display_1_material = 2131165271;

    public static final int abc_text_size_display_2_material = 2131165272;

    public static final int abc_text_size_display_3_material = 2131165273;

    public static final int abc_text_size_display_4_material = 2131165274;

    public static final int abc_text_size_headline_material = 2131165275;

    public static final int abc_text_size_large_material = 2131165276;

    public static final int abc_text_size_medium_material = 2131165277;

    public static final int abc_text_size_menu_header_material = 2131165278;

    public static final int abc_text_size_menu_material = 2131165279;

    public static final int abc_text_size_small_material = 2131165280;

    public static final int abc_text_size_subhead_material = 2131165281;

    public static final int abc_text_size_subtitle_material_toolbar = 2131165282;

    public static final int abc_text_size_title_material = 2131165283;

    public static final int abc_text_size_title_material_toolbar = 2131165284;

    /**
     * Ends the run that began with the abc_ group. The next field jumps from 2131165285 to
     * 2131165289, so a value cannot be found by adding one to the field declared before it.
     */
    public static final int action_bar_size = 2131165285;

    /**
     * No field in this class holds 2131165286 through 2131165288. The gap is part of the numbering
     * and is not a missing entry to fill.
     */
    public static final int appcompat_dialog_background_inset = 2131165289;

    /**
     * Begins another short run, 2131165294 to 2131165296, after a gap of five from the value
     * above.
     */
    public static final int cardview_compat_inset_shadow = 2131165294;

    public static final int cardview_default_elevation = 2131165295;

    public static final int cardview_default_radius = 2131165296;

    /**
     * These seven compat_ fields run unbroken from 2131165316 to 2131165322, after a gap of 20
     * from the cardview_ run.
     */
    public static final int compat_button_inset_horizontal_material = 2131165316;

    public static final int compat_button_inset_vertical_material = 2131165317;

    public static final int compat_button_padding_horizontal_material = 2131165318;

    public static final int compat_button_padding_vertical_material = 2131165319;

    public static final int compat_control_corner_material = 2131165320;

    public static final int compat_notification_large_icon_max_height = 2131165321;

    public static final int compat_notification_large_icon_max_width = 2131165322;

    /**
     * The next value in declaration order is 2131165340, and it comes from the static block rather
     * than from an initializer on the next line.
     */
    public static final int default_dimension = 2131165328;

    /**
     * Blank final: the static block sets it to 2131165340. Because it is not a constant
     * expression, a class that reads it loads the field at run time instead of holding a
     * compiled-in copy. For the same reason, other code cannot use it as a switch case label.
     */
    public static final int design_appbar_elevation;

    /**
     * This field and the next are blank finals that the static block sets to 2131165341 and
     * 2131165342, filling the values just below the inline 2131165343 that follows.
     */
    public static final int design_bottom_navigation_active_item_max_width;

    public static final int design_bottom_navigation_active_item_min_width;

    /**
     * An inline value wedged between block-assigned neighbours. The design_ group runs unbroken
     * from 2131165340 to 2131165385 only when the inline and the static-block values are counted
     * together.
     */
    public static final int design_bottom_navigation_active_text_size = 2131165343;

    public static final int design_bottom_navigation_elevation = 2131165344;

    /**
     * Starts six blank finals in a row, through design_bottom_navigation_shadow_height. The static
     * block gives them 2131165345 through 2131165350, in this same order.
     */
    public static final int design_bottom_navigation_height;

    public static final int design_bottom_navigation_icon_size;

    public static final int design_bottom_navigation_item_max_width;

    public static final int design_bottom_navigation_item_min_width;

    public static final int design_bottom_navigation_margin;

    public static final int design_bottom_navigation_shadow_height;

    /**
     * Inline values resume at 2131165351, one past the last block-assigned value above.
     */
    public static final int design_bottom_navigation_text_size = 2131165351;

    public static final int design_bottom_sheet_elevation = 2131165352;

    public static final int design_bottom_sheet_modal_elevation = 2131165353;

    /**
     * Blank final set to 2131165354 in the static block, between the inline 2131165353 above and
     * 2131165355 below.
     */
    public static final int design_bottom_sheet_peek_height_min;

    public static final int design_fab_border_width = 2131165355;

    public static final int design_fab_elevation = 2131165356;

    public static final int design_fab_image_size = 2131165357;

    /**
     * Together with the next field, a blank final pair that the static block sets to 2131165358
     * and 2131165359.
     */
    public static final int design_fab_size_mini;

    public static final int design_fab_size_normal;

    public static final int design_fab_translation_z_hovered_focused = 2131165360;

    public static final int design_fab_translation_z_pressed = 2131165361;

    public static final int design_navigation_elevation = 2131165362;

    public static final int design_navigation_icon_padding = 2131165363;

    /**
     * Blank final set to 2131165364, between the inline 2131165363 and 2131165365 around it.
     */
    public static final int design_navigation_icon_size;

    public static final int design_navigation_item_horizontal_padding = 2131165365;

    public static final int design_navigation_item_icon_padding = 2131165366;

    public static final int design_navigation_max_width = 2131165367;

    public static final int design_navigation_padding_bottom = 2131165368;

    /**
     * Blank final set to 2131165369, just before the inline 2131165370 that follows.
     */
    public static final int design_navigation_separator_vertical_padding;

    public static final int design_snackbar_action_inline_max_width = 2131165370;

    public static final int design_snackbar_action_text_color_alpha = 2131165371;

    public static final int design_snackbar_background_corner_radius = 2131165372;

    public static final int design_snackbar_elevation = 2131165373;

    public static final int design_snackbar_extra_spacing_horizontal = 2131165374;

    public static final int design_snackbar_max_width = 2131165375;

    public static final int design_snackbar_min_width = 2131165376;

    public static final int design_snackbar_padding_horizontal = 2131165377;

    /**
     * Together with the next field, blank finals set to 2131165378 and 2131165379. Inline values
     * pick up again at 2131165380.
     */
    public static final int design_snackbar_padding_vertical;

    public static final int design_snackbar_padding_vertical_2lines;

    public static final int design_snackbar_text_size = 2131165380;

    public static final int design_tab_max_width = 2131165381;

    /**
     * Blank final set to 2131165382, between the inline 2131165381 and 2131165383.
     */
    public static final int design_tab_scrollable_min_width;

    public static final int design_tab_text_size = 2131165383;

    /**
     * This field and the next are the last blank finals of the design_ group, at 2131165384 and
     * 2131165385. That closes the group's unbroken run.
     */
    public static final int design_tab_text_size_2line;

    public static final int design_textinput_caption_translate_y;

    /**
     * Jumps from 2131165385 to 2131165421, a gap of 36. This field and its _light partner below
     * hold consecutive values.
     */
    public static final int disabled_alpha_material_dark = 2131165421;

    public static final int disabled_alpha_material_light = 2131165422;

    /**
     * Jumps again, from 2131165422 to 2131165594. The three fastscroll_ fields run through
     * 2131165596.
     */
    public static final int fastscroll_default_thickness = 2131165594;

    public static final int fastscroll_margin = 2131165595;

    public static final int fastscroll_minimum_range = 2131165596;

    /**
     * The highlight_ and hint_ fields form one unbroken run, 2131165599 to 2131165605, across the
     * change of name prefix.
     */
    public static final int highlight_alpha_material_colored = 2131165599;

    public static final int highlight_alpha_material_dark = 2131165600;

    public static final int highlight_alpha_material_light = 2131165601;

    public static final int hint_alpha_material_dark = 2131165602;

    public static final int hint_alpha_material_light = 2131165603;

    public static final int hint_pressed_alpha_material_dark = 2131165604;

    public static final int hint_pressed_alpha_material_light = 2131165605;

    /**
     * Short run from 2131165608 to 2131165610, after a gap of two.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165608;

    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165609;

    public static final int item_touch_helper_swipe_escape_velocity = 2131165610;

    /**
     * The material_ fields, 2131165618 to 2131165622, flow straight into the mtrl_ group starting
     * at 2131165623 below, with no gap.
     */
    public static final int material_emphasis_disabled = 2131165618;

    public static final int material_emphasis_high_type = 2131165619;

    public static final int material_emphasis_medium = 2131165620;

    public static final int material_text_view_test_line_height = 2131165621;

    public static final int material_text_view_test_line_height_override = 2131165622;

    /**
     * Starts the mtrl_ group, whose values run unbroken to 2131165767 once the static-block
     * assignments are included.
     */
    public static final int mtrl_alert_dialog_background_inset_bottom = 2131165623;

    public static final int mtrl_alert_dialog_background_inset_end = 2131165624;

    public static final int mtrl_alert_dialog_background_inset_start = 2131165625;

    public static final int mtrl_alert_dialog_background_inset_top = 2131165626;

    public static final int mtrl_alert_dialog_picker_background_inset = 2131165627;

    /**
     * Starts four blank finals that the static block sets to 2131165628 through 2131165631. The
     * inline 2131165632 comes after them.
     */
    public static final int mtrl_badge_horizontal_edge_offset;

    public static final int mtrl_badge_long_text_horizontal_padding;

    public static final int mtrl_badge_radius;

    public static final int mtrl_badge_text_horizontal_edge_offset;

    public static final int mtrl_badge_text_size = 2131165632;

    /**
     * Blank final set to 2131165633. The two that follow get 2131165634 and 2131165635, all from
     * the static block.
     */
    public static final int mtrl_badge_with_text_radius;

    public static final int mtrl_bottomappbar_fabOffsetEndMode;

    public static final int mtrl_bottomappbar_fab_bottom_margin;

    /**
     * Inline values resume at 2131165636 and climb by one per field through
     * mtrl_calendar_day_corner at 2131165666.
     */
    public static final int mtrl_bottomappbar_fab_cradle_margin = 2131165636;

    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131165637;

    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131165638;

    public static final int mtrl_bottomappbar_height = 2131165639;

    public static final int mtrl_btn_corner_radius = 2131165640;

    public static final int mtrl_btn_dialog_btn_min_width = 2131165641;

    public static final int mtrl_btn_disabled_elevation = 2131165642;

    public static final int mtrl_btn_disabled_z = 2131165643;

    public static final int mtrl_btn_elevation = 2131165644;

    public static final int mtrl_btn_focused_z = 2131165645;

    public static final int mtrl_btn_hovered_z = 2131165646;

    public static final int mtrl_btn_icon_btn_padding_left = 2131165647;

    public static final int mtrl_btn_icon_padding = 2131165648;

    public static final int mtrl_btn_inset = 2131165649;

    public static final int mtrl_btn_letter_spacing = 2131165650;

    public static final int mtrl_btn_padding_bottom = 2131165651;

    public static final int mtrl_btn_padding_left = 2131165652;

    public static final int mtrl_btn_padding_right = 2131165653;

    public static final int mtrl_btn_padding_top = 2131165654;

    public static final int mtrl_btn_pressed_z = 2131165655;

    public static final int mtrl_btn_stroke_size = 2131165656;

    public static final int mtrl_btn_text_btn_icon_padding = 2131165657;

    public static final int mtrl_btn_text_btn_padding_left = 2131165658;

    public static final int mtrl_btn_text_btn_padding_right = 2131165659;

    public static final int mtrl_btn_text_size = 2131165660;

    public static final int mtrl_btn_z = 2131165661;

    public static final int mtrl_calendar_action_height = 2131165662;

    public static final int mtrl_calendar_action_padding = 2131165663;

    public static final int mtrl_calendar_bottom_padding = 2131165664;

    public static final int mtrl_calendar_content_padding = 2131165665;

    public static final int mtrl_calendar_day_corner = 2131165666;

    /**
     * Blank final set to 2131165667 in the static block, so the inline 2131165668 on the next
     * field continues the count.
     */
    public static final int mtrl_calendar_day_height;

    public static final int mtrl_calendar_day_horizontal_padding = 2131165668;

    public static final int mtrl_calendar_day_today_stroke = 2131165669;

    public static final int mtrl_calendar_day_vertical_padding = 2131165670;

    public static final int mtrl_calendar_day_width = 2131165671;

    public static final int mtrl_calendar_days_of_week_height = 2131165672;

    public static final int mtrl_calendar_dialog_background_inset = 2131165673;

    public static final int mtrl_calendar_header_content_padding = 2131165674;

    public static final int mtrl_calendar_header_content_padding_fullscreen = 2131165675;

    public static final int mtrl_calendar_header_divider_thickness = 2131165676;

    public static final int mtrl_calendar_header_height = 2131165677;

    public static final int mtrl_calendar_header_height_fullscreen = 2131165678;

    public static final int mtrl_calendar_header_selection_line_height = 2131165679;

    public static final int mtrl_calendar_header_text_padding = 2131165680;

    public static final int mtrl_calendar_header_toggle_margin_bottom = 2131165681;

    public static final int mtrl_calendar_header_toggle_margin_top = 2131165682;

    public static final int mtrl_calendar_landscape_header_width = 2131165683;

    public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 2131165684;

    public static final int mtrl_calendar_month_horizontal_padding = 2131165685;

    public static final int mtrl_calendar_month_vertical_padding = 2131165686;

    public static final int mtrl_calendar_navigation_bottom_padding = 2131165687;

    public static final int mtrl_calendar_navigation_height = 2131165688;

    public static final int mtrl_calendar_navigation_top_padding = 2131165689;

    public static final int mtrl_calendar_pre_l_text_clip_padding = 2131165690;

    public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 2131165691;

    public static final int mtrl_calendar_selection_text_baseline_to_bottom = 2131165692;

    public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 2131165693;

    public static final int mtrl_calendar_selection_text_baseline_to_top = 2131165694;

    public static final int mtrl_calendar_text_input_padding_top = 2131165695;

    public static final int mtrl_calendar_title_baseline_to_top = 2131165696;

    public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 2131165697;

    public static final int mtrl_calendar_year_corner = 2131165698;

    public static final int mtrl_calendar_year_height = 2131165699;

    public static final int mtrl_calendar_year_horizontal_padding = 2131165700;

    public static final int mtrl_calendar_year_vertical_padding = 2131165701;

    public static final int mtrl_calendar_year_width = 2131165702;

    /**
     * This field and the next are blank finals set to 2131165703 and 2131165704, just before the
     * inline 2131165705.
     */
    public static final int mtrl_card_checked_icon_margin;

    public static final int mtrl_card_checked_icon_size;

    public static final int mtrl_card_corner_radius = 2131165705;

    public static final int mtrl_card_dragged_z = 2131165706;

    public static final int mtrl_card_elevation = 2131165707;

    public static final int mtrl_card_spacing = 2131165708;

    public static final int mtrl_chip_pressed_translation_z = 2131165709;

    public static final int mtrl_chip_text_size = 2131165710;

    /**
     * Blank final set to 2131165711. The inline 2131165712 follows, then another blank final set
     * to 2131165713.
     */
    public static final int mtrl_exposed_dropdown_menu_popup_elevation;

    public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 2131165712;

    public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding;

    public static final int mtrl_extended_fab_bottom_padding = 2131165714;

    public static final int mtrl_extended_fab_corner_radius = 2131165715;

    public static final int mtrl_extended_fab_disabled_elevation = 2131165716;

    public static final int mtrl_extended_fab_disabled_translation_z = 2131165717;

    public static final int mtrl_extended_fab_elevation = 2131165718;

    public static final int mtrl_extended_fab_end_padding = 2131165719;

    public static final int mtrl_extended_fab_end_padding_icon = 2131165720;

    public static final int mtrl_extended_fab_icon_size = 2131165721;

    public static final int mtrl_extended_fab_icon_text_spacing = 2131165722;

    public static final int mtrl_extended_fab_min_height = 2131165723;

    public static final int mtrl_extended_fab_min_width = 2131165724;

    public static final int mtrl_extended_fab_start_padding = 2131165725;

    public static final int mtrl_extended_fab_start_padding_icon = 2131165726;

    public static final int mtrl_extended_fab_top_padding = 2131165727;

    public static final int mtrl_extended_fab_translation_z_base = 2131165728;

    public static final int mtrl_extended_fab_translation_z_hovered_focused = 2131165729;

    public static final int mtrl_extended_fab_translation_z_pressed = 2131165730;

    public static final int mtrl_fab_elevation = 2131165731;

    /**
     * Blank final set to 2131165732, sitting between the inline 2131165731 and 2131165733.
     */
    public static final int mtrl_fab_min_touch_target;

    public static final int mtrl_fab_translation_z_hovered_focused = 2131165733;

    public static final int mtrl_fab_translation_z_pressed = 2131165734;

    public static final int mtrl_high_ripple_default_alpha = 2131165735;

    public static final int mtrl_high_ripple_focused_alpha = 2131165736;

    public static final int mtrl_high_ripple_hovered_alpha = 2131165737;

    public static final int mtrl_high_ripple_pressed_alpha = 2131165738;

    public static final int mtrl_large_touch_target = 2131165739;

    public static final int mtrl_low_ripple_default_alpha = 2131165740;

    public static final int mtrl_low_ripple_focused_alpha = 2131165741;

    public static final int mtrl_low_ripple_hovered_alpha = 2131165742;

    public static final int mtrl_low_ripple_pressed_alpha = 2131165743;

    public static final int mtrl_min_touch_target_size = 2131165744;

    public static final int mtrl_navigation_elevation = 2131165745;

    public static final int mtrl_navigation_item_horizontal_padding = 2131165746;

    public static final int mtrl_navigation_item_icon_padding = 2131165747;

    public static final int mtrl_navigation_item_icon_size = 2131165748;

    public static final int mtrl_navigation_item_shape_horizontal_margin = 2131165749;

    public static final int mtrl_navigation_item_shape_vertical_margin = 2131165750;

    public static final int mtrl_shape_corner_size_large_component = 2131165751;

    public static final int mtrl_shape_corner_size_medium_component = 2131165752;

    /**
     * Blank final set to 2131165753, between the inline 2131165752 and 2131165754.
     */
    public static final int mtrl_shape_corner_size_small_component;

    public static final int mtrl_snackbar_action_text_color_alpha = 2131165754;

    public static final int mtrl_snackbar_background_corner_radius = 2131165755;

    public static final int mtrl_snackbar_background_overlay_color_alpha = 2131165756;

    public static final int mtrl_snackbar_margin = 2131165757;

    /**
     * Blank final set to 2131165758, between the inline 2131165757 and 2131165759.
     */
    public static final int mtrl_switch_thumb_elevation;

    public static final int mtrl_textinput_box_corner_radius_medium = 2131165759;

    public static final int mtrl_textinput_box_corner_radius_small = 2131165760;

    /**
     * Starts three blank finals that the static block sets to 2131165761 through 2131165763. The
     * inline 2131165764 follows them.
     */
    public static final int mtrl_textinput_box_label_cutout_padding;

    public static final int mtrl_textinput_box_stroke_width_default;

    public static final int mtrl_textinput_box_stroke_width_focused;

    public static final int mtrl_textinput_end_icon_margin_start = 2131165764;

    public static final int mtrl_textinput_outline_box_expanded_padding = 2131165765;

    public static final int mtrl_textinput_start_icon_margin_end = 2131165766;

    /**
     * Last field of the mtrl_ run, at 2131165767. The next field jumps to 2131165779, a gap of 12.
     */
    public static final int mtrl_toolbar_default_height = 2131165767;

    /**
     * The notification_ fields run unbroken from 2131165779 to 2131165793.
     */
    public static final int notification_action_icon_size = 2131165779;

    public static final int notification_action_text_size = 2131165780;

    public static final int notification_big_circle_margin = 2131165781;

    public static final int notification_content_margin_start = 2131165782;

    public static final int notification_large_icon_height = 2131165783;

    public static final int notification_large_icon_width = 2131165784;

    public static final int notification_main_column_padding_top = 2131165785;

    public static final int notification_media_narrow_margin = 2131165786;

    public static final int notification_right_icon_size = 2131165787;

    public static final int notification_right_side_padding_top = 2131165788;

    public static final int notification_small_icon_background_padding = 2131165789;

    public static final int notification_small_icon_size_as_large = 2131165790;

    public static final int notification_subtext_size = 2131165791;

    public static final int notification_top_pad = 2131165792;

    public static final int notification_top_pad_large_text = 2131165793;

    /**
     * Jumps by 880, from 2131165793 to 2131166673, the widest gap between neighbouring fields in
     * the class.
     */
    public static final int test_mtrl_calendar_day_cornerSize = 2131166673;

    /**
     * Skips 2131166674, then the tooltip_ fields run from 2131166675 to 2131166682.
     */
    public static final int tooltip_corner_radius = 2131166675;

    public static final int tooltip_horizontal_padding = 2131166676;

    public static final int tooltip_margin = 2131166677;

    public static final int tooltip_precise_anchor_extra_offset = 2131166678;

    public static final int tooltip_precise_anchor_threshold = 2131166679;

    public static final int tooltip_vertical_padding = 2131166680;

    public static final int tooltip_y_offset_non_touch = 2131166681;

    /**
     * Holds the largest value in the class, 2131166682. That is still below the int maximum of
     * 2147483647, so every value here is positive.
     */
    public static final int tooltip_y_offset_touch = 2131166682;

    // Assigned here rather than inline, so these are not compile-time constants.
    static {
        // Each blank final declared above must be assigned exactly once in this block, or the
        // class will not compile. A new field declared without a value therefore needs its own
        // line here. The order of these statements has no effect, since none of them reads another
        // field.
        design_appbar_elevation = 2131165340;
        design_bottom_navigation_active_item_max_width = 2131165341;
        design_bottom_navigation_active_item_min_width = 2131165342;
        design_bottom_navigation_height = 2131165345;
        design_bottom_navigation_icon_size = 2131165346;
        design_bottom_navigation_item_max_width = 2131165347;
        design_bottom_navigation_item_min_width = 2131165348;
        design_bottom_navigation_margin = 2131165349;
        design_bottom_navigation_shadow_height = 2131165350;
        design_bottom_sheet_peek_height_min = 2131165354;
        design_fab_size_mini = 2131165358;
        design_fab_size_normal = 2131165359;
        design_navigation_icon_size = 2131165364;
        design_navigation_separator_vertical_padding = 2131165369;
        design_snackbar_padding_vertical = 2131165378;
        design_snackbar_padding_vertical_2lines = 2131165379;
        design_tab_scrollable_min_width = 2131165382;
        design_tab_text_size_2line = 2131165384;
        design_textinput_caption_translate_y = 2131165385;
        mtrl_badge_horizontal_edge_offset = 2131165628;
        mtrl_badge_long_text_horizontal_padding = 2131165629;
        mtrl_badge_radius = 2131165630;
        mtrl_badge_text_horizontal_edge_offset = 2131165631;
        mtrl_badge_with_text_radius = 2131165633;
        mtrl_bottomappbar_fabOffsetEndMode = 2131165634;
        mtrl_bottomappbar_fab_bottom_margin = 2131165635;
        // The only block-assigned value in the run of calendar fields, filling the slot between
        // the inline 2131165666 and 2131165668.
        mtrl_calendar_day_height = 2131165667;
        mtrl_card_checked_icon_margin = 2131165703;
        mtrl_card_checked_icon_size = 2131165704;
        mtrl_exposed_dropdown_menu_popup_elevation = 2131165711;
        mtrl_exposed_dropdown_menu_popup_vertical_padding = 2131165713;
        mtrl_fab_min_touch_target = 2131165732;
        mtrl_shape_corner_size_small_component = 2131165753;
        mtrl_switch_thumb_elevation = 2131165758;
        mtrl_textinput_box_label_cutout_padding = 2131165761;
        mtrl_textinput_box_stroke_width_default = 2131165762;
        // Last assignment. Once the block completes, class initialization finishes. The JVM makes
        // a read from any other thread wait for that, so none of these fields is seen before it is
        // set.
        mtrl_textinput_box_stroke_width_focused = 2131165763;
    }
}
