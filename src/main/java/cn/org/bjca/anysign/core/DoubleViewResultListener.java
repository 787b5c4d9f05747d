/*
 * Bridges the double-view signing screen to the activity's result listener. On confirm it composes
 * the collected scaled bitmaps and points into one signature sized from the signature object,
 * converts the final points, and reports the bitmap with result code 0. Cancel forwards as
 * onCancel and delete forwards as onClear.
 */
package cn.org.bjca.anysign.core;

import android.graphics.Bitmap;

import cn.org.bjca.anysign.core.UI.Interface.BJCAAnySignDoubleViewListener;
import cn.org.bjca.anysign.core.domain.ScaleBitmapAndPoints;
import cn.org.bjca.anysign.core.utils.BJCAAnysignUtils;

import java.util.ArrayList;

public final class DoubleViewResultListener implements BJCAAnySignDoubleViewListener {

	private BJCAAnySignSignatureActivity activity;
	
	
	DoubleViewResultListener(BJCAAnySignSignatureActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onCancel() {
		if (BJCAAnySignSignatureActivity.getResultListener(activity) != null) {
			BJCAAnySignSignatureActivity.getResultListener(activity).onCancel();
		}
		
	}

	@Override
	public final void onConfirm(ArrayList<ScaleBitmapAndPoints> array) {
		BJCAAnysignUtils dualViewUtil = new BJCAAnysignUtils(activity);
		// single_width and single_height are cast to int, so fractional sizes are truncated; for
		// example, 300.8 becomes 300.
		Bitmap bitmap = dualViewUtil.finalBitmap(array,(int)BJCAAnySignSignatureActivity.getSignatureObj(activity).single_width,(int) BJCAAnySignSignatureActivity.getSignatureObj(activity).single_height,BJCAAnySignSignatureActivity.getSignatureObj(activity).doubleViewLineWords,BJCAAnySignSignatureActivity.getSignatureObj(activity).penColor);
		
		dualViewUtil.changeCCryptoPoints(dualViewUtil.getFinalPoints());
		
		// The bitmap and converted points are built even when no result listener is set; only the
		// report is skipped.
		if (BJCAAnySignSignatureActivity.getResultListener(activity) != null) {
			BJCAAnySignSignatureActivity.getSignResult(activity).signature = bitmap;
			BJCAAnySignSignatureActivity.getSignResult(activity).resultCode = 0;
			BJCAAnySignSignatureActivity.getResultListener(activity).onSignResult(BJCAAnySignSignatureActivity.getSignResult(activity));
			
		}
	}

	@Override
	public final void onDelete() {
		if (BJCAAnySignSignatureActivity.getResultListener(activity) != null) {
			BJCAAnySignSignatureActivity.getResultListener(activity).onClear();
		}
	}
}
