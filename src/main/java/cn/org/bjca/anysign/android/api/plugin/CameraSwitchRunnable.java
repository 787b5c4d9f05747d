/*
 * Re-enables face detection on the preview after a camera switch and copies the preview's current
 * camera id back into the activity. It reaches both through the public final fields of
 * CameraSwitchListener.
 */
package cn.org.bjca.anysign.android.api.plugin;

/**
 * 切换摄像头后，将执行此Runnable重新开启人脸检测
 */
public final class CameraSwitchRunnable implements Runnable {

	/**
	 * 启动这个Runnable的监听器
	 */
	private CameraSwitchListener host;

	/**
	 * @param host
	 */
	public CameraSwitchRunnable(CameraSwitchListener host) {
		super();
		this.host = host;
	}

	@Override
	public final void run() {
		this.host.preview.setFaceDetection(true);
		CameraActivity.setCameraId(host.activity, this.host.preview
				.getCameraId());
	}

}
