/*
 * Handles the input timeout of a single-input signature. Once drawn strokes exist, it uses the
 * text length, the required word count and the recognition error limit to choose which message to
 * post to the input API's handler. Message 1 carries two scaled copies of the captured strokes.
 * Message 4 is posted when enough input already exists, and message 6 when recognition is on and
 * still under its error limit.
 */
package cn.org.bjca.anysign.core;

import android.graphics.Bitmap;
import android.os.Message;

import cn.org.bjca.anysign.Interface.OnInputTimeUpListener;

import java.util.ArrayList;
import java.util.List;

public final class InputTimeUpHandler implements OnInputTimeUpListener {

	private BJCAAnySignAbsSingleInputApi activity;
	
	public InputTimeUpHandler(BJCAAnySignAbsSingleInputApi activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onInputTimeUp() {

		if (!BJCAAnySignAbsSingleInputApi.getSignView(activity).isDrawn) {
			return ;
		}
		
		// Cleared first so that a later timeout does not handle the same strokes twice.
		BJCAAnySignAbsSingleInputApi.getSignView(activity).isDrawn = false;

		Message msg;
		// Both positions are divided by 4: with a required count of 3, a selection start of 8 and
		// a length of 8 both give 2 and stay below it, while a length of 12 gives 3 and leads to
		// message 4.
		if (BJCAAnySignAbsSingleInputApi.getEditText(activity).getSelectionStartWithoutLineBreak() / 4 < BJCAAnySignAbsSingleInputApi.getRequiredWordCount(activity) && 
				BJCAAnySignAbsSingleInputApi.getEditText(activity).getEditableWithoutLineBreak().length() / 4 < BJCAAnySignAbsSingleInputApi.getRequiredWordCount(activity)) {
			if (!BJCAAnySignAbsSingleInputApi.getSignatureObj(activity).isdistinguish || !BJCAAnySignOCRObj.getSingleton().PHONE_DIS ||
					 (BJCAAnySignAbsSingleInputApi.getSignatureObj(activity).ocrErrorTime > 0 && BJCAAnySignAbsSingleInputApi.getOcrErrorCount() >= BJCAAnySignAbsSingleInputApi.getSignatureObj(activity).ocrErrorTime - 1)) {
				// With recognition on, this is reached only when the error limit is hit, for
				// example ocrErrorTime 3 with a count of 2; the count then resets to 0.
				if (BJCAAnySignAbsSingleInputApi.getSignatureObj(activity).isdistinguish && BJCAAnySignOCRObj.getSingleton().PHONE_DIS &&
					BJCAAnySignAbsSingleInputApi.getOcrErrorCount() >= BJCAAnySignAbsSingleInputApi.getSignatureObj(activity).ocrErrorTime - 1) {
					BJCAAnySignAbsSingleInputApi.setOcrErrorCount(0);
				}
				
				Bitmap finalBitmap;
				try {
					finalBitmap = BJCAAnySignAbsSingleInputApi.getSignView(activity).getFixedBitmap();
				} catch (Throwable e) {
					// isDrawn is set again, so a failed capture keeps these strokes for the next
					// timeout instead of dropping them.
					BJCAAnySignAbsSingleInputApi.getSignView(activity).isDrawn = true;
					return ;
				}
				
				BJCAAnySignAbsSingleInputApi.getSignView(activity).resetCorners();
				// Two sizes are built from the same captured bitmap, one at the API's default
				// width and height and one at the signature object's single size, and they are
				// added to msg.obj in that order.
				Bitmap palKeliu = activity.createScaledBitmap(finalBitmap.getWidth(), finalBitmap.getHeight(), BJCAAnySignAbsSingleInputApi.getDefaultWidth(), BJCAAnySignAbsSingleInputApi.getDefaultHeight());
				Bitmap orgSign = activity.createScaledBitmap(finalBitmap.getWidth(), finalBitmap.getHeight(), BJCAAnySignAbsSingleInputApi.getSignatureObj(activity).single_width, BJCAAnySignAbsSingleInputApi.getSignatureObj(activity).single_height);
				
				List<Bitmap> objs = new ArrayList<Bitmap>();
				objs.add(palKeliu);
				objs.add(orgSign);

				msg = BJCAAnySignAbsSingleInputApi.getHandler(activity).obtainMessage();
				msg.what = 1;
				msg.obj = objs;
			} else {
				msg = BJCAAnySignAbsSingleInputApi.getHandler(activity).obtainMessage();
				msg.what = 6;
			}
		} else {
			msg = BJCAAnySignAbsSingleInputApi.getHandler(activity).obtainMessage();
			msg.what = 4;
		}
		BJCAAnySignAbsSingleInputApi.getHandler(activity).sendMessage(msg);
	}	
}
