/*
 * Passes a tap on an adapter row to the given listener, along with the row's item; with no
 * listener the tap does nothing.
 */
package com.zalberex.fibp.recycle;

import android.view.View;

import app.listener.AdapterItemClickListener;

import com.zalberex.fibp.refresh.base.BaseQuickAdapter;

public class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final CMURecycleActivity activity;
    public final AdapterItemClickListener listener;

    public ItemClickListener(CMURecycleActivity activity, AdapterItemClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (listener != null) {
            // The item is fetched from the adapter by position when the tap happens, so it matches
            // the row's data at that moment.
            listener.onItemClick2(adapter, view, position, adapter.getItem(position));
        }
    }
}
