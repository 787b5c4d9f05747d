/*
 * Lists SearchEntry results, turning entries that carry a title into section header rows and the
 * rest into type-and-description rows; binding and clicks come from CustomAdapter.
 */
package com.zalberex.fibp.main.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalberex.fibp.R;

import app.search.model.SearchEntry;

import java.util.List;

public class SomeAdapter extends CustomAdapter<SearchEntry> {

    public static final String TAG = "SomeAdapter";

    public SomeAdapter(Context context, List<SearchEntry> data) {
        // Layout -1 and a null class are never used, since generateViewHolder is overridden.
        super(context, data, -1, null);
    }

    // Entries carrying a title are shown as section headers.
    @Override
    public int getItemViewType(int position) {
        SearchEntry searchEntry = data.get(position);
        // Null entries and entries without a title take the base type, 0.
        if (searchEntry != null && searchEntry.getSearchTitle() != null) return -1;
        return super.getItemViewType(position);
    }

    @Override
    public CustomViewHolder<SearchEntry> generateViewHolder(LayoutInflater inflater, int viewType) {
        if(viewType == -1) {
            View viewTitle = inflater.inflate(R.layout.search_some_item_title, null);
            return new ViewHolder_SomeTitle(viewTitle);
        }
        // Inflating with no parent drops the layout's own sizing, so full-width, content-height
        // params are set on the row.
        View view = inflater.inflate(R.layout.search_some_item, null);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return new ViewHolder_Some(view);
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        // Delegates unchanged to RecyclerView.Adapter.
        super.setHasStableIds(hasStableIds);
    }
}
