/*
 * Holds named int constants and has no methods or state; callers read the values by name. Every
 * member is a public static final int with a literal value, so Java treats each one as a
 * compile-time constant and copies its value into any class that uses it. A value changed here
 * reaches such a class only after that class is recompiled.
 */
package app.account.cancel;

/**
 * Declared final so it cannot be subclassed; no constructor is written, so the default one can
 * still create instances, which hold nothing.
 */
public final class DimenRes {
    /**
     * The abc_ entries run in name order, and their values rise by one at each step, from
     * 2131165207 here to 2131165284 at abc_text_size_title_material_toolbar, so the 78 of them
     * fill that range with no gap; each value is a separate literal, so inserting a name shifts no
     * other value.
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
    /**
     * abc_alert_dialog_button_bar_height is 2131165223, sixteen above the first entry, which
     * matches its sixteenth place after that entry in the list.
     */
    public static final int abc_alert_dialog_button_bar_height = 2131165223;
    public static final int abc_alert_dialog_button_dimen = 2131165224;
    public static final int abc_button_inset_horizontal_material = 2131165225;
    public static final int abc_button_inset_vertical_material = 2131165226;
    public static final int abc_button_padding_horizontal_material = 2131165227;
    public static final int abc_button_padding_vertical_material = 2131165228;
    public static final int abc_cascading_menus_min_smallest_width = 2131165229;
    /**
     * abc_config_prefDialogWidth mixes capitals into an otherwise underscored name, so code must
     * refer to it with exactly that spelling.
     */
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
     * These two disabled_alpha entries differ from the later disabled_alpha_material_dark and
     * _light only by the abc_ prefix; they are separate constants with separate values.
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
    /**
     * The three list item heights, large, plain and small, take 2131165255 to 2131165257 in that
     * name order.
     */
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
    /**
     * The abc_text_size_ run covers 18 constants, from 2131165267 to 2131165284, ordered by name,
     * so display_1 through display_4 sit on consecutive values.
     */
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
     * The compat_ group starts at 2131165316, a jump of 32 from the previous constant, and then
     * rises by one for each of its seven names.
     */
    public static final int compat_button_inset_horizontal_material = 2131165316;
    public static final int compat_button_inset_vertical_material = 2131165317;
    public static final int compat_button_padding_horizontal_material = 2131165318;
    public static final int compat_button_padding_vertical_material = 2131165319;
    public static final int compat_control_corner_material = 2131165320;
    public static final int compat_notification_large_icon_max_height = 2131165321;
    public static final int compat_notification_large_icon_max_width = 2131165322;
    /**
     * From here the groups are short and separated by gaps: 2131165421–422, 2131165599–605,
     * 2131165779–793 and 2131166675–682. Within each group the values still rise by one in name
     * order.
     */
    public static final int disabled_alpha_material_dark = 2131165421;
    public static final int disabled_alpha_material_light = 2131165422;
    /**
     * The highlight_, hint_ and hint_pressed_ names form one unbroken run of seven values, so each
     * dark and light pair sits side by side.
     */
    public static final int highlight_alpha_material_colored = 2131165599;
    public static final int highlight_alpha_material_dark = 2131165600;
    public static final int highlight_alpha_material_light = 2131165601;
    public static final int hint_alpha_material_dark = 2131165602;
    public static final int hint_alpha_material_light = 2131165603;
    public static final int hint_pressed_alpha_material_dark = 2131165604;
    public static final int hint_pressed_alpha_material_light = 2131165605;
    /**
     * These are fifteen notification_ constants, from 2131165779 through 2131165793, one value per
     * name with no gap.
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
     * The tooltip_ run holds eight values starting at 2131166675, the largest numbers in the
     * class.
     */
    public static final int tooltip_corner_radius = 2131166675;
    public static final int tooltip_horizontal_padding = 2131166676;
    public static final int tooltip_margin = 2131166677;
    public static final int tooltip_precise_anchor_extra_offset = 2131166678;
    public static final int tooltip_precise_anchor_threshold = 2131166679;
    public static final int tooltip_vertical_padding = 2131166680;
    public static final int tooltip_y_offset_non_touch = 2131166681;
    public static final int tooltip_y_offset_touch = 2131166682;
    /**
     * These three names begin with an uppercase letter and carry the smallest values in the class,
     * 2131165194 to 2131165196, yet they are listed last, so the list as written is not in value
     * order. No two constants in the class share a value.
     */
    public static final int WheelIndicatorSize = 2131165194;
    public static final int WheelItemSpace = 2131165195;
    public static final int WheelItemTextSize = 2131165196;
}
