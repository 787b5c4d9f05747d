/*
 * Receives the captured JPEG and decodes it into the input API's photo bitmap. It then either
 * hands the photo to FaceDetectTask or finishes the evidence step itself. In that case the JPEG
 * bytes go to the confirm listener, the photo is recycled, and the flow moves on to recognition or
 * confirmation.
 */
package cn.org.bjca.anysign.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Build;

import cn.org.bjca.anysign.android.api.plugin.bean.Constants;
import cn.org.bjca.anysign.android.api.plugin.putils.BitmapUtil;

public final class CameraPictureCallback implements Camera.PictureCallback {

	public final CaptureTouchListener touchListener;
	
	public CameraPictureCallback(CaptureTouchListener activity) {
		
		this.touchListener = activity;
	}

	@Override
	public final void onPictureTaken(byte[] data, Camera camera) {
		Camera.Parameters params = camera.getParameters();
		params.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_DAYLIGHT);
		camera.setParameters(params);
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inMutable exists only from Honeycomb on, so older devices get an immutable RGB_565
		// bitmap.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			options.inMutable = true;
		}
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		
		BJCAAnySignAbsSingleInputApi.setPhotoBitmap(touchListener.api, BitmapFactory.decodeByteArray(data, 0, data.length, options));
		
		// With face detection on, FaceDetectTask performs the remaining steps once a face is
		// found, and returning here keeps the photo bitmap unrecycled for that task to read.
		if (BJCAAnySignAbsSingleInputApi.getSignatureObj(touchListener.api).openFaceDetection) {
			new FaceDetectTask(this, BJCAAnySignAbsSingleInputApi.getContext(touchListener.api), Constants.PHOTO_ALERT_PROCESSING_PIC).execute(new String[] {""});
			return ;
		}
		byte[] eviPic = BitmapUtil.getByteJpg(100, BJCAAnySignAbsSingleInputApi.getPhotoBitmap(touchListener.api));
		if (BJCAAnySignAbsSingleInputApi.getConfirmListener(touchListener.api) != null) {
			BJCAAnySignAbsSingleInputApi.getConfirmListener(touchListener.api).onCameraConfirm(eviPic);
		}
		
		BJCAAnySignAbsSingleInputApi.getPhotoBitmap(touchListener.api).recycle();
		
		// Recognition runs only while errors stay under the limit: with ocrErrorTime 3, an error
		// count of 1 (below 2) calls touchDistinguish and 2 calls confirm; ocrErrorTime 0 or less
		// means no limit.
		if (BJCAAnySignAbsSingleInputApi.getSignatureObj(touchListener.api).isdistinguish && (BJCAAnySignAbsSingleInputApi.getSignatureObj(touchListener.api).ocrErrorTime <= 0 || BJCAAnySignAbsSingleInputApi.getOcrErrorCount() < BJCAAnySignAbsSingleInputApi.getSignatureObj(touchListener.api).ocrErrorTime - 1)) {
			touchListener.api.touchDistinguish();
		} else {
			touchListener.api.confirm();
		}
	}
}
