/*
 * ViewHolder for the load-more footer. The constructor finds the footer_loadmore container inside
 * the inflated view, and showMore and hideMore switch that container between visible and gone. The
 * view passed in must contain that id, because both methods use the stored container.
 */
package com.garnonia.recorder.base;

import android.view.View;
import android.widget.LinearLayout;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import com.garnonia.sdkbuilder.R;

/**
 * description: 加载更多的尾部ViewHolder，控制加载更多布局的显示和隐藏。
 */
public class PaRecoredFootertViewHolder extends PaRecoredBaseRecyclerViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout mLinearLayout;

    public PaRecoredFootertViewHolder(View view) {
        super(view);
        this.mLinearLayout = (LinearLayout) view.findViewById(R.id.footer_loadmore);
    }

    public void showMore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4596, new Class[0], void.class).isSupported) {
            return;
        }
        mLinearLayout.setVisibility(View.VISIBLE);
    }

    public void hideMore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4597, new Class[0], void.class).isSupported) {
            return;
        }
        mLinearLayout.setVisibility(View.GONE);
    }
}
