/*
 * Receives a single string result through onCallInvite.
 */
package com.pingan.insurance.sdk;

public interface InviteCallback {
    void onCallInvite(String result);
}
