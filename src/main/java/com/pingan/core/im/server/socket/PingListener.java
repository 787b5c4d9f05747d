package com.pingan.core.im.server.socket;

public interface PingListener {
}
