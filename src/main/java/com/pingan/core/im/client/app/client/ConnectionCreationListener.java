package com.pingan.core.im.client.app.client;

public interface ConnectionCreationListener {
}
