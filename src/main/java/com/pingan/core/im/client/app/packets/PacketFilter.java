package com.pingan.core.im.client.app.packets;

import com.pingan.core.im.packets.model.PAPacket;

/**
 * Picks the packets a listener is to hear.
 */
public interface PacketFilter {
	boolean accept(PAPacket packet);
}
