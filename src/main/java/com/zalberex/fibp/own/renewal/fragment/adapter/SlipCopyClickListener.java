/*
 * Copies a policy's deal number to the system clipboard when the row's copy button is tapped, then
 * confirms with a short toast. The context comes from the adapter, and the row's share and copy
 * views are held alongside the policy bean.
 */
package com.zalberex.fibp.own.renewal.fragment.adapter;

import android.widget.Toast;
import android.content.Context;
import android.content.ClipboardManager;
import android.content.ClipData;
import android.view.View;

import com.zalberex.fibp.own.renewal.fragment.bean.InsuraSlipBean;

public class SlipCopyClickListener implements View.OnClickListener {
    public final View firstView;
    public final View secondView;
    public final CustomSlipAdapter adapter;
    public final InsuraSlipBean.SlipBean bean;

    public SlipCopyClickListener(CustomSlipAdapter adapter, View firstView, View secondView,
            InsuraSlipBean.SlipBean bean) {
        this.adapter = adapter;
        this.firstView = firstView;
        this.secondView = secondView;
        this.bean = bean;
    }

    /**
     * Copies the policy number.
     */
    @Override
    public void onClick(View v) {
        Context context = CustomSlipAdapter.getCopyContext(adapter);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip holds plain text labelled dealNo and replaces whatever the clipboard held
        // before.
        clipboard.setPrimaryClip(ClipData.newPlainText("dealNo", bean.getDealNo()));
        // The confirmation text is fixed and does not include the number that was copied.
        Toast.makeText(context, "保单号已复制", Toast.LENGTH_SHORT).show();
    }
}
