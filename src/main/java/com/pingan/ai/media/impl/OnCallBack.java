/*
 * Callback with a single failure notification that takes no arguments.
 */
package com.pingan.ai.media.impl;

public interface OnCallBack {
    void onFail();
}
