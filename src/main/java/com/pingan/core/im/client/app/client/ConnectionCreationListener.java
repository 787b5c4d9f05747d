package com.pingan.core.im.client.app.client;

/**
 * Hears that an IM connection was made.
 */
public interface ConnectionCreationListener {
}
