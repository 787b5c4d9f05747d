package com.zalberex.fibp.main.search.adapter;

/**
 * Wraps one item with the view type that selects its MultiConfig.
 */
public abstract class IMultiType<T> {
    public T obj;

    public IMultiType(T obj) {
        this.obj = obj;
    }

    public T getObj() {
        return obj;
    }

    public abstract int getItemViewType();
}
