/*
 * Runs android.media.FaceDetector on the captured bitmap in the background. It stores the face
 * count and a rejection flag on the activity. Back on the UI thread, it shows an alert with
 * rejectMsg when face detection is on and no face was found; the alert's button is handled by
 * RejectDialogListener.
 */
package cn.org.bjca.anysign.android.api.plugin;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.FaceDetector;
import android.view.Gravity;
import android.widget.TextView;

import cn.org.bjca.anysign.android.api.plugin.PUI.DialogProgressAsyncTask;
import cn.org.bjca.anysign.android.api.plugin.bean.Constants;

/**
 * 人脸识别异步任务
 */
public final class FaceDetectTask extends DialogProgressAsyncTask {
	/**
	 * 当前调用控件的logic的activity
	 */
	public final CameraActivity activity;

	/**
	 * 要进行人脸识别的bitmap
	 */
	private Bitmap bitmap;

	public FaceDetectTask(CameraActivity activity, Context context,
			String message, Bitmap bitmap) {
		super(context, message);
		this.activity = activity;
		this.bitmap = bitmap;
	}

	/*
	 * 在后台中做人脸检测，做完检测后，判断这张照片是否要排斥
	 */
	private String detectFaces() {
		PhotoObj params = CameraActivity.getPhotoObj(activity);
		// FaceDetector accepts only RGB_565 bitmaps, the config PictureTakenCallback decodes with,
		// and needs an even width. With a limit of 1 face, the count is 0 or 1.
		FaceDetector detector = new FaceDetector(bitmap.getWidth(), bitmap
				.getHeight(), 1);
		FaceDetector.Face[] faces = new FaceDetector.Face[1];
		CameraActivity.setFaceCount(activity, detector.findFaces(bitmap, faces));
		// Rejection needs both no face and forceRejectWhenNoFaces; with 0 faces and the flag
		// false, rejected stays false.
		if (CameraActivity.getFaceCount(activity) == 0
				&& params.forceRejectWhenNoFaces) {
			CameraActivity.setRejected(activity, true);
			return null;
		}
		CameraActivity.setRejected(activity, false);
		return null;
	}

	private void showRejectDialog(String result) {
		PhotoObj params = CameraActivity.getPhotoObj(activity);
		// This tests openFaceDetection rather than the rejection flag, so with detection on,
		// forcing off and 0 faces, the alert is shown but the photo is not rejected.
		if (params.openFaceDetection
				&& CameraActivity.getFaceCount(activity) == 0) {
			TextView messageView = (TextView) new AlertDialog.Builder(activity)
					.setMessage(params.rejectMsg).setPositiveButton(
							Constants.PHOTO_ALERT_BTN_OK,
							new RejectDialogListener(this)).show()
					.findViewById(android.R.id.message);
			// Centers the message text of the dialog that was just shown.
			messageView.setGravity(Gravity.CENTER);
		}
		// Always hands off to the base class's onPostExecute, whether or not the dialog appeared.
		super.onPostExecute(result);
	}

	@Override
	public final Object doInBackground(Object[] params) {
		return detectFaces();
	}

	@Override
	public final void onPostExecute(Object params) {
		String result = (String) params;
		showRejectDialog(result);
	}
}
