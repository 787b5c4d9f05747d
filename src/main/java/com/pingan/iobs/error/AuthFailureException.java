package com.pingan.iobs.error;

import com.pingan.iobs.NetworkResponse;

/** The request's credentials (its upload token) were refused or could not be made. */
public class AuthFailureException extends NonRetryableException {
    public AuthFailureException(String message, NetworkResponse response) {
        super(message, response);
    }
}
