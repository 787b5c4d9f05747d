package com.quanora.kepler.log;

/** The kinds of the Kepler SDK's log lines. */
public enum LoggingBehavior {
    CACHE,
    DEVELOPER_ERRORS
}
