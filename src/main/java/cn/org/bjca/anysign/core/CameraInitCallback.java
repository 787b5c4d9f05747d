/*
 * Camera plugin callback that records on the single-input API whether camera initialisation
 * succeeded, through that class's static camera-ready setter.
 */
package cn.org.bjca.anysign.core;

import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Interface.CameraCallback;

public final class CameraInitCallback implements CameraCallback {

	/**
	 * The input API whose camera-ready flag onCamerInit sets.
	 */
	private BJCAAnySignAbsSingleInputApi activity;
	
	public CameraInitCallback(BJCAAnySignAbsSingleInputApi activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onCameraResult(boolean saved) {
		
	}

	@Override
	public final void onCamerInit(boolean success) {
		// The camera-ready flag simply follows success.
		if (success) {
			BJCAAnySignAbsSingleInputApi.setCameraReady(activity, true);
		} else {
			BJCAAnySignAbsSingleInputApi.setCameraReady(activity, false);
		}
	}
}
