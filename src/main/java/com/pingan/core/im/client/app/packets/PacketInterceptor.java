package com.pingan.core.im.client.app.packets;

import com.pingan.core.im.packets.model.PAPacket;

/**
 * Sees each packet before the client's listeners do.
 */
public interface PacketInterceptor {
	void interceptPacket(PAPacket packet);
}
