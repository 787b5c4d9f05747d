package com.pingan.paimkit.connect.processor.error;

import com.pingan.core.im.client.app.packets.packets.PacketProcessorListener;
import com.pingan.core.im.packets.model.PAPacket;

/**
 * Hears error packets: the error's type and code, and the packet.
 */
public interface ErrorPacketProcessorListener extends PacketProcessorListener {
	void onErrorPacket(String tag, int type, PAPacket packet);
}
