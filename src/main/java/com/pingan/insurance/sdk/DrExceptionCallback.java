/*
 * Receives a thread and a throwable through onCallback.
 */
package com.pingan.insurance.sdk;

public interface DrExceptionCallback {
    public void onCallback(Thread thread, Throwable throwable);
}
