package com.garnonia.recorder.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of the SDK's lists: inflates its layout into the parent, lets the subclass look its
 * views up once (onInitializeView), keeps the bound item and hands it back on a row click.
 */
public class PaRecoredBaseViewHolder extends RecyclerView.ViewHolder {
    private Object mData;

    public PaRecoredBaseViewHolder(ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        onInitializeView();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemViewClick(mData);
            }
        });
    }

    public void onInitializeView() {
    }

    public <V extends View> V findViewById(int id) {
        return itemView.findViewById(id);
    }

    public void setData(Object data) {
        mData = data;
    }

    public Object getData() {
        return mData;
    }

    public void onItemViewClick(Object data) {
    }
}
