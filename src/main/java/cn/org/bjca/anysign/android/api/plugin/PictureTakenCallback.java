/*
 * Decodes the captured image bytes into a bitmap, stores it on the activity as the photo bitmap
 * and clears the busy flag.
 */
package cn.org.bjca.anysign.android.api.plugin;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Build;

public final class PictureTakenCallback implements Camera.PictureCallback {

	/** 拍照所在的activity */
	private CameraActivity activity;

	public PictureTakenCallback(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressLint("NewApi")
	public final void onPictureTaken(byte[] data,
			Camera camera) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// inMutable exists only from API 11 (HONEYCOMB), so older devices get an immutable bitmap.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			opt.inMutable = true;
		}
		// RGB_565 uses 2 bytes per pixel instead of 4; a 3264x2448 image takes about 16 MB instead
		// of about 32 MB, and it is the format FaceDetector requires.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		// decodeByteArray returns null for data it cannot decode, so the stored photo bitmap can
		// be null.
		CameraActivity.setPhotoBitmap(activity, BitmapFactory.decodeByteArray(
				data, 0, data.length,
				opt));
		if (!CameraActivity.isBusy(activity)) {
			CameraActivity.setSavedBitmap(activity, CameraActivity
					.getSavedBitmap(activity));
		}
		// Busy is cleared whether or not decoding succeeded.
		CameraActivity.setBusy(activity, false);
	}
}
