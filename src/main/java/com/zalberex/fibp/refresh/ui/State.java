package com.zalberex.fibp.refresh.ui;

/**
 * The steps of a pull to refresh.
 */
public enum State {
    RESET,
    PULL,
    ALLOW_REFRESH,
    REFRESHING,
    COMPLETE
}
