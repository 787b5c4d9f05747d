/*
 * Callback that reports a single boolean outcome through onResult(isForward).
 */
package com.garnonia.base;

public interface AuthorizeResultCallBack {
    void onResult(boolean isForward);
}
