/*
 * Declares one public static final int per name and nothing else: no methods, no instance state
 * and no call order to respect. Every value is a constant expression, so javac copies it into each
 * class that reads the field, and such a class keeps the old number until it is itself recompiled.
 * In this listing the values rise strictly from 0x7f060003 to 0x7f06024e while the names rise in
 * character-code order, so each name maps to exactly one id and no two fields share one. Nothing
 * here converts, groups or checks the ids; every field stands alone.
 */
package app.res.color;

/** Color constant
 */
@SuppressWarnings("WeakerAccess")
public final class ColorRes {

    /**
     * Smallest id here: 0x7f060003 is 0x7f060000 + 3, that is 2131099648 + 3 = 2131099651, a
     * positive int, so ordering comparisons on these ids behave as plain numeric ones. The 383
     * fields spread over 588 possible values up to the last one, so the ids are not dense, and
     * neither a field's position nor the field count can be computed from them.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f060003;

    /**
     * Every name ending in _dark in this listing sits directly before its _light partner, whose id
     * is one higher, as with 0x7f060003 and 0x7f060004 here. That follows from 'd' sorting before
     * 'l', and the class states no such link, so it is a property of the listing rather than a
     * rule.
     */
    public static final int abc_background_cache_hint_selector_material_light = 0x7f060004;

    public static final int abc_btn_colored_borderless_text_material = 0x7f060005;

    public static final int abc_btn_colored_text_material = 0x7f060006;

    public static final int abc_color_highlight_material = 0x7f060007;

    public static final int abc_hint_foreground_material_dark = 0x7f060008;

    public static final int abc_hint_foreground_material_light = 0x7f060009;

    public static final int abc_input_method_navigation_guard = 0x7f06000a;

    public static final int abc_primary_text_disable_only_material_dark = 0x7f06000b;

    public static final int abc_primary_text_disable_only_material_light = 0x7f06000c;

    public static final int abc_primary_text_material_dark = 0x7f06000d;

    public static final int abc_primary_text_material_light = 0x7f06000e;

    /**
     * The four abc_search_url_text names take four consecutive ids, 0x7f06000f through 0x7f060012;
     * the bare name comes first because a name that is a prefix of another sorts ahead of it.
     */
    public static final int abc_search_url_text = 0x7f06000f;

    public static final int abc_search_url_text_normal = 0x7f060010;

    public static final int abc_search_url_text_pressed = 0x7f060011;

    public static final int abc_search_url_text_selected = 0x7f060012;

    public static final int abc_secondary_text_material_dark = 0x7f060013;

    public static final int abc_secondary_text_material_light = 0x7f060014;

    public static final int abc_tint_btn_checkable = 0x7f060015;

    public static final int abc_tint_default = 0x7f060016;

    public static final int abc_tint_edittext = 0x7f060017;

    public static final int abc_tint_seek_thumb = 0x7f060018;

    public static final int abc_tint_spinner = 0x7f060019;

    public static final int abc_tint_switch_track = 0x7f06001a;

    public static final int accent_material_dark = 0x7f06001b;

    public static final int accent_material_light = 0x7f06001c;

    /**
     * Ids jump here from 0x7f06001c to 0x7f06001f, so 0x1d and 0x1e belong to no field in this
     * class. Such gaps recur through the table, and they are the only spots where a new field fits
     * between two neighbours without renumbering either one while names and values keep the same
     * order.
     */
    public static final int background_floating_material_dark = 0x7f06001f;

    public static final int background_floating_material_light = 0x7f060020;

    public static final int background_material_dark = 0x7f060021;

    public static final int background_material_light = 0x7f060022;

    public static final int bg_blue_gradient = 0x7f060024;

    public static final int bg_red_gradient = 0x7f060025;

    public static final int bg_yellow_gradient = 0x7f060027;

    public static final int black = 0x7f060028;

    public static final int black_text = 0x7f060029;

    public static final int bright_foreground_disabled_material_dark = 0x7f06002c;

    public static final int bright_foreground_disabled_material_light = 0x7f06002d;

    public static final int bright_foreground_inverse_material_dark = 0x7f06002e;

    public static final int bright_foreground_inverse_material_light = 0x7f06002f;

    public static final int bright_foreground_material_dark = 0x7f060030;

    public static final int bright_foreground_material_light = 0x7f060031;

    public static final int button_material_dark = 0x7f060034;

    public static final int button_material_light = 0x7f060035;

    /**
     * The dark/light word sits mid-name here, yet the pair is still adjacent at 0x7f060037 and
     * 0x7f060038, because the two names first differ at that word and nothing sorts between them.
     */
    public static final int cardview_dark_background = 0x7f060037;

    public static final int cardview_light_background = 0x7f060038;

    public static final int cardview_shadow_end_color = 0x7f060039;

    public static final int cardview_shadow_start_color = 0x7f06003a;

    public static final int channel_stroke_bg = 0x7f06003e;

    public static final int chat_long_click_item_bg = 0x7f06003f;

    public static final int checkbox_themeable_attribute_color = 0x7f060040;

    public static final int clean_stroke_bg = 0x7f060041;

    public static final int cmu_btn_stroke_grey_bg = 0x7f060042;

    public static final int cmu_btn_text_normal_color = 0x7f060043;

    public static final int cmu_city_location_etter_bg = 0x7f060044;

    public static final int cmu_city_location_line_bg = 0x7f060045;

    public static final int cmu_common_line_bg = 0x7f060046;

    public static final int cmu_header_title_text_bg = 0x7f060047;

    public static final int cmu_list_selecter = 0x7f060048;

    public static final int cmu_other_auth_text_color = 0x7f060049;

    public static final int cmu_text_hint_color = 0x7f06004c;

    public static final int cmu_view_text_color = 0x7f06004d;

    /**
     * The one camelCase name in the table; it precedes color_05000000 because 'A' (65) sorts
     * before '_' (95). Java names are case-sensitive, so it must be written exactly as declared.
     */
    public static final int colorAccent = 0x7f060051;

    /**
     * Digits in a color_ name belong to the identifier only: this field holds the id 0x7f060060,
     * that is 2131099744, and no part of the class derives that value from the digits after
     * color_.
     */
    public static final int color_05000000 = 0x7f060060;

    public static final int color_05e62e34 = 0x7f060061;

    /**
     * Letter case does not group these names: color_05e62e34 (0x7f060061) comes just before this
     * field (0x7f060062) because '5' is compared with 'D' before any later letters are reached.
     */
    public static final int color_0DE62E34 = 0x7f060062;

    public static final int color_10000000 = 0x7f060063;

    public static final int color_158FFF = 0x7f060064;

    public static final int color_191D1D = 0x7f060065;

    public static final int color_1A2A2A2A = 0x7f060066;

    public static final int color_20e62e34 = 0x7f060068;

    public static final int color_2279F6 = 0x7f060069;

    public static final int color_228dff = 0x7f06006a;

    public static final int color_262626 = 0x7f06006b;

    public static final int color_272727 = 0x7f06006c;

    public static final int color_2E000000 = 0x7f06006d;

    public static final int color_2E5177FF = 0x7f06006e;

    public static final int color_30000000 = 0x7f06006f;

    /**
     * A separate field from color_FF333333 at 0x7f0600b6. The ids differ by 0x46, or 70, so names
     * that share a run of characters tell nothing about shared or nearby values.
     */
    public static final int color_333333 = 0x7f060070;

    public static final int color_34AE69 = 0x7f060071;

    public static final int color_3879BE = 0x7f060072;

    public static final int color_40ffffff = 0x7f060073;

    public static final int color_414141 = 0x7f060074;

    public static final int color_423636 = 0x7f060075;

    public static final int color_43434C = 0x7f060076;

    public static final int color_45000000 = 0x7f060077;

    public static final int color_4D000000 = 0x7f060079;

    public static final int color_4DFFFFFF = 0x7f06007a;

    /**
     * This name and color_507cf3 differ only in letter case, yet they are two fields with adjacent
     * ids, 0x7f06007c and 0x7f06007d; upper case comes first since 'C' (67) precedes 'c' (99).
     * Writing the wrong case still compiles and silently yields the other id.
     */
    public static final int color_507CF3 = 0x7f06007c;

    public static final int color_507cf3 = 0x7f06007d;

    public static final int color_50FF721F = 0x7f060080;

    public static final int color_5177FF = 0x7f060081;

    public static final int color_517eec = 0x7f060082;

    public static final int color_518FFF = 0x7f060083;

    public static final int color_565656 = 0x7f060084;

    public static final int color_56AC78 = 0x7f060085;

    public static final int color_60000000 = 0x7f060086;

    public static final int color_6084BDEE = 0x7f060087;

    public static final int color_60e2a959 = 0x7f060088;

    public static final int color_66507CF3 = 0x7f060089;

    public static final int color_666666 = 0x7f06008a;

    public static final int color_688df2 = 0x7f06008b;

    public static final int color_70000000 = 0x7f06008c;

    public static final int color_70ffffff = 0x7f06008d;

    public static final int color_73000000 = 0x7f06008e;

    public static final int color_7B7B7B = 0x7f060090;

    public static final int color_7F7F7F = 0x7f060091;

    public static final int color_80FFFFFF = 0x7f060093;

    public static final int color_80e62e34 = 0x7f060094;

    public static final int color_84BDEE = 0x7f060095;

    public static final int color_85000000 = 0x7f060096;

    public static final int color_8C6938 = 0x7f060097;

    public static final int color_8d8d8d = 0x7f060098;

    public static final int color_98000000 = 0x7f06009a;

    public static final int color_99000000 = 0x7f06009b;

    public static final int color_999999 = 0x7f06009d;

    public static final int color_9E9A90 = 0x7f06009e;

    public static final int color_A4701E = 0x7f06009f;

    public static final int color_A57D46 = 0x7f0600a0;

    public static final int color_AF6711 = 0x7f0600a1;

    public static final int color_B3000000 = 0x7f0600a2;

    public static final int color_C5C5C5 = 0x7f0600a3;

    public static final int color_CC000000 = 0x7f0600a4;

    public static final int color_CCCCCC = 0x7f0600a5;

    public static final int color_CFCFCF = 0x7f0600a6;

    public static final int color_D5D5D5 = 0x7f0600a7;

    public static final int color_D9000000 = 0x7f0600a8;

    public static final int color_DA2B31 = 0x7f0600a9;

    public static final int color_DFDFDF = 0x7f0600aa;

    /**
     * color_E62E34 at 0x7f0600ab, color_FFE62E34 at 0x7f0600be and color_e62e34 at 0x7f0600db are
     * three separate fields with three different ids, so an equality test between any two of them
     * is false even though the names look alike.
     */
    public static final int color_E62E34 = 0x7f0600ab;

    public static final int color_E7B46F = 0x7f0600ac;

    /**
     * Its lower-case twin color_ea4d44 sits at 0x7f0600e0, 0x33 or 51 places later, because 'E'
     * (69) sorts before 'e' (101) at the first letter after color_, which leaves the remaining
     * upper-case names and the lower-case names up to 'e' in between.
     */
    public static final int color_EA4D44 = 0x7f0600ad;

    public static final int color_EC612A = 0x7f0600ae;

    public static final int color_EDF1FF = 0x7f0600af;

    /**
     * color_F05050 (0x7f0600b0), color_FFF05050 (0x7f0600c0) and color_f05050 (0x7f0600e3) are
     * distinct constants. A switch may therefore list all three as separate case labels, and a
     * match on one never catches the others. If two fields here ever shared a value, such a switch
     * would stop compiling.
     */
    public static final int color_F05050 = 0x7f0600b0;

    public static final int color_F43E46 = 0x7f0600b1;

    public static final int color_F554337 = 0x7f0600b2;

    public static final int color_F87946 = 0x7f0600b3;

    public static final int color_F9FAFB = 0x7f0600b4;

    public static final int color_FB3A3A = 0x7f0600b5;

    public static final int color_FF333333 = 0x7f0600b6;

    public static final int color_FF404352 = 0x7f0600b7;

    public static final int color_FF666666 = 0x7f0600b8;

    public static final int color_FF721F = 0x7f0600b9;

    public static final int color_FF7A00 = 0x7f0600ba;

    public static final int color_FF7E2B = 0x7f0600bb;

    public static final int color_FFB556 = 0x7f0600bc;

    public static final int color_FFE5E5E5 = 0x7f0600bd;

    public static final int color_FFE62E34 = 0x7f0600be;

    public static final int color_FFE79E = 0x7f0600bf;

    public static final int color_FFF05050 = 0x7f0600c0;

    public static final int color_FFF1F1 = 0x7f0600c1;

    public static final int color_FFFF721F = 0x7f0600c3;

    public static final int color_available_tag = 0x7f0600c4;

    public static final int color_b48f55 = 0x7f0600c5;

    /**
     * After color_b48f55 at 0x7f0600c5 the ids skip to 0x7f0600d1, leaving eleven values, 0xc6
     * through 0xd0, unused; that is the widest gap among the color_ names.
     */
    public static final int color_c0c0c0 = 0x7f0600d1;

    public static final int color_c9a669 = 0x7f0600d2;

    public static final int color_cfa25f = 0x7f0600d3;

    public static final int color_d2d2d2 = 0x7f0600d4;

    public static final int color_dedede = 0x7f0600d7;

    public static final int color_e1c58a = 0x7f0600d8;

    public static final int color_e2a959 = 0x7f0600d9;

    public static final int color_e3ab5e = 0x7f0600da;

    public static final int color_e62e34 = 0x7f0600db;

    public static final int color_e63137 = 0x7f0600dc;

    public static final int color_e6e6e6 = 0x7f0600dd;

    public static final int color_e84248 = 0x7f0600de;

    public static final int color_e8e8e8 = 0x7f0600df;

    public static final int color_ea4d44 = 0x7f0600e0;

    public static final int color_eeeeee = 0x7f0600e1;

    public static final int color_eef1f5 = 0x7f0600e2;

    public static final int color_f05050 = 0x7f0600e3;

    public static final int color_f05a23 = 0x7f0600e4;

    public static final int color_f0f0f1 = 0x7f0600e5;

    public static final int color_f2f2f2 = 0x7f0600e8;

    public static final int color_f4f4f4 = 0x7f0600e9;

    public static final int color_f7f7f7 = 0x7f0600ea;

    public static final int color_f8f8f8 = 0x7f0600eb;

    public static final int color_fafafa = 0x7f0600ec;

    public static final int color_fde6c6 = 0x7f0600ef;

    public static final int color_ff767b = 0x7f0600f2;

    public static final int color_fff2e8 = 0x7f0600f4;

    public static final int color_ffffff = 0x7f0600f6;

    public static final int color_line = 0x7f0600f9;

    public static final int color_list_bottom = 0x7f0600fa;

    public static final int color_tag_product_normal = 0x7f060102;

    public static final int color_unavailable_tag = 0x7f060104;

    public static final int color_wait_withdraw_tag = 0x7f060105;

    public static final int corner_color = 0x7f060110;

    public static final int cut_off_rule = 0x7f060111;

    public static final int design_bottom_navigation_shadow_color = 0x7f06011d;

    public static final int design_box_stroke_color = 0x7f06011e;

    /**
     * The thirteen design_dark_default_color_ fields (0x7f06011f to 0x7f06012b) and the thirteen
     * design_default_color_ fields (0x7f06012c to 0x7f060138) share the same suffixes in the same
     * order, so each matching pair is exactly 13 apart. For example, background goes from 0x11f to
     * 0x12c and surface from 0x12b to 0x138. Adding or removing a suffix in only one block would
     * break that spacing.
     */
    public static final int design_dark_default_color_background = 0x7f06011f;

    public static final int design_dark_default_color_error = 0x7f060120;

    public static final int design_dark_default_color_on_background = 0x7f060121;

    public static final int design_dark_default_color_on_error = 0x7f060122;

    public static final int design_dark_default_color_on_primary = 0x7f060123;

    public static final int design_dark_default_color_on_secondary = 0x7f060124;

    public static final int design_dark_default_color_on_surface = 0x7f060125;

    public static final int design_dark_default_color_primary = 0x7f060126;

    public static final int design_dark_default_color_primary_dark = 0x7f060127;

    public static final int design_dark_default_color_primary_variant = 0x7f060128;

    public static final int design_dark_default_color_secondary = 0x7f060129;

    public static final int design_dark_default_color_secondary_variant = 0x7f06012a;

    public static final int design_dark_default_color_surface = 0x7f06012b;

    public static final int design_default_color_background = 0x7f06012c;

    public static final int design_default_color_error = 0x7f06012d;

    public static final int design_default_color_on_background = 0x7f06012e;

    public static final int design_default_color_on_error = 0x7f06012f;

    public static final int design_default_color_on_primary = 0x7f060130;

    public static final int design_default_color_on_secondary = 0x7f060131;

    public static final int design_default_color_on_surface = 0x7f060132;

    public static final int design_default_color_primary = 0x7f060133;

    public static final int design_default_color_primary_dark = 0x7f060134;

    public static final int design_default_color_primary_variant = 0x7f060135;

    public static final int design_default_color_secondary = 0x7f060136;

    public static final int design_default_color_secondary_variant = 0x7f060137;

    public static final int design_default_color_surface = 0x7f060138;

    public static final int design_error = 0x7f060139;

    /**
     * The three names are ordered end, mid, start because they sort by character. Their ids are
     * consecutive, 0x7f06013a to 0x7f06013c, so the order of the ids reflects only the spelling of
     * the names.
     */
    public static final int design_fab_shadow_end_color = 0x7f06013a;

    public static final int design_fab_shadow_mid_color = 0x7f06013b;

    public static final int design_fab_shadow_start_color = 0x7f06013c;

    public static final int design_fab_stroke_end_inner_color = 0x7f06013d;

    public static final int design_fab_stroke_end_outer_color = 0x7f06013e;

    public static final int design_fab_stroke_top_inner_color = 0x7f06013f;

    public static final int design_fab_stroke_top_outer_color = 0x7f060140;

    public static final int design_icon_tint = 0x7f060141;

    public static final int design_snackbar_background_color = 0x7f060142;

    public static final int dialog_btn_text_color = 0x7f060143;

    public static final int dialog_title_text_color = 0x7f060144;

    public static final int dim_foreground_disabled_material_dark = 0x7f060145;

    public static final int dim_foreground_disabled_material_light = 0x7f060146;

    public static final int dim_foreground_material_dark = 0x7f060147;

    public static final int dim_foreground_material_light = 0x7f060148;

    /**
     * Numeric suffixes sort as text, so _1 (0x7f060151), _10 (0x7f060152) and _7 (0x7f060153) come
     * in that order; the ids follow text order, not the size of the suffix.
     */
    public static final int emui_color_gray_1 = 0x7f060151;

    public static final int emui_color_gray_10 = 0x7f060152;

    public static final int emui_color_gray_7 = 0x7f060153;

    public static final int error_color_material_dark = 0x7f060154;

    public static final int error_color_material_light = 0x7f060155;

    public static final int font_corlor_gray = 0x7f06015a;

    public static final int foreground_material_dark = 0x7f06015c;

    public static final int foreground_material_light = 0x7f06015d;

    public static final int friend_cirlce_photo_select_bg = 0x7f060161;

    public static final int gradient_gray_bg = 0x7f060165;

    public static final int gray = 0x7f060166;

    public static final int gray_dddddd = 0x7f060167;

    public static final int gray_simple = 0x7f060168;

    public static final int highlighted_text_material_dark = 0x7f060169;

    public static final int highlighted_text_material_light = 0x7f06016a;

    public static final int laser_color = 0x7f060178;

    public static final int line_color = 0x7f060179;

    public static final int line_divider = 0x7f06017a;

    public static final int main_text_black = 0x7f06017b;

    public static final int material_blue_grey_800 = 0x7f06017c;

    public static final int material_blue_grey_900 = 0x7f06017d;

    public static final int material_blue_grey_950 = 0x7f06017e;

    public static final int material_deep_teal_200 = 0x7f06017f;

    public static final int material_deep_teal_500 = 0x7f060180;

    /**
     * The same text ordering applies here: _100, _300, _50, _600, _800, _850 and _900 occupy
     * 0x7f060181 through 0x7f060187, so _50 lands between _300 and _600 rather than first.
     */
    public static final int material_grey_100 = 0x7f060181;

    public static final int material_grey_300 = 0x7f060182;

    public static final int material_grey_50 = 0x7f060183;

    public static final int material_grey_600 = 0x7f060184;

    public static final int material_grey_800 = 0x7f060185;

    public static final int material_grey_850 = 0x7f060186;

    public static final int material_grey_900 = 0x7f060187;

    /**
     * Three trios follow, for background, primary and surface. Each trio takes three consecutive
     * ids in the order disabled, emphasis_high_type, emphasis_medium, so a given suffix recurs
     * every 3 ids; the disabled entries, for example, sit at 0x188, 0x18b and 0x18e.
     */
    public static final int material_on_background_disabled = 0x7f060188;

    public static final int material_on_background_emphasis_high_type = 0x7f060189;

    public static final int material_on_background_emphasis_medium = 0x7f06018a;

    public static final int material_on_primary_disabled = 0x7f06018b;

    public static final int material_on_primary_emphasis_high_type = 0x7f06018c;

    public static final int material_on_primary_emphasis_medium = 0x7f06018d;

    public static final int material_on_surface_disabled = 0x7f06018e;

    public static final int material_on_surface_emphasis_high_type = 0x7f06018f;

    public static final int material_on_surface_emphasis_medium = 0x7f060190;

    /**
     * The mtrl_ names run without a gap from 0x7f060191 to 0x7f0601c4: 52 fields on 52 consecutive
     * ids. A new mtrl_ name therefore cannot join this run in sorted position unless its
     * neighbours are renumbered.
     */
    public static final int mtrl_bottom_nav_colored_item_tint = 0x7f060191;

    public static final int mtrl_bottom_nav_colored_ripple_color = 0x7f060192;

    public static final int mtrl_bottom_nav_item_tint = 0x7f060193;

    public static final int mtrl_bottom_nav_ripple_color = 0x7f060194;

    public static final int mtrl_btn_bg_color_selector = 0x7f060195;

    public static final int mtrl_btn_ripple_color = 0x7f060196;

    public static final int mtrl_btn_stroke_color_selector = 0x7f060197;

    public static final int mtrl_btn_text_btn_bg_color_selector = 0x7f060198;

    public static final int mtrl_btn_text_btn_ripple_color = 0x7f060199;

    public static final int mtrl_btn_text_color_disabled = 0x7f06019a;

    public static final int mtrl_btn_text_color_selector = 0x7f06019b;

    public static final int mtrl_btn_transparent_bg_color = 0x7f06019c;

    public static final int mtrl_calendar_item_stroke_color = 0x7f06019d;

    public static final int mtrl_calendar_selected_range = 0x7f06019e;

    public static final int mtrl_card_view_foreground = 0x7f06019f;

    public static final int mtrl_card_view_ripple = 0x7f0601a0;

    public static final int mtrl_chip_background_color = 0x7f0601a1;

    public static final int mtrl_chip_close_icon_tint = 0x7f0601a2;

    public static final int mtrl_chip_ripple_color = 0x7f0601a3;

    public static final int mtrl_chip_surface_color = 0x7f0601a4;

    public static final int mtrl_chip_text_color = 0x7f0601a5;

    public static final int mtrl_choice_chip_background_color = 0x7f0601a6;

    public static final int mtrl_choice_chip_ripple_color = 0x7f0601a7;

    public static final int mtrl_choice_chip_text_color = 0x7f0601a8;

    public static final int mtrl_error = 0x7f0601a9;

    public static final int mtrl_extended_fab_bg_color_selector = 0x7f0601aa;

    public static final int mtrl_extended_fab_ripple_color = 0x7f0601ab;

    public static final int mtrl_extended_fab_text_color_selector = 0x7f0601ac;

    public static final int mtrl_fab_ripple_color = 0x7f0601ad;

    public static final int mtrl_filled_background_color = 0x7f0601ae;

    public static final int mtrl_filled_icon_tint = 0x7f0601af;

    public static final int mtrl_filled_stroke_color = 0x7f0601b0;

    public static final int mtrl_indicator_text_color = 0x7f0601b1;

    public static final int mtrl_navigation_item_background_color = 0x7f0601b2;

    public static final int mtrl_navigation_item_icon_tint = 0x7f0601b3;

    public static final int mtrl_navigation_item_text_color = 0x7f0601b4;

    public static final int mtrl_on_primary_text_btn_text_color_selector = 0x7f0601b5;

    public static final int mtrl_outlined_icon_tint = 0x7f0601b6;

    public static final int mtrl_outlined_stroke_color = 0x7f0601b7;

    public static final int mtrl_popupmenu_overlay_color = 0x7f0601b8;

    public static final int mtrl_scrim_color = 0x7f0601b9;

    public static final int mtrl_tabs_colored_ripple_color = 0x7f0601ba;

    public static final int mtrl_tabs_icon_color_selector = 0x7f0601bb;

    public static final int mtrl_tabs_icon_color_selector_colored = 0x7f0601bc;

    public static final int mtrl_tabs_legacy_text_color_selector = 0x7f0601bd;

    public static final int mtrl_tabs_ripple_color = 0x7f0601be;

    public static final int mtrl_text_btn_text_color_selector = 0x7f0601bf;

    public static final int mtrl_textinput_default_box_stroke_color = 0x7f0601c0;

    public static final int mtrl_textinput_disabled_color = 0x7f0601c1;

    public static final int mtrl_textinput_filled_box_default_background_color = 0x7f0601c2;

    public static final int mtrl_textinput_focused_box_stroke_color = 0x7f0601c3;

    public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f0601c4;

    public static final int normal_solid_color = 0x7f0601c6;

    public static final int notification_action_color_filter = 0x7f0601c7;

    public static final int notification_icon_bg_color = 0x7f0601c8;

    public static final int notification_material_background_media_default_color = 0x7f0601c9;

    /**
     * The jump from 0x7f0601c9 to 0x7f0601dc leaves eighteen ids, 0x1ca through 0x1db, assigned to
     * no field in this class.
     */
    public static final int primary_dark_material_dark = 0x7f0601dc;

    public static final int primary_dark_material_light = 0x7f0601dd;

    public static final int primary_material_dark = 0x7f0601de;

    public static final int primary_material_light = 0x7f0601df;

    public static final int primary_text_default_material_dark = 0x7f0601e0;

    public static final int primary_text_default_material_light = 0x7f0601e1;

    public static final int primary_text_disabled_material_dark = 0x7f0601e2;

    public static final int primary_text_disabled_material_light = 0x7f0601e3;

    public static final int product_yellow_text = 0x7f0601e4;

    public static final int production_price_color = 0x7f0601e5;

    public static final int public_share_text = 0x7f0601e6;

    public static final int pup_cancel_text = 0x7f0601e7;

    public static final int pup_text_color = 0x7f0601e8;

    public static final int rectangle_bg_normal = 0x7f0601e9;

    public static final int rectangle_bg_pressed = 0x7f0601ea;

    public static final int red_bg = 0x7f0601eb;

    public static final int red_text = 0x7f0601ee;

    public static final int result_point_color = 0x7f0601ef;

    public static final int result_view = 0x7f0601f0;

    public static final int ripple_material_dark = 0x7f0601f1;

    public static final int ripple_material_light = 0x7f0601f2;

    public static final int sc_transparent_background = 0x7f0601f3;

    public static final int secondary_text_default_material_dark = 0x7f0601f4;

    public static final int secondary_text_default_material_light = 0x7f0601f5;

    public static final int secondary_text_disabled_material_dark = 0x7f0601f6;

    public static final int secondary_text_disabled_material_light = 0x7f0601f7;

    public static final int select_photo_bg = 0x7f0601f8;

    public static final int shadow_title_bg = 0x7f060200;

    public static final int switch_thumb_disabled_material_dark = 0x7f060209;

    public static final int switch_thumb_disabled_material_light = 0x7f06020a;

    public static final int switch_thumb_material_dark = 0x7f06020b;

    public static final int switch_thumb_material_light = 0x7f06020c;

    public static final int switch_thumb_normal_material_dark = 0x7f06020d;

    public static final int switch_thumb_normal_material_light = 0x7f06020e;

    public static final int tag_border_color = 0x7f06020f;

    public static final int tag_hot_bg_color = 0x7f060210;

    public static final int test_mtrl_calendar_day = 0x7f060214;

    public static final int test_mtrl_calendar_day_selected = 0x7f060215;

    public static final int text_black = 0x7f060216;

    public static final int text_blue = 0x7f060217;

    public static final int text_gray = 0x7f060218;

    public static final int theme_color = 0x7f06021d;

    public static final int theme_color_dark = 0x7f06021e;

    public static final int title_right_orange_press = 0x7f06021f;

    public static final int tooltip_background_dark = 0x7f060220;

    public static final int tooltip_background_light = 0x7f060221;

    /**
     * Four neighbouring ids, 0x7f060222 to 0x7f060225, sit under names that share a prefix; each
     * is its own value, and picking the wrong one of these still compiles.
     */
    public static final int trans = 0x7f060222;

    public static final int translucent = 0x7f060223;

    public static final int translucent_background = 0x7f060224;

    public static final int transparent = 0x7f060225;

    /**
     * The ids jump from 0x7f060225 to 0x7f060241 here, leaving 27 values, 0x226 through 0x240,
     * unused; that is the largest gap in the table.
     */
    public static final int viewfinder_frame = 0x7f060241;

    public static final int viewfinder_mask = 0x7f060242;

    /**
     * Ten unused ids, 0x243 through 0x24c, lie between viewfinder_mask at 0x7f060242 and this
     * field at 0x7f06024d.
     */
    public static final int white = 0x7f06024d;

    /**
     * Largest id in the table: 0x7f06024e is 2131099648 + 590 = 2131100238, still a positive int.
     * The suffix is part of the name only, since the value is just one above white's 0x7f06024d,
     * not 45 above it.
     */
    public static final int white_45 = 0x7f06024e;

}
