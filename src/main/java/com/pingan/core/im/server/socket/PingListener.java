package com.pingan.core.im.server.socket;

/**
 * Asked to send the keep-alive ping; true when it went out.
 */
public interface PingListener {
	boolean onPing();
}
