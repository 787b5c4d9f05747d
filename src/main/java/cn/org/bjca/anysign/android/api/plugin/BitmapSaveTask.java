/*
 * A Runnable that writes the accepted bitmap as a JPEG at quality 100 to the activity's save path.
 * It then reports through the CameraCallback registered in CameraCallbackHolder: true after a
 * successful write, false on any exception.
 */
package cn.org.bjca.anysign.android.api.plugin;

import android.graphics.Bitmap;

import cn.org.bjca.anysign.android.api.plugin.pcore.camera.CameraCallbackHolder;
import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Interface.CameraCallback;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 照片保存
 */
public final class BitmapSaveTask implements Runnable {

	/** 当前控件logic的activity */
	private CameraActivity activity;

	/** 要储存的bitmap */
	private Bitmap bitmap;

	/**
	 * 默认构造函数
	 * 
	 * @param activity
	 * @param bitmap
	 */
	public BitmapSaveTask(CameraActivity activity, Bitmap bitmap) {
		super();
		this.activity = activity;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() {
		try {
			File file = new File(CameraActivity.getSavePath(activity));
			// If the file already exists, createNewFile does nothing and the stream below
			// overwrites it.
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			try {
				this.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
			} finally {
				fos.close();
			}
			// Busy is cleared only after the file has been written and closed.
			CameraActivity.setBusy(activity, false);
			CameraCallback callback = CameraCallbackHolder.getInstance()
					.getCallback();
			// If no callback is registered, the result is not reported anywhere.
			if (callback != null) {
				callback.onCameraResult(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			CameraCallback callback = CameraCallbackHolder.getInstance()
					.getCallback();
			if (callback != null) {
				callback.onCameraResult(false);
			}
		}
	}
}
