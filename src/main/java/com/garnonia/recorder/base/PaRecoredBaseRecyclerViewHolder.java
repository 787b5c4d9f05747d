package com.garnonia.recorder.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * description: ViewHolder baseclass, the generic Type extend it.
 */
public class PaRecoredBaseRecyclerViewHolder extends RecyclerView.ViewHolder {
    /**
     * The common base for the item holders and the load-more footer holder here.
     */
    public PaRecoredBaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
