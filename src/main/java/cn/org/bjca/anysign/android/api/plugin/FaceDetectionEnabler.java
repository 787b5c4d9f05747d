/*
 * A Runnable that turns on face detection on the preview when run, so callers can post it to a
 * view or handler instead of calling setFaceDetection directly.
 */
package cn.org.bjca.anysign.android.api.plugin;

import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Preview;

/**
 * 此类实现了对人脸检测的开启
 */
public final class FaceDetectionEnabler implements Runnable {

	/**
	 * 当前调用此控件logic的Activity
	 */
	@SuppressWarnings("unused")
	private CameraActivity activity;

	/**
	 * 预览流对象
	 */
	private Preview preview;

	/**
	 * 默认构造函数
	 * 
	 * @param activity
	 * @param local_preview
	 */
	public FaceDetectionEnabler(CameraActivity activity,
			Preview local_preview) {
		super();
		this.activity = activity;
		this.preview = local_preview;
	}

	@Override
	public final void run() {
		preview.setFaceDetection(true);
	}
}
