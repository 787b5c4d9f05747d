package com.zalberex.fibp.refresh.ui;

/** Stages of one pull of a refresh layout. */
public enum State {
    RESET,
    PULL,
    REFRESHING,
    COMPLETE
}
