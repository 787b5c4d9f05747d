package com.pingan.paimkit.connect.processor;

import com.pingan.core.im.client.app.packets.packets.BasePacketProcessor;
import com.pingan.core.im.packets.model.PAPacket;

/**
 * Base of the processors of IQ packets: it accepts every packet whose element is "iq".
 */
public abstract class IQPacketProcessor extends BasePacketProcessor {
	@Override
	public boolean accept(PAPacket packet) {
		return packet != null && "iq".equals(packet.getElementName());
	}
}
