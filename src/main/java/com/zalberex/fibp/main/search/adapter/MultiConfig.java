/*
 * Describes one view type for MultiTypeAdapter: the layout to inflate, the grid span it takes, and
 * the holder class built through its (View) constructor.
 */
package com.zalberex.fibp.main.search.adapter;

public class MultiConfig {
    public int layoutId;
    public int spanSize;
    public Class<? extends CustomViewHolder> cls;

    public MultiConfig(int layoutId, int spanSize, Class<? extends CustomViewHolder> cls) {
        this.layoutId = layoutId;
        this.spanSize = spanSize;
        this.cls = cls;
    }
}
