/*
 * Handles the shutter button on the camera screen. It ignores taps while a focus is running and
 * marks the activity busy. It then either starts autofocus on the back camera or calls the focus
 * callback directly, so the picture is taken at once.
 */
package cn.org.bjca.anysign.android.api.plugin;

import android.hardware.Camera;
import android.view.View;

import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Preview;

/**
 * 自动聚焦按钮点击监听器
 */
public final class AutoFocusClickListener implements View.OnClickListener {
	private CameraActivity activity;
	private Preview preview;
	private Camera.AutoFocusCallback focusCallback;

	public AutoFocusClickListener(CameraActivity activity,
			Preview local_preview, Camera.AutoFocusCallback focusCallback) {
		super();
		this.activity = activity;
		this.preview = local_preview;
		this.focusCallback = focusCallback;
	}

	@Override
	public final void onClick(View v) {
		// Returning early while focusing keeps repeated taps from starting a second focus.
		if (CameraActivity.isAutoFocusing(activity))
			return;
		CameraActivity.setBusy(activity, true);
		// 仅后置摄像头且支持自动聚焦时先聚焦，否则直接拍照
		if (CameraActivity.getCameraIndex(activity) == Camera.CameraInfo.CAMERA_FACING_BACK
				&& this.preview.supportAutoCamera) {
			// The busy flag takes autoFocus's return value, so if focusing cannot start, the
			// screen is no longer marked busy.
			CameraActivity.setBusy(activity, this.preview.autoFocus(null, focusCallback));
		} else {
			// The front camera, or a back camera without autofocus, goes straight to the callback
			// with a null camera; AutoFocusPictureListener uses neither argument.
			this.focusCallback.onAutoFocus(true, null);
		}

	}
}
