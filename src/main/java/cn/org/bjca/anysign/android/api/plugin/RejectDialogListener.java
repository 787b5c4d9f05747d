/*
 * Handles OK on the face-rejection dialog. If the activity reports that a retake is requested, it
 * returns to capture mode and clears busy; otherwise the dialog just closes.
 */
package cn.org.bjca.anysign.android.api.plugin;

import android.content.DialogInterface;

/**
 * 当用户点击确定按钮之后
 */
public final class RejectDialogListener implements DialogInterface.OnClickListener {

	/**
	 * 人脸识别异步任务
	 */
	private FaceDetectTask task;

	/**
	 * @param task
	 */
	public RejectDialogListener(FaceDetectTask task) {
		super();
		this.task = task;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		// Reads the activity through the task's public field, so no separate reference is kept.
		if (CameraActivity.isRetakeRequested(this.task.activity)) {
			CameraActivity.retakePhoto(this.task.activity);
			CameraActivity.setBusy(this.task.activity, false);
		}
	}

}
