/*
 * Receives item clicks with the adapter, the clicked view, its adapter position, and that view's
 * tag as a string, or null when it has no tag.
 */
package com.zalberex.fibp.main.search.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemClickListener {
    void onItemClick(RecyclerView.Adapter adapter, View view, int position, String tag);
}
