package com.pingan.iobs.error;

import com.pingan.iobs.NetworkResponse;

/** A failure that trying again can't mend (the server refused the request itself). */
public class NonRetryableException extends RequestException {
    public NonRetryableException(String message, NetworkResponse response) {
        super(message, response);
    }
}
