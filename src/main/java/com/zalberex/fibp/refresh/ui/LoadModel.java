package com.zalberex.fibp.refresh.ui;

/** How an {@link EasyRefreshLayout} loads more: on a pull up at the end, ahead of the end, or not at all. */
public enum LoadModel {
    COMMON_MODEL,
    ADVANCE_MODEL,
    NONE
}
