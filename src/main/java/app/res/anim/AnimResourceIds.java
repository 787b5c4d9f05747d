package app.res.anim;

/**
 * 动画资源ID集合
 */
public final class AnimResourceIds {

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
	 * Like every field initialized inline here, this is a compile-time constant. Callers get the
	 * number copied in when they compile, so a change only reaches them after they are rebuilt.
	 */
	public static final int abc_tooltip_enter = 2130771978;
	
	public static final int abc_tooltip_exit = 2130771979;
	
	// 以下两个值在静态块中赋值, 不作为编译期常量
	public static final int anim_activity_slide_in_right;
	
	/**
	 * Blank final: it must be assigned exactly once in the static block below, or the class does
	 * not compile.
	 */
	public static final int anim_activity_slide_out_left;
	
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
	
	/**
	 * Last of the checkbox animation ids; the radio button ids continue from the next value.
	 */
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

	static {
		// Assigned here rather than inline, so these two are read at run time. They cannot serve
		// as switch case labels or annotation values, and callers see a changed number without
		// being recompiled. The values match the fields of the same names in
		// TransitionResourceIds.
		anim_activity_slide_in_right = 2130771981;
		anim_activity_slide_out_left = 2130771982;
	}

}
