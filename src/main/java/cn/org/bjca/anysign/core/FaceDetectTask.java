/*
 * Runs face detection on the captured photo as a progress-dialog task and continues the capture
 * flow only when a face is found. doInBackground copies the input API's photo bitmap, counts up to
 * two faces and stores the count on the API. onPostExecute then sends the JPEG evidence to the
 * confirm listener, recycles the photo, and moves on to recognition or confirmation. When no face
 * is found, it instead shows the configured face prompt and goes no further.
 */
package cn.org.bjca.anysign.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.FaceDetector;
import android.view.Gravity;
import android.widget.Toast;

import cn.org.bjca.anysign.android.api.plugin.PUI.DialogProgressAsyncTask;
import cn.org.bjca.anysign.android.api.plugin.putils.BitmapUtil;

public final class FaceDetectTask extends DialogProgressAsyncTask {

	/**
	 * Gives access, through its touchListener, to the input API that owns the photo bitmap.
	 */
	private CameraPictureCallback pictureCallback;
	
	private String detectFaces() {
		
		// FaceDetector works only on RGB_565 bitmaps, hence the copy in that format, which leaves
		// the original photo for JPEG encoding.
		Bitmap tmpBitmap = BJCAAnySignAbsSingleInputApi.getPhotoBitmap(pictureCallback.touchListener.api).copy(Bitmap.Config.RGB_565, true);
		FaceDetector.Face[] faces = new FaceDetector.Face[2];
		
		FaceDetector faceDetector = new FaceDetector(tmpBitmap.getWidth(), tmpBitmap.getHeight(), 2);
		
		// findFaces fills at most two entries, matching both the array size and the maxFaces
		// argument.
		int numberOfFaceDetected = faceDetector.findFaces(tmpBitmap, faces);
		BJCAAnySignAbsSingleInputApi.setFaceCount(pictureCallback.touchListener.api, numberOfFaceDetected);
		
		if (BJCAAnySignAbsSingleInputApi.getFaceCount(pictureCallback.touchListener.api) > 0) {
			return "success";
		} else {
			return null;
		}
	}
	
	/**
	 * Takes the detection result, where non-null means at least one face was found.
	 */
	private void handleResult(String str) {
		if (str != null) {
			
			byte[] eviPic = BitmapUtil.getByteJpg(100, BJCAAnySignAbsSingleInputApi.getPhotoBitmap(pictureCallback.touchListener.api));
			if (BJCAAnySignAbsSingleInputApi.getConfirmListener(pictureCallback.touchListener.api) != null) {
				BJCAAnySignAbsSingleInputApi.getConfirmListener(pictureCallback.touchListener.api).onCameraConfirm(eviPic);
			}
			
			BJCAAnySignAbsSingleInputApi.getPhotoBitmap(pictureCallback.touchListener.api).recycle();
			
			if (BJCAAnySignAbsSingleInputApi.getSignatureObj(pictureCallback.touchListener.api).isdistinguish && (BJCAAnySignAbsSingleInputApi.getSignatureObj(pictureCallback.touchListener.api).ocrErrorTime <= 0 || BJCAAnySignAbsSingleInputApi.getOcrErrorCount() < BJCAAnySignAbsSingleInputApi.getSignatureObj(pictureCallback.touchListener.api).ocrErrorTime - 1)) {
				pictureCallback.touchListener.api.touchDistinguish();
			} else {
				pictureCallback.touchListener.api.confirm();
			}
			
		} else {
			Toast toast = Toast.makeText(BJCAAnySignAbsSingleInputApi.getContext(pictureCallback.touchListener.api), BJCAAnySignAbsSingleInputApi.getSignatureObj(pictureCallback.touchListener.api).checkfaceMarkedwords, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		
		super.onPostExecute(str);
	}
	
	/**
	 * context and text are passed on to DialogProgressAsyncTask.
	 */
	public FaceDetectTask(CameraPictureCallback pictureCallback, Context context, String text) {
		super(context, text);
		
		this.pictureCallback = pictureCallback;
	}

	@Override
	public final Object doInBackground(Object[] params) {
		// Returns the string "success" when one or more faces are found and null otherwise;
		// onPostExecute branches on that null.
		Bitmap tmpBitmap = BJCAAnySignAbsSingleInputApi.getPhotoBitmap(pictureCallback.touchListener.api).copy(Bitmap.Config.RGB_565, true);
		FaceDetector.Face[] faces = new FaceDetector.Face[2];
		
		FaceDetector faceDetector = new FaceDetector(tmpBitmap.getWidth(), tmpBitmap.getHeight(), 2);
		
		int numberOfFaceDetected = faceDetector.findFaces(tmpBitmap, faces);
		BJCAAnySignAbsSingleInputApi.setFaceCount(pictureCallback.touchListener.api, numberOfFaceDetected);
		
		if (BJCAAnySignAbsSingleInputApi.getFaceCount(pictureCallback.touchListener.api) > 0) {
			return "success";
		} else {
			return null;
		}
	}
	
	@Override
	public final void onPostExecute(Object result) {
		
		String str = (String) result;
		
		// The photo is recycled only after its JPEG bytes are taken, and only on this branch.
		if (str != null) {
			
			byte[] eviPic = BitmapUtil.getByteJpg(100, BJCAAnySignAbsSingleInputApi.getPhotoBitmap(pictureCallback.touchListener.api));
			if (BJCAAnySignAbsSingleInputApi.getConfirmListener(pictureCallback.touchListener.api) != null) {
				BJCAAnySignAbsSingleInputApi.getConfirmListener(pictureCallback.touchListener.api).onCameraConfirm(eviPic);
			}
			
			BJCAAnySignAbsSingleInputApi.getPhotoBitmap(pictureCallback.touchListener.api).recycle();
			
			// Same recognition limit rule: for example, ocrErrorTime 2 lets recognition run while
			// the error count is below 1.
			if (BJCAAnySignAbsSingleInputApi.getSignatureObj(pictureCallback.touchListener.api).isdistinguish && (BJCAAnySignAbsSingleInputApi.getSignatureObj(pictureCallback.touchListener.api).ocrErrorTime <= 0 || BJCAAnySignAbsSingleInputApi.getOcrErrorCount() < BJCAAnySignAbsSingleInputApi.getSignatureObj(pictureCallback.touchListener.api).ocrErrorTime - 1)) {
				pictureCallback.touchListener.api.touchDistinguish();
			} else {
				pictureCallback.touchListener.api.confirm();
			}
			
		} else {
			// With no face found, the toast shows checkfaceMarkedwords, and no evidence is sent
			// and no confirmation follows.
			Toast toast = Toast.makeText(BJCAAnySignAbsSingleInputApi.getContext(pictureCallback.touchListener.api), BJCAAnySignAbsSingleInputApi.getSignatureObj(pictureCallback.touchListener.api).checkfaceMarkedwords, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		
		super.onPostExecute(str);
	}
}
