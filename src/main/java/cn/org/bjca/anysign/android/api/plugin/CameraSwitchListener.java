/*
 * Switches between cameras when the CheckBox changes. The box is disabled during the switch so it
 * cannot be toggled again mid-switch. On success, the new camera id is recorded, and face
 * detection is re-enabled later when the PhotoObj asks for it. On failure, the box is set back.
 */
package cn.org.bjca.anysign.android.api.plugin;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Preview;

/**
 * 手机摄像头切换监听器
 */
public final class CameraSwitchListener implements CompoundButton.OnCheckedChangeListener {

	/**
	 * 当前调用该控件的activity
	 */
	public final CameraActivity activity;

	/**
	 * 摄像头切换CheckBox
	 */
	private CheckBox checkBox;

	/**
	 * 预览流对象
	 */
	public final Preview preview;

	/**
	 * @param activity
	 * @param box
	 * @param local_preview
	 */
	public CameraSwitchListener(CameraActivity activity, CheckBox box,
			Preview local_preview) {
		super();
		this.activity = activity;
		this.checkBox = box;
		this.preview = local_preview;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		checkBox.setEnabled(false);
		if (this.preview.switchToCamera(isChecked)) {
			CameraActivity.setCameraId(activity, this.preview.getCameraId());
			if (CameraActivity.getPhotoObj(activity) == null
					|| !CameraActivity.getPhotoObj(activity).openFaceDetection) {
			} else {
				// Posting defers re-enabling face detection until after this handler returns on
				// the UI thread.
				this.preview.post(new CameraSwitchRunnable(this));
			}
		} else {
			// setChecked calls this listener again with the reverted value, which makes another
			// switchToCamera attempt.
			checkBox.setChecked(!isChecked);
		}
		checkBox.setEnabled(true);
	}
}
