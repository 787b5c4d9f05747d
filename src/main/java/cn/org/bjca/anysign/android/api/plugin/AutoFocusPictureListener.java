/*
 * An autofocus callback that takes a picture once focusing ends, whatever the outcome, and sends
 * the captured data to the activity's pictureCallback.
 */
package cn.org.bjca.anysign.android.api.plugin;

import android.hardware.Camera;

import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Preview;

/**
 * 自动聚焦完成后拍照的监听器
 */
public final class AutoFocusPictureListener implements Camera.AutoFocusCallback {
	private CameraActivity activity;
	private Preview preview;

	public AutoFocusPictureListener(CameraActivity activity,
			Preview local_preview) {
		super();
		this.activity = activity;
		this.preview = local_preview;
	}

	@Override
	public final void onAutoFocus(boolean success, Camera camera) {
		// Both success and camera are ignored, so a failed focus still produces a shot.
		this.preview.takePicture(null, null, activity.pictureCallback);
	}
}
