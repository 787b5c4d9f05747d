/*
 * Abstract list entry pairing a payload with a layout id and a binding callback that an adapter
 * calls for each position.
 */
package com.zalberex.fibp.information.bean;

import app.information.adapter.BaseItemAdapter;

/**
 * 列表项：布局资源 id 兼作 view type，数据在 data 里
 */
public abstract class BaseItem<T> {
    public T data;

    public BaseItem(T data) {
        this.data = data;
    }

    public abstract int getLayout();

    public abstract void onBinding(int position, BaseItemAdapter.BaseItemViewHolder holder, T data);
}
