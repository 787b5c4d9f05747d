/*
 * Shows the title of a SearchEntry as a section header; SomeAdapter picks this holder when
 * getSearchTitle is non-null.
 */
package com.zalberex.fibp.main.search.adapter;

import android.view.View;
import android.widget.TextView;

import com.zalberex.fibp.R;

import app.search.StringUtils2;
import app.search.model.SearchEntry;

public class ViewHolder_SomeTitle extends CustomViewHolder<SearchEntry> {

    private final TextView search_some_item_title;

    public ViewHolder_SomeTitle(View itemView) {
        super(itemView);
        search_some_item_title = itemView.findViewById(R.id.search_some_item_title);
    }

    @Override
    public void set(SearchEntry searchEntry) {
        // A null entry leaves the previous title, and a title that StringUtils2 reports as null
        // shows as empty text.
        if (searchEntry == null) return;
        String searchTitle = searchEntry.getSearchTitle();
        search_some_item_title.setText(StringUtils2.isNullString(searchTitle)?"":searchTitle);
    }
}
