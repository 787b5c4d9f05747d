/*
 * Shows one search-history keyword with a remove control and a divider line below it. The remove
 * control carries the tag "remove" and shares this holder's click handler, so the listener tells a
 * remove tap from a row tap by the tag. CustomAdapter calls checkLast after each bind.
 */
package com.zalberex.fibp.main.search.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalberex.fibp.R;

public class ViewHolder_Histtory extends CustomViewHolder<String> {
    private final TextView search_history_item_text;
    private final RelativeLayout search_history_item_remove_helper;
    private final View search_history_item_line;

    public ViewHolder_Histtory(View itemView) {
        super(itemView);
        search_history_item_text = itemView.findViewById(R.id.search_history_item_text);
        search_history_item_remove_helper = itemView.findViewById(R.id.search_history_item_remove_helper);
        search_history_item_line = itemView.findViewById(R.id.search_history_item_line);
        search_history_item_remove_helper.setTag("remove");
        search_history_item_remove_helper.setOnClickListener(this);
    }

    @Override
    public void set(String keyword) {
        search_history_item_text.setText(keyword == null ? "" : keyword);
    }

    public void checkLast(boolean checkLast) {
        // INVISIBLE hides the line but keeps its space, so the last row stays the same height as
        // the others.
        search_history_item_line.setVisibility(checkLast ? View.INVISIBLE : View.VISIBLE);
    }
}
