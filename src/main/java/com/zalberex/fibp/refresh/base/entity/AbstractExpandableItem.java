package com.zalberex.fibp.refresh.base.entity;

import java.util.List;

/** An item that holds sub items and an expanded flag. */
public abstract class AbstractExpandableItem<T> {

    protected boolean mExpandable = false;
    protected List<T> mSubItems;

    public boolean isExpanded() {
        return mExpandable;
    }

    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    public List<T> getSubItems() {
        return mSubItems;
    }

    public void setSubItems(List<T> list) {
        mSubItems = list;
    }

    public boolean hasSubItem() {
        return mSubItems != null && mSubItems.size() > 0;
    }

    /** Whether only the first group starts expanded; a group that tracks it overrides these. */
    public boolean isCollapseAllButFirst() {
        return false;
    }

    public void setCollapseAllButFirst(boolean collapseAllButFirst) {
    }

    public abstract int getLevel();
}
