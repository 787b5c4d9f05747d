package com.zalberex.fibp.refresh.base.entity;

/** An item of a {@link com.zalberex.fibp.refresh.base.BaseMultiItemQuickAdapter}: its type picks the layout. */
public interface MultiItemEntity {
    int getItemType();
}
