/*
 * Passes orientation readings from OrientationDetector to the activity, updating both its stored
 * orientation and its display rotation.
 */
package cn.org.bjca.anysign.android.api.plugin;

import cn.org.bjca.anysign.android.api.plugin.pcore.camera.OrientationDetector;

/**
 * 屏幕方向变化监听器
 */
public final class OrientationChangeListener implements OrientationDetector.OrientationListener {

	/**
	 * 
	 * 当前调用该控件logic的activity
	 */
	private CameraActivity activity;

	/**
	 * @param activity
	 */
	public OrientationChangeListener(CameraActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * 当方向变化后
	 */
	@Override
	public final void onOrientationChanged(int orientation) {
		// While orientation handling is off on the activity, readings are dropped, not queued; the
		// next reading after it is turned on applies.
		if (CameraActivity.isOrientationEnabled(activity)) {
			CameraActivity.setOrientation(activity, orientation);
			CameraActivity.setDisplayRotation(activity, orientation);
		}
	}
}
