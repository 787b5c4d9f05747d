/*
 * Toggles a layout between VISIBLE and INVISIBLE each time its trigger view is clicked.
 */
package cn.org.bjca.anysign.android.api.plugin;

import android.view.View;
import android.widget.LinearLayout;

public final class ToggleVisibilityListener implements View.OnClickListener {

	/**
	 * GUI主Activity（CameraActivity）
	 */
	private CameraActivity activity;

	/**
	 * 需要切换可见性的布局
	 */
	private LinearLayout layout;

	/**
	 * @param activity
	 * @param layout
	 */
	public ToggleVisibilityListener(CameraActivity activity,
			LinearLayout layout) {
		super();
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public final void onClick(View view) {
		// Only INVISIBLE becomes VISIBLE, while VISIBLE and GONE both become INVISIBLE, so GONE
		// takes two clicks to show; INVISIBLE keeps its layout space.
		this.layout.setVisibility((this.layout.getVisibility() == View.INVISIBLE) ? View.VISIBLE
				: View.INVISIBLE);
	}
}
