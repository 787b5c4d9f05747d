/*
 * Click handler that bindItem sets on each panel cell, holding the cell's adapter, holder and
 * bound position. It reads the adapter's item listener at click time, so a listener set after
 * binding still applies, and it does nothing while none is set.
 */
package com.zalberex.fibp.sharesdk.activity;

import android.view.View;

public class ViewHolderClickListener implements View.OnClickListener {
    public final ShareActivity.ShareAdapter adapter;
    public final ShareActivity.ShareAdapter.ShareViewHolder holder;
    public final int position;

    public ViewHolderClickListener(ShareActivity.ShareAdapter adapter, ShareActivity.ShareAdapter.ShareViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ShareActivity.OnShareItemClickListener listener = ShareActivity.ShareAdapter.getItemClickListener(adapter);
        if (listener != null) {
            listener.onItemClick(holder.rootView, position);
        }
    }

}
