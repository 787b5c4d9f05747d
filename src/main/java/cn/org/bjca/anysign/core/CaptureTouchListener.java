/*
 * Routes touches on the capture screen of the single-input API. The tip view acts as the submit
 * control, the capture layout and capture button both clear the drawing and dismiss, and the
 * cancel text cancels. Submitting first requires drawn strokes. It then either takes a camera
 * picture, whose callback continues the flow, or goes straight to recognition, video evidence or
 * confirmation.
 */
package cn.org.bjca.anysign.core;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public final class CaptureTouchListener implements View.OnTouchListener {

	private TextView tipView;
	private RelativeLayout captureLayout;
	private ImageButton captureButton;
	private TextView cancelText;
	
	public final BJCAAnySignAbsSingleInputApi api;
	
	public CaptureTouchListener(BJCAAnySignAbsSingleInputApi activity,
			TextView tipView, RelativeLayout captureLayout, ImageButton captureButton,
			TextView cancelText) {
		
		super();
		
		this.api = activity;
		this.tipView = tipView;
		this.captureLayout = captureLayout;
		this.captureButton = captureButton;
		this.cancelText = cancelText;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {

		if (view.equals(tipView)) {
			// ignore repeated touches within one second
			if (System.currentTimeMillis() - BJCAAnySignAbsSingleInputApi.getLastClickTime(api) < 1000) {
				return false;
			}
			// The click time is stored before the checks below, so even a rejected submit restarts
			// the one-second window.
			BJCAAnySignAbsSingleInputApi.setLastClickTime(api, System.currentTimeMillis());
			
			if (BJCAAnySignAbsSingleInputApi.getSignView(api) == null) {
				return false;
			}
			if (!BJCAAnySignAbsSingleInputApi.getSignView(api).isDrawn) {
				Toast toast = Toast.makeText(BJCAAnySignAbsSingleInputApi.getContext(api), "请输入签名信息", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return false;
			}
			
			if (BJCAAnySignAbsSingleInputApi.isCameraEnabled(api)) {
				// CameraPictureCallback continues with recognition or confirmation once the photo
				// arrives, so nothing more happens here.
				BJCAAnySignAbsSingleInputApi.getCameraView(api).takePicture(null, new CameraPictureCallback(CaptureTouchListener.this));
				return false;
			} else {
				
				// Same recognition limit as in CameraPictureCallback: an ocrErrorTime at or below
				// 0 sends every submit to touchDistinguish while isdistinguish is set.
				if (BJCAAnySignAbsSingleInputApi.getSignatureObj(api).isdistinguish && (BJCAAnySignAbsSingleInputApi.getSignatureObj(api).ocrErrorTime <= 0 || BJCAAnySignAbsSingleInputApi.getOcrErrorCount() < BJCAAnySignAbsSingleInputApi.getSignatureObj(api).ocrErrorTime - 1)) {
					api.touchDistinguish();
				} else {
					
					// Input is disabled before finishing so no further strokes are taken; with
					// video enabled, the recorder is stopped, when present, before touchVideoData
					// is called.
					BJCAAnySignAbsSingleInputApi.setInputEnabled(api, false);
					
					if (BJCAAnySignAbsSingleInputApi.isVideoEnabled(api)) {
						if (BJCAAnySignAbsSingleInputApi.getVideoRecorder(api) != null) {
							BJCAAnySignAbsSingleInputApi.getVideoRecorder(api).stopVideo();
						}
						
						api.touchVideoData();
					} else {
						api.confirm();
					}
				}
			}

		} else if (view.equals(captureLayout)) {
			BJCAAnySignAbsSingleInputApi.getSignView(api).clearDrawing();
			api.dismiss();
			
			return true;
		} else if (view.equals(captureButton)) {
			BJCAAnySignAbsSingleInputApi.getSignView(api).clearDrawing();
			api.dismiss();
			
			return true;
		} else if (view.equals(cancelText)) {
			api.cancel();
			return true;
		}
		
		return false;
	}
}
