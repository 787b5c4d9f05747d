/*
 * Callback with a single success notification that takes no arguments and has no failure
 * counterpart.
 */
package com.garnonia.base;

public interface RecordShareCallback {
    void success();
}
