/*
 * Shows a file view whose result handling, unless PatchProxy takes over, resets the file view and
 * then calls FileShowView's showFailureView with currentFailureCommand, the result code, 7 and the
 * result text.
 */
package com.telravo.multicertification.control.view;

import android.content.Context;
import android.util.AttributeSet;

import com.garnonia.base.bean.Command;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

public class JalnoZaView extends FileShowView {
    public static ChangeQuickRedirect patchRedirect;

    public JalnoZaView(Context context) {
        super(context);
    }

    public JalnoZaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JalnoZaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void handleResult(String resultCode, String resultStr) {
        if (PatchProxy.proxy(new Object[]{resultCode, resultStr}, this, patchRedirect, false, 2347, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        super.resetFileView();
        super.showFailureView(this.currentFailureCommand, resultCode, 7, resultStr);
    }

    @Override
    public void dispatchCommand(Command command) {
        if (PatchProxy.proxy(new Object[]{command}, this, patchRedirect, false, 2346, new Class[]{Command.class}, void.class).isSupported) {
            return;
        }
        // Adds only the PatchProxy check before FileShowView's own dispatchCommand.
        super.dispatchCommand(command);
    }
}
