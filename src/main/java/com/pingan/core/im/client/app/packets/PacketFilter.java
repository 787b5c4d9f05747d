package com.pingan.core.im.client.app.packets;

import com.pingan.core.im.packets.model.PAPacket;

public interface PacketFilter {
	boolean accept(PAPacket packet);
}
