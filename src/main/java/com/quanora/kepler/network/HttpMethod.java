package com.quanora.kepler.network;

/** The HTTP methods of the Kepler SDK's requests. */
public enum HttpMethod {
    GET,
    POST
}
