package com.pingan.core.im.client.app.packets;

import com.pingan.core.im.packets.model.PAPacket;

import java.util.List;

/**
 * Hears the packets the IM service hands to the client, one at a time or as a batch.
 */
public interface PacketListener {
	void processPacket(PAPacket packet);

	void processPacketList(List<PAPacket> packets);
}
