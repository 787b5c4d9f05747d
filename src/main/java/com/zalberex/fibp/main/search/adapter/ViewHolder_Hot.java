/*
 * Shows one hot search keyword in a single text view; a null keyword shows as empty text, and
 * clicks report through CustomViewHolder.
 */
package com.zalberex.fibp.main.search.adapter;

import android.view.View;
import android.widget.TextView;

import com.zalberex.fibp.R;

public class ViewHolder_Hot extends CustomViewHolder<String> {

    private final TextView search_hot_item_text;

    public ViewHolder_Hot(View itemView) {
        super(itemView);
        search_hot_item_text = itemView.findViewById(R.id.search_hot_item_text);
    }

    @Override
    public void set(String keyword) {
        search_hot_item_text.setText(keyword == null ? "" : keyword);
    }
}
