/*
 * Declares a flat table of named int constants and nothing else: there are no methods, no instance
 * fields and no initialization logic, so there is no call order to respect and no shared mutable
 * state. Every field is public static final and set from an int literal, which makes each one a
 * compile-time constant that the Java compiler copies into any class that reads it, instead of
 * reading the field at run time. No two fields share a value, so each number maps back to exactly
 * one name. Apart from a single entry, values rise in the order the fields are declared.
 */
package app.res.anim2;

/**
 * The class is final, so no subclass can add or shadow entries. It declares no constructor, so it
 * still gets the implicit public no-argument one, but every field is static and can be read
 * through the class name without an instance.
 */
public final class ColorRes {
  /**
   * Because these are constant variables, changing a number here reaches only classes compiled
   * afterwards: a class built earlier keeps the old literal, for example 2131099651, inlined in
   * its own bytecode. The constants can also serve as case labels in a switch on an int, and such
   * a switch would stop compiling if two labels ever held the same value.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 2131099651;
  public static final int abc_background_cache_hint_selector_material_light = 2131099652;
  public static final int abc_btn_colored_borderless_text_material = 2131099653;
  public static final int abc_btn_colored_text_material = 2131099654;
  public static final int abc_color_highlight_material = 2131099655;
  /**
   * Names ending in _dark and _light often come as adjacent pairs whose values differ by one. Here
   * abc_hint_foreground_material_dark is 2131099656 and the light one is 2131099657. Each member
   * of such a pair is still its own constant and must be chosen by name.
   */
  public static final int abc_hint_foreground_material_dark = 2131099656;
  public static final int abc_hint_foreground_material_light = 2131099657;
  public static final int abc_input_method_navigation_guard = 2131099658;
  public static final int abc_primary_text_disable_only_material_dark = 2131099659;
  public static final int abc_primary_text_disable_only_material_light = 2131099660;
  public static final int abc_primary_text_material_dark = 2131099661;
  public static final int abc_primary_text_material_light = 2131099662;
  public static final int abc_search_url_text = 2131099663;
  public static final int abc_search_url_text_normal = 2131099664;
  public static final int abc_search_url_text_pressed = 2131099665;
  public static final int abc_search_url_text_selected = 2131099666;
  public static final int abc_secondary_text_material_dark = 2131099667;
  public static final int abc_secondary_text_material_light = 2131099668;
  public static final int abc_tint_btn_checkable = 2131099669;
  public static final int abc_tint_default = 2131099670;
  public static final int abc_tint_edittext = 2131099671;
  public static final int abc_tint_seek_thumb = 2131099672;
  public static final int abc_tint_spinner = 2131099673;
  public static final int abc_tint_switch_track = 2131099674;
  public static final int accent_material_dark = 2131099675;
  public static final int accent_material_light = 2131099676;
  /**
   * Numbers are not contiguous. accent_material_light is 2131099676, and the next field jumps to
   * 2131099679, so code must not derive one entry from another by adding an offset.
   */
  public static final int background_floating_material_dark = 2131099679;
  public static final int background_floating_material_light = 2131099680;
  public static final int background_material_dark = 2131099681;
  public static final int background_material_light = 2131099682;
  public static final int bg_blue_gradient = 2131099684;
  public static final int bg_red_gradient = 2131099685;
  public static final int bg_yellow_gradient = 2131099687;
  /**
   * black and black_text are separate constants, 2131099688 and 2131099689. Similar-looking names
   * never share a number in this table, so comparisons must use the exact field.
   */
  public static final int black = 2131099688;
  public static final int black_text = 2131099689;
  public static final int bright_foreground_disabled_material_dark = 2131099692;
  public static final int bright_foreground_disabled_material_light = 2131099693;
  public static final int bright_foreground_inverse_material_dark = 2131099694;
  public static final int bright_foreground_inverse_material_light = 2131099695;
  public static final int bright_foreground_material_dark = 2131099696;
  public static final int bright_foreground_material_light = 2131099697;
  public static final int button_material_dark = 2131099700;
  public static final int button_material_light = 2131099701;
  public static final int cardview_dark_background = 2131099703;
  public static final int cardview_light_background = 2131099704;
  public static final int cardview_shadow_end_color = 2131099705;
  public static final int cardview_shadow_start_color = 2131099706;
  public static final int channel_stroke_bg = 2131099710;
  public static final int chat_long_click_item_bg = 2131099711;
  public static final int checkbox_themeable_attribute_color = 2131099712;
  public static final int clean_stroke_bg = 2131099713;
  public static final int cmu_btn_stroke_grey_bg = 2131099714;
  public static final int cmu_btn_text_normal_color = 2131099715;
  public static final int cmu_city_location_etter_bg = 2131099716;
  public static final int cmu_city_location_line_bg = 2131099717;
  public static final int cmu_common_line_bg = 2131099718;
  public static final int cmu_header_title_text_bg = 2131099719;
  public static final int cmu_list_selecter = 2131099720;
  public static final int cmu_other_auth_text_color = 2131099721;
  public static final int cmu_text_hint_color = 2131099724;
  public static final int cmu_view_text_color = 2131099725;
  /**
   * colorAccent is the only camel-case name in the table. Java identifiers are case-sensitive, so
   * it must be written exactly as declared.
   */
  public static final int colorAccent = 2131099729;
  /**
   * This entry breaks numeric order. Its value 2131099894 falls between color_fff2e8 (2131099892)
   * and color_line (2131099897), yet it is declared before color_05000000 (2131099744). Anything
   * that treats declaration order as numeric order will misplace it.
   */
  public static final int color_ffffff = 2131099894;
  /**
   * The text after color_ is only part of the identifier. The field's value is the fixed number on
   * its line, for example 2131099744 here, so nothing can be computed from the suffix.
   */
  public static final int color_05000000 = 2131099744;
  public static final int color_05e62e34 = 2131099745;
  public static final int color_0DE62E34 = 2131099746;
  public static final int color_10000000 = 2131099747;
  public static final int color_158FFF = 2131099748;
  public static final int color_191D1D = 2131099749;
  public static final int color_1A2A2A2A = 2131099750;
  public static final int color_20e62e34 = 2131099752;
  public static final int color_2279F6 = 2131099753;
  public static final int color_228dff = 2131099754;
  public static final int color_262626 = 2131099755;
  public static final int color_272727 = 2131099756;
  public static final int color_2E000000 = 2131099757;
  public static final int color_2E5177FF = 2131099758;
  public static final int color_30000000 = 2131099759;
  public static final int color_333333 = 2131099760;
  public static final int color_34AE69 = 2131099761;
  public static final int color_3879BE = 2131099762;
  public static final int color_40ffffff = 2131099763;
  public static final int color_414141 = 2131099764;
  public static final int color_423636 = 2131099765;
  public static final int color_43434C = 2131099766;
  public static final int color_45000000 = 2131099767;
  public static final int color_4D000000 = 2131099769;
  public static final int color_4DFFFFFF = 2131099770;
  /**
   * These two names differ only in letter case and are distinct fields, 2131099772 and 2131099773.
   * Since identifiers are case-sensitive, both exist, and swapping one for the other passes a
   * different number along.
   */
  public static final int color_507CF3 = 2131099772;
  public static final int color_507cf3 = 2131099773;
  public static final int color_50FF721F = 2131099776;
  public static final int color_5177FF = 2131099777;
  public static final int color_517eec = 2131099778;
  public static final int color_518FFF = 2131099779;
  public static final int color_565656 = 2131099780;
  public static final int color_56AC78 = 2131099781;
  public static final int color_60000000 = 2131099782;
  public static final int color_6084BDEE = 2131099783;
  public static final int color_60e2a959 = 2131099784;
  public static final int color_66507CF3 = 2131099785;
  public static final int color_666666 = 2131099786;
  public static final int color_688df2 = 2131099787;
  public static final int color_70000000 = 2131099788;
  public static final int color_70ffffff = 2131099789;
  public static final int color_73000000 = 2131099790;
  public static final int color_7B7B7B = 2131099792;
  public static final int color_7F7F7F = 2131099793;
  public static final int color_80FFFFFF = 2131099795;
  public static final int color_80e62e34 = 2131099796;
  public static final int color_84BDEE = 2131099797;
  public static final int color_85000000 = 2131099798;
  public static final int color_8C6938 = 2131099799;
  public static final int color_8d8d8d = 2131099800;
  public static final int color_98000000 = 2131099802;
  public static final int color_99000000 = 2131099803;
  public static final int color_999999 = 2131099805;
  public static final int color_9E9A90 = 2131099806;
  public static final int color_A4701E = 2131099807;
  public static final int color_A57D46 = 2131099808;
  public static final int color_AF6711 = 2131099809;
  public static final int color_B3000000 = 2131099810;
  public static final int color_C5C5C5 = 2131099811;
  public static final int color_CC000000 = 2131099812;
  public static final int color_CCCCCC = 2131099813;
  public static final int color_CFCFCF = 2131099814;
  public static final int color_D5D5D5 = 2131099815;
  public static final int color_D9000000 = 2131099816;
  public static final int color_DA2B31 = 2131099817;
  public static final int color_DFDFDF = 2131099818;
  /**
   * color_E62E34 (2131099819) has a lowercase twin, color_e62e34 (2131099867), further down, and
   * color_FFE62E34 (2131099838) is a third separate entry. None of the three share a value.
   */
  public static final int color_E62E34 = 2131099819;
  public static final int color_E7B46F = 2131099820;
  /**
   * The same holds here: color_EA4D44 is 2131099821 while color_ea4d44 is 2131099872.
   */
  public static final int color_EA4D44 = 2131099821;
  public static final int color_EC612A = 2131099822;
  public static final int color_EDF1FF = 2131099823;
  /**
   * color_F05050 (2131099824), color_FFF05050 (2131099840) and color_f05050 (2131099875) are three
   * different values despite the overlapping names.
   */
  public static final int color_F05050 = 2131099824;
  public static final int color_F43E46 = 2131099825;
  public static final int color_F554337 = 2131099826;
  public static final int color_F87946 = 2131099827;
  public static final int color_F9FAFB = 2131099828;
  public static final int color_FB3A3A = 2131099829;
  /**
   * A name whose suffix ends with another name's suffix is still a different constant.
   * color_FF333333 is 2131099830 while color_333333 is 2131099760, and color_FF666666 is
   * 2131099832 while color_666666 is 2131099786.
   */
  public static final int color_FF333333 = 2131099830;
  public static final int color_FF404352 = 2131099831;
  public static final int color_FF666666 = 2131099832;
  /**
   * color_FF721F (2131099833) is distinct from color_50FF721F (2131099776) above and from
   * color_FFFF721F (2131099843) below.
   */
  public static final int color_FF721F = 2131099833;
  public static final int color_FF7A00 = 2131099834;
  public static final int color_FF7E2B = 2131099835;
  public static final int color_FFB556 = 2131099836;
  public static final int color_FFE5E5E5 = 2131099837;
  public static final int color_FFE62E34 = 2131099838;
  public static final int color_FFE79E = 2131099839;
  public static final int color_FFF05050 = 2131099840;
  public static final int color_FFF1F1 = 2131099841;
  public static final int color_FFFF721F = 2131099843;
  /**
   * Word-named color_ entries follow the hex-like ones and numbering keeps rising. This one at
   * 2131099844 comes right after 2131099843, but color_b48f55 at 2131099845 is followed by
   * color_c0c0c0 at 2131099857, a gap of twelve.
   */
  public static final int color_available_tag = 2131099844;
  public static final int color_b48f55 = 2131099845;
  public static final int color_c0c0c0 = 2131099857;
  public static final int color_c9a669 = 2131099858;
  public static final int color_cfa25f = 2131099859;
  public static final int color_d2d2d2 = 2131099860;
  public static final int color_dedede = 2131099863;
  public static final int color_e1c58a = 2131099864;
  public static final int color_e2a959 = 2131099865;
  public static final int color_e3ab5e = 2131099866;
  public static final int color_e62e34 = 2131099867;
  public static final int color_e63137 = 2131099868;
  public static final int color_e6e6e6 = 2131099869;
  public static final int color_e84248 = 2131099870;
  public static final int color_e8e8e8 = 2131099871;
  public static final int color_ea4d44 = 2131099872;
  public static final int color_eeeeee = 2131099873;
  public static final int color_eef1f5 = 2131099874;
  public static final int color_f05050 = 2131099875;
  public static final int color_f05a23 = 2131099876;
  public static final int color_f0f0f1 = 2131099877;
  public static final int color_f2f2f2 = 2131099880;
  public static final int color_f4f4f4 = 2131099881;
  public static final int color_f7f7f7 = 2131099882;
  public static final int color_f8f8f8 = 2131099883;
  public static final int color_fafafa = 2131099884;
  public static final int color_fde6c6 = 2131099887;
  public static final int color_ff767b = 2131099890;
  public static final int color_fff2e8 = 2131099892;
  public static final int color_line = 2131099897;
  public static final int color_list_bottom = 2131099898;
  public static final int color_tag_product_normal = 2131099906;
  public static final int color_unavailable_tag = 2131099908;
  public static final int color_wait_withdraw_tag = 2131099909;
  /**
   * corner_color resumes at 2131099920, eleven past color_wait_withdraw_tag at 2131099909.
   */
  public static final int corner_color = 2131099920;
  public static final int cut_off_rule = 2131099921;
  public static final int design_bottom_navigation_shadow_color = 2131099933;
  public static final int design_box_stroke_color = 2131099934;
  /**
   * The design_dark_default_ run and the design_default_ run below each hold thirteen entries in
   * the same name order, so matching entries differ by 13. For example,
   * design_dark_default_color_primary is 2131099942 and design_default_color_primary is
   * 2131099955. That spacing holds only while both runs keep thirteen entries.
   */
  public static final int design_dark_default_color_background = 2131099935;
  public static final int design_dark_default_color_error = 2131099936;
  public static final int design_dark_default_color_on_background = 2131099937;
  public static final int design_dark_default_color_on_error = 2131099938;
  public static final int design_dark_default_color_on_primary = 2131099939;
  public static final int design_dark_default_color_on_secondary = 2131099940;
  public static final int design_dark_default_color_on_surface = 2131099941;
  public static final int design_dark_default_color_primary = 2131099942;
  public static final int design_dark_default_color_primary_dark = 2131099943;
  public static final int design_dark_default_color_primary_variant = 2131099944;
  public static final int design_dark_default_color_secondary = 2131099945;
  public static final int design_dark_default_color_secondary_variant = 2131099946;
  public static final int design_dark_default_color_surface = 2131099947;
  public static final int design_default_color_background = 2131099948;
  public static final int design_default_color_error = 2131099949;
  public static final int design_default_color_on_background = 2131099950;
  public static final int design_default_color_on_error = 2131099951;
  public static final int design_default_color_on_primary = 2131099952;
  public static final int design_default_color_on_secondary = 2131099953;
  public static final int design_default_color_on_surface = 2131099954;
  public static final int design_default_color_primary = 2131099955;
  public static final int design_default_color_primary_dark = 2131099956;
  public static final int design_default_color_primary_variant = 2131099957;
  public static final int design_default_color_secondary = 2131099958;
  public static final int design_default_color_secondary_variant = 2131099959;
  public static final int design_default_color_surface = 2131099960;
  public static final int design_error = 2131099961;
  public static final int design_fab_shadow_end_color = 2131099962;
  public static final int design_fab_shadow_mid_color = 2131099963;
  public static final int design_fab_shadow_start_color = 2131099964;
  public static final int design_fab_stroke_end_inner_color = 2131099965;
  public static final int design_fab_stroke_end_outer_color = 2131099966;
  public static final int design_fab_stroke_top_inner_color = 2131099967;
  public static final int design_fab_stroke_top_outer_color = 2131099968;
  public static final int design_icon_tint = 2131099969;
  public static final int design_snackbar_background_color = 2131099970;
  public static final int dialog_btn_text_color = 2131099971;
  public static final int dialog_title_text_color = 2131099972;
  public static final int dim_foreground_disabled_material_dark = 2131099973;
  public static final int dim_foreground_disabled_material_light = 2131099974;
  public static final int dim_foreground_material_dark = 2131099975;
  public static final int dim_foreground_material_light = 2131099976;
  /**
   * Numbers follow character-by-character name order rather than numeric suffix order. gray_1 is
   * 2131099985, gray_10 is 2131099986 and gray_7 is 2131099987, because "10" sorts before "7" as
   * text.
   */
  public static final int emui_color_gray_1 = 2131099985;
  public static final int emui_color_gray_10 = 2131099986;
  public static final int emui_color_gray_7 = 2131099987;
  public static final int error_color_material_dark = 2131099988;
  public static final int error_color_material_light = 2131099989;
  public static final int font_corlor_gray = 2131099994;
  public static final int foreground_material_dark = 2131099996;
  public static final int foreground_material_light = 2131099997;
  public static final int friend_cirlce_photo_select_bg = 2131100001;
  public static final int gradient_gray_bg = 2131100005;
  public static final int gray = 2131100006;
  public static final int gray_dddddd = 2131100007;
  public static final int gray_simple = 2131100008;
  public static final int highlighted_text_material_dark = 2131100009;
  public static final int highlighted_text_material_light = 2131100010;
  public static final int laser_color = 2131100024;
  public static final int line_color = 2131100025;
  public static final int line_divider = 2131100026;
  public static final int material_blue_grey_800 = 2131100028;
  public static final int material_blue_grey_900 = 2131100029;
  public static final int material_blue_grey_950 = 2131100030;
  public static final int material_deep_teal_200 = 2131100031;
  public static final int material_deep_teal_500 = 2131100032;
  public static final int material_grey_100 = 2131100033;
  public static final int material_grey_300 = 2131100034;
  /**
   * The same text ordering places material_grey_50 (2131100035) after material_grey_300
   * (2131100034) and before material_grey_600 (2131100036).
   */
  public static final int material_grey_50 = 2131100035;
  public static final int material_grey_600 = 2131100036;
  public static final int material_grey_800 = 2131100037;
  public static final int material_grey_850 = 2131100038;
  public static final int material_grey_900 = 2131100039;
  public static final int material_on_background_disabled = 2131100040;
  public static final int material_on_background_emphasis_high_type = 2131100041;
  public static final int material_on_background_emphasis_medium = 2131100042;
  public static final int material_on_primary_disabled = 2131100043;
  public static final int material_on_primary_emphasis_high_type = 2131100044;
  public static final int material_on_primary_emphasis_medium = 2131100045;
  public static final int material_on_surface_disabled = 2131100046;
  public static final int material_on_surface_emphasis_high_type = 2131100047;
  public static final int material_on_surface_emphasis_medium = 2131100048;
  /**
   * The mtrl_ block runs without gaps from 2131100049 here to 2131100100 at
   * mtrl_textinput_hovered_box_stroke_color, which is 52 consecutive values for 52 fields.
   * Inserting a field inside it would need a number not already used.
   */
  public static final int mtrl_bottom_nav_colored_item_tint = 2131100049;
  public static final int mtrl_bottom_nav_colored_ripple_color = 2131100050;
  public static final int mtrl_bottom_nav_item_tint = 2131100051;
  public static final int mtrl_bottom_nav_ripple_color = 2131100052;
  public static final int mtrl_btn_bg_color_selector = 2131100053;
  public static final int mtrl_btn_ripple_color = 2131100054;
  public static final int mtrl_btn_stroke_color_selector = 2131100055;
  public static final int mtrl_btn_text_btn_bg_color_selector = 2131100056;
  public static final int mtrl_btn_text_btn_ripple_color = 2131100057;
  public static final int mtrl_btn_text_color_disabled = 2131100058;
  public static final int mtrl_btn_text_color_selector = 2131100059;
  public static final int mtrl_btn_transparent_bg_color = 2131100060;
  public static final int mtrl_calendar_item_stroke_color = 2131100061;
  public static final int mtrl_calendar_selected_range = 2131100062;
  public static final int mtrl_card_view_foreground = 2131100063;
  public static final int mtrl_card_view_ripple = 2131100064;
  public static final int mtrl_chip_background_color = 2131100065;
  public static final int mtrl_chip_close_icon_tint = 2131100066;
  public static final int mtrl_chip_ripple_color = 2131100067;
  public static final int mtrl_chip_surface_color = 2131100068;
  public static final int mtrl_chip_text_color = 2131100069;
  public static final int mtrl_choice_chip_background_color = 2131100070;
  public static final int mtrl_choice_chip_ripple_color = 2131100071;
  public static final int mtrl_choice_chip_text_color = 2131100072;
  public static final int mtrl_error = 2131100073;
  public static final int mtrl_extended_fab_bg_color_selector = 2131100074;
  public static final int mtrl_extended_fab_ripple_color = 2131100075;
  public static final int mtrl_extended_fab_text_color_selector = 2131100076;
  public static final int mtrl_fab_ripple_color = 2131100077;
  public static final int mtrl_filled_background_color = 2131100078;
  public static final int mtrl_filled_icon_tint = 2131100079;
  public static final int mtrl_filled_stroke_color = 2131100080;
  public static final int mtrl_indicator_text_color = 2131100081;
  public static final int mtrl_navigation_item_background_color = 2131100082;
  public static final int mtrl_navigation_item_icon_tint = 2131100083;
  public static final int mtrl_navigation_item_text_color = 2131100084;
  public static final int mtrl_on_primary_text_btn_text_color_selector = 2131100085;
  public static final int mtrl_outlined_icon_tint = 2131100086;
  public static final int mtrl_outlined_stroke_color = 2131100087;
  public static final int mtrl_popupmenu_overlay_color = 2131100088;
  public static final int mtrl_scrim_color = 2131100089;
  public static final int mtrl_tabs_colored_ripple_color = 2131100090;
  public static final int mtrl_tabs_icon_color_selector = 2131100091;
  public static final int mtrl_tabs_icon_color_selector_colored = 2131100092;
  public static final int mtrl_tabs_legacy_text_color_selector = 2131100093;
  public static final int mtrl_tabs_ripple_color = 2131100094;
  public static final int mtrl_text_btn_text_color_selector = 2131100095;
  public static final int mtrl_textinput_default_box_stroke_color = 2131100096;
  public static final int mtrl_textinput_disabled_color = 2131100097;
  public static final int mtrl_textinput_filled_box_default_background_color = 2131100098;
  public static final int mtrl_textinput_focused_box_stroke_color = 2131100099;
  public static final int mtrl_textinput_hovered_box_stroke_color = 2131100100;
  /**
   * Numbering skips 2131100101 and resumes at 2131100102 after the mtrl_ block.
   */
  public static final int normal_solid_color = 2131100102;
  public static final int notification_action_color_filter = 2131100103;
  public static final int notification_icon_bg_color = 2131100104;
  public static final int notification_material_background_media_default_color = 2131100105;
  /**
   * A gap of nineteen precedes this entry: the previous field is 2131100105, and this one is
   * 2131100124.
   */
  public static final int primary_dark_material_dark = 2131100124;
  public static final int primary_dark_material_light = 2131100125;
  public static final int primary_material_dark = 2131100126;
  public static final int primary_material_light = 2131100127;
  public static final int primary_text_default_material_dark = 2131100128;
  public static final int primary_text_default_material_light = 2131100129;
  public static final int primary_text_disabled_material_dark = 2131100130;
  public static final int primary_text_disabled_material_light = 2131100131;
  public static final int product_yellow_text = 2131100132;
  public static final int production_price_color = 2131100133;
  public static final int public_share_text = 2131100134;
  public static final int pup_cancel_text = 2131100135;
  public static final int pup_text_color = 2131100136;
  public static final int rectangle_bg_normal = 2131100137;
  public static final int rectangle_bg_pressed = 2131100138;
  public static final int red_bg = 2131100139;
  public static final int red_text = 2131100142;
  public static final int result_point_color = 2131100143;
  public static final int result_view = 2131100144;
  public static final int ripple_material_dark = 2131100145;
  public static final int ripple_material_light = 2131100146;
  public static final int sc_transparent_background = 2131100147;
  public static final int secondary_text_default_material_dark = 2131100148;
  public static final int secondary_text_default_material_light = 2131100149;
  public static final int secondary_text_disabled_material_dark = 2131100150;
  public static final int secondary_text_disabled_material_light = 2131100151;
  public static final int select_photo_bg = 2131100152;
  public static final int shadow_title_bg = 2131100160;
  /**
   * The switch_thumb_ fields come as three dark/light pairs, 2131100169 to 2131100174, each dark
   * value one below its light partner.
   */
  public static final int switch_thumb_disabled_material_dark = 2131100169;
  public static final int switch_thumb_disabled_material_light = 2131100170;
  public static final int switch_thumb_material_dark = 2131100171;
  public static final int switch_thumb_material_light = 2131100172;
  public static final int switch_thumb_normal_material_dark = 2131100173;
  public static final int switch_thumb_normal_material_light = 2131100174;
  public static final int tag_border_color = 2131100175;
  public static final int tag_hot_bg_color = 2131100176;
  public static final int test_mtrl_calendar_day = 2131100180;
  public static final int test_mtrl_calendar_day_selected = 2131100181;
  public static final int text_black = 2131100182;
  public static final int text_blue = 2131100183;
  public static final int text_gray = 2131100184;
  public static final int theme_color = 2131100189;
  public static final int theme_color_dark = 2131100190;
  public static final int title_right_orange_press = 2131100191;
  public static final int tooltip_background_dark = 2131100192;
  public static final int tooltip_background_light = 2131100193;
  /**
   * trans, translucent and transparent are three independent constants, 2131100194, 2131100195 and
   * 2131100197, and none aliases another.
   */
  public static final int trans = 2131100194;
  public static final int translucent = 2131100195;
  public static final int transparent = 2131100197;
  public static final int viewfinder_frame = 2131100225;
  public static final int viewfinder_mask = 2131100226;
  /**
   * white and white_45 are adjacent but distinct, 2131100237 and 2131100238.
   */
  public static final int white = 2131100237;
  /**
   * This is the largest value in the table. Integer.MAX_VALUE minus 2131100238 leaves 16383409,
   * and any new literal must stay within int range or the class will not compile.
   */
  public static final int white_45 = 2131100238;
}
