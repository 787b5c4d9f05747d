package com.garnonia.recorder.widget.layoutmanager;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The layout of a PaRecoredPullRefreshLayout's list: the RecyclerView layout manager it sets, and
 * the last position shown, which tells when the list has reached its end.
 */
public interface PaRecoredILayoutManager {
    RecyclerView.LayoutManager getLayoutManager();

    int findLastPosition();

    void setUpAdapter(RecyclerView.Adapter adapter);
}
