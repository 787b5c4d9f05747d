package com.zalberex.fibp.register;

import android.view.View;

import app.widget.tree.node.BaseTreeAdapter;
import app.widget.tree.node.Node2;

/**
 * Keeps a strong reference to the activity, so holding this listener keeps the activity in memory.
 */
public class ItemClickListener implements BaseTreeAdapter.OnNodeClickListener {
    public final CityCodeActivity activity;

    public ItemClickListener(CityCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void a(Node2 node, int level, View view);
}
