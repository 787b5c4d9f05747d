/*
 * Adapts confirm-listener callbacks from the signing UI to the result listener of a
 * BJCAAnySignSignatureActivity. On confirm it renders the signature view into the signature object
 * and into a result bitmap, then encodes the object's image. It fills the shared sign result,
 * reports it, and clears the view so that a repeated confirm does nothing. The cancel, dismiss,
 * camera and video callbacks either forward to the result listener or store evidence on the sign
 * result.
 */
package cn.org.bjca.anysign.core;

import android.graphics.Bitmap;

import cn.org.bjca.anysign.Interface.BJCAAnySignOnConfirmListener;
import cn.org.bjca.anysign.core.domain.BJCAAnySignAnySignBuild;

public final class ConfirmListener implements BJCAAnySignOnConfirmListener {

	private BJCAAnySignSignatureActivity activity;
	
	
	ConfirmListener(BJCAAnySignSignatureActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onCancel() {
		// The view is dropped before notifying, so a later onConfirm returns at its null check.
		BJCAAnySignSignatureActivity.setSignatureView(activity, null);
		if (BJCAAnySignSignatureActivity.getResultListener(activity) != null) {
			BJCAAnySignSignatureActivity.getResultListener(activity).onCancel();
		}
	}

	@Override
	public final void onConfirm() {
		if (BJCAAnySignSignatureActivity.getSignatureView(activity) == null) {
			return ;
		}
		
		BJCAAnySignSignatureObj signObj = BJCAAnySignSignatureActivity.getSignatureObj(activity);
		float ratio = BJCAAnySignSignatureActivity.getDeviceMetrics(activity).getDpToPixalRatio();

		try {
			Bitmap bitmap;
			// Below a dp-to-pixel ratio of 2.9 the stored signature uses SIG_SCALE_RATIO while the
			// reported bitmap stays at scale 1; at 2.9 and above both use scale 1, with the
			// reported bitmap being a separate copy.
			if (ratio < 2.9f) {
				signObj.signature = BJCAAnySignSignatureActivity.getSignatureView(activity).scaleSignature(BJCAAnySignAnySignBuild.SIG_SCALE_RATIO);
				bitmap = BJCAAnySignSignatureActivity.getSignatureView(activity).scaleSignature(1.0f);
			} else {
				signObj.signature = BJCAAnySignSignatureActivity.getSignatureView(activity).scaleSignature(1.0f);
				bitmap = signObj.signature.copy(Bitmap.Config.ARGB_8888, true);
			}
			
			signObj.encodeImage();

			if (BJCAAnySignSignatureActivity.getResultListener(activity) != null) {
				BJCAAnySignSignatureActivity.getSignResult(activity).resultCode = 0;
				BJCAAnySignSignatureActivity.getSignResult(activity).signature = bitmap;
				if (signObj.enableSignatureRecording) {
					// Recorded points are split on newlines, giving one stack entry per line.
					BJCAAnySignSignatureActivity.getSignResult(activity).pointStack = signObj.pointStrackString.split("\n");
				}
				BJCAAnySignSignatureActivity.getResultListener(activity).onSignResult(BJCAAnySignSignatureActivity.getSignResult(activity));
			}

			signObj.pointStrackString = null;
			signObj.signature = null;
			BJCAAnySignSignatureActivity.setSignatureView(activity, null);

		} catch (Throwable e) {
			String string = e.getMessage();
			if (string != null) {
				AnySignSignatureManager.logStackTrace(string);
			}
			
			// Only an OutOfMemoryError is reported, with result code 31000404; other throwables
			// are logged by message alone and no result is sent.
			if (e instanceof OutOfMemoryError) {
				if (BJCAAnySignSignatureActivity.getResultListener(activity) != null) {
					BJCAAnySignSignatureActivity.getSignResult(activity).resultCode = 31000404;
					BJCAAnySignSignatureActivity.getResultListener(activity).onSignResult(BJCAAnySignSignatureActivity.getSignResult(activity));
				}
			}
		}
	}

	@Override
	public final void onDismiss() {
		
		if (BJCAAnySignSignatureActivity.getResultListener(activity) != null) {
			BJCAAnySignSignatureActivity.getResultListener(activity).onClear();
		}
	}
	

	@Override
	public final void onCameraConfirm(byte[] data) {
		// Evidence fields are only written here, and only when both the result and the data are
		// non-null; the result listener is not called.
		if (BJCAAnySignSignatureActivity.getSignResult(activity) != null && data != null) {
			BJCAAnySignSignatureActivity.getSignResult(activity).eviPic = data;
		}
	}

	@Override
	public final void onVideoConfirm(String videoBase64StrArray) {
		if (BJCAAnySignSignatureActivity.getSignResult(activity) != null && videoBase64StrArray != null) {
			BJCAAnySignSignatureActivity.getSignResult(activity).eviVideo = videoBase64StrArray;
		}
	}
}
