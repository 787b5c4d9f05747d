/*
 * Touch handler shared by the pad's OK, cancel and delete buttons: a press swaps in the skin's
 * pressed image, and a release restores the normal image and performs the action. OK confirms only
 * when the input field is non-empty, the pad is unlocked and enough entries are written; cancel
 * resets the pad and notifies the callback; delete removes an entry together with its stroke.
 * Returning true on press keeps the rest of the gesture coming to this listener.
 */
package cn.org.bjca.anysign.android.api.core;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

public class SignButtonTouchListener implements View.OnTouchListener {

    public final SignPad pad;

    public final ImageButton okButton;

    public final ImageButton cancelButton;

    public final ImageButton deleteButton;

    public SignButtonTouchListener(SignPad signPad, ImageButton imageButtonOK,
                                   ImageButton imageButtonCancel, ImageButton imageButtonDelete) {
        pad = signPad;
        okButton= imageButtonOK;
        cancelButton = imageButtonCancel;
        deleteButton = imageButtonDelete;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(v.equals(okButton)){
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                v.setBackground(SignPad.getSkin(pad).getOKP());
            }else{
                if(event.getAction() == MotionEvent.ACTION_UP){
                    v.setBackground(SignPad.getSkin(pad).getOK());
                    // An empty field or a locked pad turns the release into a no-op apart from
                    // restoring the image.
                    if(SignPad.getInputField(pad).length() == 0 || SignPad.isLocked(pad)){
                        return false;
                    }
                    // Every four positions of editable text count as one entry; e.g. with max
                    // length 3, a text length of 8 gives 2 and posts message 5 to the pad's
                    // handler instead of confirming, while 12 gives 3 and proceeds.
                    if(SignPad.getInputField(pad).getEditableText().length()/4 < SignPad.getMaxLength(pad)){
                       Message message = SignPad.getHandler(pad).obtainMessage();
                        message.what = 5;
                        SignPad.getHandler(pad).sendMessage(message);
                        return false;
                    }
                    // Both flags are set before onConfirm, and reset runs only after it returns,
                    // so the callback reads the pad before it is reset.
                    SignPad.setConfirmed(pad, true);
                    pad.submitted = true;
                    // delegate OK event to callback
                    if(SignPad.getCallback(pad) != null){
                        SignPad.getCallback(pad).onConfirm();
                    }
                    SignPad.reset(pad);
                    return false;
                }else{
                    return true;
                }
            }
        }else if(v.equals(cancelButton)){
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                v.setBackground(SignPad.getSkin(pad).getCancelP());
            }else{
                if(event.getAction() == MotionEvent.ACTION_UP){
                    v.setBackground(SignPad.getSkin(pad).getCancel());
                    // Cancel resets the pad before notifying the callback, the reverse of the
                    // order used on confirm.
                    SignPad.reset(pad);
                    if(SignPad.getCallback(pad) != null){
                        SignPad.getCallback(pad).onCancel();
                    }
                }else{
                    return true;
                }
            }
        }else if(v.equals(deleteButton)){
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                v.setBackground(SignPad.getSkin(pad).getDeleteP());
            }else{
                if(event.getAction() == MotionEvent.ACTION_UP){
                    v.setBackground(SignPad.getSkin(pad).getDelete());
                    // Delete is ignored while the pad is disabled or a stroke is being written,
                    // and the touch is then consumed.
                    if(!SignPad.isDisabled(pad) && !(SignPad.getDrawingView(pad).isWriting)){
                        if (SignPad.getInputField(pad).delete()) {
                            SignPad.getDrawingView(pad).clearDrawing();
                            // The selection start after the deletion, counted without line breaks
                            // and divided by four, picks the stroke to drop, e.g. 8 removes stroke
                            // 2, keeping strokes aligned with entries.
                            int index = SignPad.getInputField(pad).getSelectionStartWithoutLineBreak() / 4;
                            SignPad.getStrokes(pad).remove(index);
                        }
                        // The undo state is refreshed after any delete attempt, even when nothing
                        // was removed.
                        SignPad.getUndoManager(pad).update();
                        return false;
                    }else{
                        return true;
                    }
                }else{
                    return true;
                }
            }
        }else{
            // Views other than the three buttons are left unhandled.
            return false;
        }
        return true;
    }
}
