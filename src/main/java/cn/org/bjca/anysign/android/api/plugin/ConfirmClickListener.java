/*
 * Handles the review step's two buttons. OK saves the bitmap and clears the activity's PhotoObj.
 * Cancel returns to capture mode and clears busy. If saving throws, the error goes to the
 * exception log, result 31050207 is set and the screen closes.
 */
package cn.org.bjca.anysign.android.api.plugin;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import cn.org.bjca.anysign.android.api.exceptions.AnySignLogger;

/**
 * 确定/取消按钮点击监听器
 */
public final class ConfirmClickListener implements View.OnClickListener {

	/** 当前调用控件logic的activity */
	private CameraActivity activity;

	/** 确定按钮 */
	private LinearLayout okButton;

	/** 要保存的照片 */
	private Bitmap bitmap;

	/** 取消按钮 */
	private LinearLayout cancelButton;

	/**
	 * 默认构造函数
	 * 
	 * @param activity
	 * @param okButton
	 * @param bitmap
	 * @param cancelButton
	 */
	public ConfirmClickListener(CameraActivity activity, LinearLayout okButton,
			Bitmap bitmap, LinearLayout cancelButton) {
		super();
		this.activity = activity;
		this.okButton = okButton;
		this.bitmap = bitmap;
		this.cancelButton = cancelButton;
	}

	@Override
	public final void onClick(View v) {
		// View does not override equals, so this compares identity with the stored button.
		if (v.equals(this.okButton)) {

			try {
				CameraActivity.saveBitmap(activity, bitmap);
				// The PhotoObj is cleared only after saveBitmap returns without throwing.
				CameraActivity.setPhotoObj(activity, null);
			} catch (Exception e) {
				e.printStackTrace();
				AnySignLogger.saveExceptionInfo(e, true);
				activity.setResult(31050207);
				CameraActivity.setCapturing(activity, false);
				activity.finish();
			}
		} else if (v.equals(this.cancelButton)) {
			// Capture mode is restored before busy is cleared, so a new tap finds the preview
			// ready.
			CameraActivity.retakePhoto(activity);
			CameraActivity.setBusy(activity, false);
		}
	}

}
