/*
 * Runnable that switches on face detection for the input API's camera preview when run.
 */
package cn.org.bjca.anysign.core;

public final class FaceDetectionEnabler implements Runnable {

	private BJCAAnySignAbsSingleInputApi activity;
	
	public FaceDetectionEnabler(BJCAAnySignAbsSingleInputApi activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		
		BJCAAnySignAbsSingleInputApi.getCameraPreview(activity).setFaceDetection(true);
	}
}
