/*
 * Forwards each text-change notification to SignPad.onTextChanged for the pad it was built with.
 */
package cn.org.bjca.anysign.android.api.core;

import cn.org.bjca.anysign.core.UI.Interface.MyTextChangeListener;

public class PadTextChangeListener implements MyTextChangeListener {

    public final SignPad pad;

    public PadTextChangeListener(SignPad signPad) {
        pad = signPad;
    }

    @Override
    public void onMyTextChange() {
        SignPad.onTextChanged(pad);
    }
}
