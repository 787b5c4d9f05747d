package app.res.color;

/**
 * 动画资源ID集合
 */
public final class TransitionResourceIds {

	/**
	 * <pre>
	 * 	从下到上显示动画
	 * </pre>
	 */
	public static final int abc_grow_fade_in_from_bottom = 2130771970;
	
	/**
	 * <pre>
	 * 	淡入显示动画
	 * </pre>
	 */
	public static final int abc_fade_in = 2130771968;
	
	/**
	 * <pre>
	 * 	淡出消失动画
	 * </pre>
	 */
	public static final int abc_fade_out = 2130771969;
	
	/**
	 * <pre>
	 * 	从下到上进入
	 * </pre>
	 */
	public static final int abc_slide_in_bottom = 2130771974;
	
	/**
	 * <pre>
	 * 	从上到下进入
	 * </pre>
	 */
	public static final int abc_slide_in_top = 2130771975;
	
	/**
	 * <pre>
	 * 	从下到上退出
	 * </pre>
	 */
	public static final int abc_slide_out_bottom = 2130771976;
	
	/**
	 * <pre>
	 * 	从上到下退出
	 * </pre>
	 */
	public static final int abc_slide_out_top = 2130771977;
	
	/**
	 * <pre>
	 * 	淡入的弹出
	 * </pre>
	 */
	public static final int abc_popup_enter = 2130771971;
	
	/**
	 * <pre>
	 * 	淡出的弹出
	 * </pre>
	 */
	public static final int abc_popup_exit = 2130771972;
	
	/**
	 * <pre>
	 * 	从上到下淡出消失
	 * </pre>
	 */
	public static final int abc_shrink_fade_out_from_bottom = 2130771973;
	
	/**
	 * Values up to the radio button ids equal those in AnimResourceIds. The copies are
	 * independent, so an edit in one class leaves the other unchanged.
	 */
	public static final int abc_tooltip_enter = 2130771978;
	
	public static final int abc_tooltip_exit = 2130771979;
	
	/**
	 * Same value as the static-block field in AnimResourceIds, but here a compile-time constant,
	 * so it may be used as a switch case label. Changing it needs callers recompiled.
	 */
	public static final int anim_activity_slide_in_right = 2130771981;
	
	/**
	 * Also a compile-time constant here, while the AnimResourceIds field of this name is only
	 * fixed when that class initializes.
	 */
	public static final int anim_activity_slide_out_left = 2130771982;
	
	/**
	 * <pre>
	 * 	从左到右出现
	 * </pre>
	 */
	public static final int anim_activity_slide_in_left = 2130771980;
	
	/**
	 * <pre>
	 * 	从左到右消失
	 * </pre>
	 */
	public static final int anim_activity_slide_out_right = 2130771983;
	
	/**
	 * <pre>
	 * 	小弹窗进入动画
	 * </pre>
	 */
	public static final int dialog_enter_anim = 2130772012;
	
	/**
	 * <pre>
	 * 	小弹窗消失出去动画
	 * </pre>
	 */
	public static final int dialog_exit_anim = 2130772013;
	
	/**
	 * <pre>
	 * 	从底部往上
	 * </pre>
	 */
	public static final int dialog_bottom_to_top_enter_anim = 2130772010;
	
	/**
	 * <pre>
	 * 	从上往底部
	 * </pre>
	 */
	public static final int dialog_bottom_to_top_exit_anim = 2130772011;
	
	/**
	 * <pre>
	 * 	从上往底部
	 * </pre>
	 */
	public static final int dialog_top_to_bottom_exit_anim = 2130772015;
	
	/**
	 * <pre>
	 * 	从底部往上
	 * </pre>
	 */
	public static final int dialog_top_to_bottom_enter_anim = 2130772014;
	
	/**
	 * <pre>
	 * 	图片放大与缩小
	 * </pre>
	 */
	public static final int image_scale = 2130772019;
	
	/**
	 * <pre>
	 * 	多选按钮与方框的合并动画
	 * </pre>
	 */
	public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771988;

	/**
	 * <pre>
	 * 	多选按钮外框合并动画
	 * </pre>
	 */
	public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771989;
	
	/**
	 * <pre>
	 * 	多选按钮与无icon合并动画
	 * </pre>
	 */
	public static final int btn_checkbox_to_checked_icon_null_animation = 2130771990;
	
	/**
	 * <pre>
	 * 	多选按钮内框和空盒子合并动画
	 * </pre>
	 */
	public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771991;
	
	/**
	 * <pre>
	 * 	checkbox未选中的框做动画
	 * </pre>
	 */
	public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771992;
	
	public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771993;
	
	/**
	 * <pre>
	 * 	单选圆内点未选中动画
	 * </pre>
	 */
	public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771994;
	
	/**
	 * <pre>
	 * 	未选中外圆动画
	 * </pre>
	 */
	public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771995;
	
	/**
	 * <pre>
	 * 	未选中圆路径动画
	 * </pre>
	 */
	public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771996;
	
	/**
	 * <pre>
	 * 	选择内点动画
	 * </pre>
	 */
	public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771997;
	
	/**
	 * <pre>
	 * 	选中外圆动画
	 * </pre>
	 */
	public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771998;
	
	/**
	 * <pre>
	 * 	选中圆路径动画
	 * </pre>
	 */
	public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771999;
	
	/**
	 * From here on the ids exist only in this class, not in AnimResourceIds.
	 */
	public static final int design_bottom_sheet_slide_in = 2130772006;
	
	public static final int design_bottom_sheet_slide_out = 2130772007;
	
	public static final int design_snackbar_in = 2130772008;
	
	public static final int design_snackbar_out = 2130772009;
	
	public static final int mtrl_bottom_sheet_slide_in = 2130772022;
	
	public static final int mtrl_bottom_sheet_slide_out = 2130772023;
	
	public static final int mtrl_card_lowers_interpolator = 2130772024;
	
	/**
	 * Holds the largest id in this class. The fields are not kept in numeric order, so scan the
	 * whole list to see which values are already taken.
	 */
	public static final int rotating = 2130772039;
	
	/**
	 * <pre>
	 * 	从上方进入
	 * </pre>
	 */
	public static final int in_from_up = 2130772020;
	
	/**
	 * <pre>
	 * 	从右边进来
	 * </pre>
	 */
	public static final int in_right = 2130772021;
	
	/**
	 * <pre>
	 * 	从当前位置向上动画
	 * </pre>
	 */
	public static final int out_from_up = 2130772029;
	
	/**
	 * <pre>
	 * 	从左边, 出去
	 * </pre>
	 */
	public static final int out_left = 2130772030;
	
	/**
	 * <pre>
	 * 	弹出进入
	 * </pre>
	 */
	public static final int poput_in = 2130772035;
	
	/**
	 * <pre>
	 * 	弹出退出
	 * </pre>
	 */
	public static final int poput_out = 2130772036;
	
	/**
	 * <pre>
	 * 	反转
	 * </pre>
	 */
	public static final int reverse_anim = 2130772037;

}
