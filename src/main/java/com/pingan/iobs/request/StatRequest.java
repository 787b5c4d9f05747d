/*
 * Makes a GET whose whole response body comes back to the callback as UTF-8 text, with the last
 * two constructor arguments of Request left null.
 */
package com.pingan.iobs.request;

import com.pingan.iobs.NetworkResponse;
import com.pingan.iobs.Request;
import com.pingan.iobs.callback.RequestCallback;

import java.nio.charset.StandardCharsets;

/** Asks whether an object is stored (GET); the answer is text. */
public class StatRequest extends Request<String> {

    public StatRequest(String url, RequestCallback callback) {
        super(url, callback, null, null);
    }

    @Override
    protected String getMethod() {
        return "GET";
    }

    @Override
    protected String parse(NetworkResponse response) {
        // Every byte of the body is decoded as UTF-8, so an empty body gives an empty string.
        return new String(response.data, StandardCharsets.UTF_8);
    }
}
