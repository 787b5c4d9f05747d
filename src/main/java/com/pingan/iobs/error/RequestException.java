package com.pingan.iobs.error;

import com.pingan.iobs.NetworkResponse;

/** A request that failed, with the server's answer when there was one. */
public class RequestException extends Exception {
    public final NetworkResponse response;

    public RequestException(String message) {
        this(message, null);
    }

    public RequestException(String message, NetworkResponse response) {
        super(message);
        this.response = response;
    }

    public RequestException(Throwable cause) {
        super(cause);
        this.response = null;
    }
}
