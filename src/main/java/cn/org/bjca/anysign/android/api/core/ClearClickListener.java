/*
 * Click handler that wipes the strokes on the pad's drawing view, and does nothing when the pad
 * has no drawing view.
 */
package cn.org.bjca.anysign.android.api.core;

import android.view.View;

public class ClearClickListener implements View.OnClickListener {

    public final SignPad pad;

    public ClearClickListener(SignPad signPad) {
        pad = signPad;
    }

    @Override
    public void onClick(View v) {
        if(SignPad.getDrawingView(pad)!=null){
            SignPad.getDrawingView(pad).clearDrawing();
        }
    }
}
