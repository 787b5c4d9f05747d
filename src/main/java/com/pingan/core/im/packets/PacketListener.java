package com.pingan.core.im.packets;

import com.pingan.core.im.packets.model.PAPacket;

/**
 * Hears each packet handed to the service-side processors.
 */
public interface PacketListener {
	void processPacket(PAPacket packet);
}
