package com.zalberex.fibp.main.search.adapter;

/**
 * Wraps one item with the view type that selects its MultiConfig.
 */
public abstract class IMultiType<T> {
    public T obj;
    /** The item's place in its list, when the list numbers its items. */
    public int positon;

    public IMultiType(T obj) {
        this.obj = obj;
    }

    public T getObj() {
        return obj;
    }

    public abstract int getItemViewType();

    public T getData() {
        return obj;
    }

    public int getItemType() {
        return getItemViewType();
    }
}
