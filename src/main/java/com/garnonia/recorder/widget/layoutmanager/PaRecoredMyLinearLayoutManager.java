package com.garnonia.recorder.widget.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A vertical list for the recorder's lists. */
public class PaRecoredMyLinearLayoutManager extends LinearLayoutManager implements PaRecoredILayoutManager {

    public PaRecoredMyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return this;
    }

    @Override
    public int findLastPosition() {
        return findLastVisibleItemPosition();
    }

    /** A linear list needs nothing of its adapter. */
    @Override
    public void setUpAdapter(RecyclerView.Adapter adapter) {
    }
}
