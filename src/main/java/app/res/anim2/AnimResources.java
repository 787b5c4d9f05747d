/*
 * Maps animation names to fixed int ids in one final holder class, so other code can refer to each
 * animation by name. Every member is a static final int set from a literal, which makes it a
 * compile-time constant that the Java compiler copies into calling classes. Changing a number here
 * reaches callers only after they are recompiled too. There are no methods or state, and the class
 * is never instantiated in the shown code.
 */
package app.res.anim2;

/**
 * 动画资源 ID
 */
public final class AnimResources {
    /**
     * Declaration order does not follow the values. This first entry, 2130772037, is larger than
     * every other value except rotating's 2130772039, so nothing should rely on position in the
     * list.
     */
    public static final int reverse_anim                                                  = 2130772037;
    public static final int anim_activity_slide_in_right                                  = 2130771981;
    public static final int anim_activity_slide_out_right                                 = 2130771983;
    public static final int anim_activity_slide_out_left                                  = 2130771982;
    public static final int anim_activity_slide_in_left                                   = 2130771980;
    /**
     * The abc_ entries take consecutive values, one apart, from 2130771968 up to 2130771979. They
     * sit just below the four anim_activity_ entries above, which fill 2130771980 to 2130771983.
     */
    public static final int abc_fade_in                                                   = 2130771968;
    public static final int abc_fade_out                                                  = 2130771969;
    public static final int abc_grow_fade_in_from_bottom                                  = 2130771970;
    public static final int abc_popup_enter                                               = 2130771971;
    public static final int abc_popup_exit                                                = 2130771972;
    public static final int abc_shrink_fade_out_from_bottom                               = 2130771973;
    public static final int abc_slide_in_bottom                                           = 2130771974;
    public static final int abc_slide_in_top                                              = 2130771975;
    public static final int abc_slide_out_bottom                                          = 2130771976;
    public static final int abc_slide_out_top                                             = 2130771977;
    public static final int abc_tooltip_enter                                             = 2130771978;
    public static final int abc_tooltip_exit                                              = 2130771979;
    /**
     * The btn_ entries run from 2130771988 to 2130771999 without a gap, so no constant here uses
     * 2130771984 to 2130771987.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation            = 2130771988;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation            = 2130771989;
    public static final int btn_checkbox_to_checked_icon_null_animation                   = 2130771990;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation          = 2130771991;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation         = 2130771992;
    public static final int btn_checkbox_to_unchecked_icon_null_animation                 = 2130771993;
    public static final int btn_radio_to_off_mtrl_dot_group_animation                     = 2130771994;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation                    = 2130771995;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation               = 2130771996;
    public static final int btn_radio_to_on_mtrl_dot_group_animation                      = 2130771997;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation                     = 2130771998;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation                = 2130771999;
    /**
     * Values jump here to 2130772006, and the design_ and dialog_ entries are consecutive up to
     * 2130772015.
     */
    public static final int design_bottom_sheet_slide_in                                  = 2130772006;
    public static final int design_bottom_sheet_slide_out                                 = 2130772007;
    public static final int design_snackbar_in                                            = 2130772008;
    public static final int design_snackbar_out                                           = 2130772009;
    public static final int dialog_bottom_to_top_enter_anim                               = 2130772010;
    public static final int dialog_bottom_to_top_exit_anim                                = 2130772011;
    public static final int dialog_enter_anim                                             = 2130772012;
    public static final int dialog_exit_anim                                              = 2130772013;
    public static final int dialog_top_to_bottom_enter_anim                               = 2130772014;
    public static final int dialog_top_to_bottom_exit_anim                                = 2130772015;
    /**
     * The remaining values are sparse, for example in_right is 2130772021 and out_left is
     * 2130772030. A new constant must be checked against every existing value rather than given
     * the next number after its neighbour.
     */
    public static final int image_scale                                                   = 2130772019;
    public static final int in_right                                                      = 2130772021;
    public static final int mtrl_bottom_sheet_slide_in                                    = 2130772022;
    public static final int mtrl_bottom_sheet_slide_out                                   = 2130772023;
    public static final int mtrl_card_lowers_interpolator                                 = 2130772024;
    public static final int out_left                                                      = 2130772030;
    public static final int poput_in                                                      = 2130772035;
    public static final int poput_out                                                     = 2130772036;
    /**
     * rotating holds the largest value in the class, 2130772039.
     */
    public static final int rotating                                                      = 2130772039;

}
