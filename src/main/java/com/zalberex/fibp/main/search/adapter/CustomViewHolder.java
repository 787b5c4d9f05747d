/*
 * A base holder that makes its whole item view clickable and reports each click to one
 * OnItemClickListener, normally the adapter; subclasses only fill in set.
 */
package com.zalberex.fibp.main.search.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class CustomViewHolder<T> extends RecyclerView.ViewHolder implements ICustom, View.OnClickListener {
    private OnItemClickListener onItemClickListener;

    public CustomViewHolder(View itemView) {
        super(itemView);

        itemView.setOnClickListener(this);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View view) {
        // Clicks before a listener is set are dropped. The clicked view's tag becomes the string
        // tag, or null when there is none. The adapter argument is null because the holder has no
        // reference to its adapter.
        if (onItemClickListener != null) {
            Object obj = view.getTag();
            String tag = obj == null ? null : obj.toString();
            onItemClickListener.onItemClick(null, view, getAdapterPosition(), tag);
        }
    }

    public abstract void set(T t);
}
