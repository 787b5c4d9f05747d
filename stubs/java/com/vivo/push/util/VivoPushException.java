package com.vivo.push.util;

/** Stand-in for the vivo push SDK's exception (the SDK is not served). */
public class VivoPushException extends Exception {
    public VivoPushException(String message) {
        super(message);
    }
}
