package com.pingan.core.im.client.app.packets.packets;

import com.pingan.core.im.packets.model.PAPacket;

/**
 * Handles the packets a BasePacketProcessor accepts; true when it dealt with the packet.
 */
public interface PacketProcessorListener {
	boolean processPacket(PAPacket packet, int requestType, Object request);
}
