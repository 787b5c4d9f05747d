/*
 * Reacts to the end of camera initialization. Success is handed to the activity's
 * onCameraInitialized. On failure, it sets result 31050206, marks the camera not ready and closes
 * the screen.
 */
package cn.org.bjca.anysign.android.api.plugin;

import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Interface.CameraCallback;

/**
 * 手机摄像头初始化回调
 */
public final class CameraInitCallback implements CameraCallback {

	/**
	 * 当前触发该摄像头初始化操作的activity
	 */
	private CameraActivity activity;

	/**
	 * @param activity
	 */
	public CameraInitCallback(CameraActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onCamerInit(boolean success) {
		if (success) {
			CameraActivity.onCameraInitialized(activity);
		} else {
			// The result code is set before finish so that it is delivered to the activity that
			// started this screen.
			activity.setResult(31050206);
			CameraActivity.setCameraReady(activity, false);
			activity.finish();
		}
	}

	@Override
	public final void onCameraResult(boolean saved) {
	}

}
