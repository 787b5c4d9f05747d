package com.zalberex.fibp.refresh.base.entity;

/**
 * An item of a list with several row types; the adapter picks the row layout by getItemType.
 */
public interface MultiItemEntity {
    int getItemType();
}
