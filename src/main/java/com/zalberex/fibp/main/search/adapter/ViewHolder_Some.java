/*
 * Shows a search entry without a title as a type label and a description, the row SomeAdapter
 * builds for such entries.
 */
package com.zalberex.fibp.main.search.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalberex.fibp.R;

import app.search.StringUtils2;
import app.search.model.SearchEntry;

public class ViewHolder_Some extends CustomViewHolder<SearchEntry> {

    private final TextView search_some_item_type;
    private final RelativeLayout search_some_item_type_la;
    private final TextView search_some_item_des;

    public ViewHolder_Some(View itemView) {
        super(itemView);
        search_some_item_type = itemView.findViewById(R.id.search_some_item_type);
        search_some_item_type_la = itemView.findViewById(R.id.search_some_item_type_la);
        search_some_item_des = itemView.findViewById(R.id.search_some_item_des);
    }

    @Override
    public void set(SearchEntry searchEntry) {
        // A null entry leaves the views showing whatever was last bound to them.
        if (searchEntry == null) return;
        String searchType = searchEntry.getSearchType();
        search_some_item_type.setText(StringUtils2.isNullString(searchType) ? "" : searchType);
        // The label's container is GONE when StringUtils2 reports the type as null, and VISIBLE
        // otherwise, so rows without a type take no space for it.
        search_some_item_type_la.setVisibility(StringUtils2.isNullString(searchType)?View.GONE:View.VISIBLE);
        String searchDes = searchEntry.getSearchDes();
        search_some_item_des.setText(StringUtils2.isNullString(searchDes) ? "" : searchDes);
    }
}
