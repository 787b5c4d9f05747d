/*
 * A text view whose font size comes from a float stored under "VoiceTxtSize" in the "pa_recorded"
 * preferences; the size is read on construction and again each time its onSaveClick callback runs.
 */
package com.garnonia.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.garnonia.base.dialogfgt.VoiceTxtSizeDialogFgt;
import com.garnonia.base.utils.SPUtils;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

public class VoiceTipTxtView extends AppCompatTextView implements VoiceTxtSizeDialogFgt.OnSizeSaveListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public VoiceTipTxtView(Context context) {
        super(context);
        initSize();
    }

    public VoiceTipTxtView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initSize();
    }

    public VoiceTipTxtView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initSize();
    }

    private void initSize() {
        // If PatchProxy reports the call as handled, the body is skipped and the stored size is
        // not applied here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3689, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The single-float setTextSize takes the value in sp units, so with nothing saved the text
        // is 16sp.
        setTextSize(SPUtils.getInstance(getContext(), "pa_recorded").getFloat("VoiceTxtSize", 16.0f));
    }

    @Override // com.garnonia.base.dialogfgt.VoiceTxtSizeDialogFgt.OnSizeSaveListener
    public void onSaveClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3690, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The callback carries no size, so the view re-reads storage and shows whatever value was
        // persisted.
        initSize();
    }
}
