/*
 * Handles touches on the confirm, cancel and delete buttons of a single-input signature view. It
 * reads and changes shared state on the given BJCAAnySignAbsSingleInputApi through that class's
 * static accessors. Each button acts only on ACTION_UP. Confirm checks that enough input exists,
 * then either confirms or posts a handler message. Cancel notifies the confirm listener and
 * dismisses input, and delete removes one character together with the stored bitmap at the
 * matching index.
 */
package cn.org.bjca.anysign.core;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

public final class ButtonTouchListener implements View.OnTouchListener {

	private Button confirmButton;
	private Button cancelButton;
	private ImageButton deleteButton;
	
	private BJCAAnySignAbsSingleInputApi api;
	
	public ButtonTouchListener(BJCAAnySignAbsSingleInputApi api, Button confirmButton, Button cancelButton,
			ImageButton deleteButton) {
		
		this.api = api;
		
		this.confirmButton = confirmButton;
		this.cancelButton = cancelButton;
		this.deleteButton = deleteButton;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {

		if (view.equals(confirmButton)) {
			// Consuming ACTION_DOWN is what makes Android deliver the later ACTION_UP to this
			// listener; moves and other non-UP actions are also consumed and otherwise ignored.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				return true;
			}
			
			if (event.getAction() != MotionEvent.ACTION_UP) {
				return true;
			}
			
			if (BJCAAnySignAbsSingleInputApi.getEditText(api).length() == 0 || BJCAAnySignAbsSingleInputApi.isInputInvalid(api)) {
				Toast.makeText(BJCAAnySignAbsSingleInputApi.getContext(api), "请输入签名信息", Toast.LENGTH_SHORT).show();
				return false;
			}
			
			// The length is divided by 4 with integer division: with a required count of 2, a
			// length of 8 gives 2 and confirms, while 7 gives 1 and posts message 5 instead.
			if (BJCAAnySignAbsSingleInputApi.getEditText(api).getEditableText().length() / 4 >= BJCAAnySignAbsSingleInputApi.getRequiredWordCount(api)) {
				BJCAAnySignAbsSingleInputApi.setConfirmClicked(api, true);
				api.isConfirmed = true;
				
				api.confirm();
			} else {
				Message msg = BJCAAnySignAbsSingleInputApi.getHandler(api).obtainMessage();
				msg.what = 5;
				BJCAAnySignAbsSingleInputApi.getHandler(api).sendMessage(msg);
			}
		} else if (view.equals(cancelButton)) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				return true;
			} 
			
			if (event.getAction() != MotionEvent.ACTION_UP) {
				return true;
			}
			
			if (BJCAAnySignAbsSingleInputApi.getConfirmListener(api) != null) {
				BJCAAnySignAbsSingleInputApi.getConfirmListener(api).onCancel();
			}
			BJCAAnySignAbsSingleInputApi.dismissInput(api);
			return true;
		} else if (view.equals(deleteButton)) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				return true;
			} 
			
			if (event.getAction() != MotionEvent.ACTION_UP) {
				return true;
			}
			
			if (BJCAAnySignAbsSingleInputApi.getEditText(api).delete()) {
				// The bitmap index is the selection start without line breaks divided by 4, so a
				// selection start of 8 removes the bitmap at index 2.
				int index = BJCAAnySignAbsSingleInputApi.getEditText(api).getSelectionStartWithoutLineBreak() / 4;
				
				BJCAAnySignAbsSingleInputApi.getSignView(api).clearDrawing();
				BJCAAnySignAbsSingleInputApi.getCharBitmaps(api).remove(index);
			}
		}
		
		return false;
	}
}
