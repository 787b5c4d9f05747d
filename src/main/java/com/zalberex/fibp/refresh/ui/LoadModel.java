package com.zalberex.fibp.refresh.ui;

/**
 * How EasyRefreshLayout loads more: when the list reaches its end (COMMON_MODEL), a few rows before
 * it (ADVANCE_MODEL), or not at all (NONE).
 */
public enum LoadModel {
    COMMON_MODEL,
    ADVANCE_MODEL,
    NONE
}
