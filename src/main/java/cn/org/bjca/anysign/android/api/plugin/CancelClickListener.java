/*
 * Closes the camera screen when the exit button is pressed.
 */
package cn.org.bjca.anysign.android.api.plugin;

import android.view.View;

/**
 * 点击退出按钮
 */
public final class CancelClickListener implements View.OnClickListener {

	/**
	 * 当前应用控件的activity
	 */
	private CameraActivity activity;

	/**
	 * @param activity
	 */
	public CancelClickListener(CameraActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The capturing flag is cleared before finish, and no result code is set here.
		CameraActivity.setCapturing(activity, false);
		activity.finish();
	}

}
