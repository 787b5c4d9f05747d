/*
 * Accepts receipt packets that also pass the base check and returns what onPacketProcessorListener
 * gives for each one; unlike the other processors here it sends no receipt of its own.
 */
package com.pingan.paimkit.connect.processor.message;

import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.paimkit.connect.processor.MessagePacketProcessor;

public class ReciptMessageProcessor extends MessagePacketProcessor {

	@Override
	public boolean accept(PAPacket packet) {
		return (super.accept(packet) && MessagePacketProcessor
				.isReciptMessage(packet));
	}

	@Override
	public boolean processPacket(PAPacket packet) {
		String msgId = packet.getValue("body",
				"msgID");
		String userFrom = packet.getValue("body",
				"touser");
		String usernamefrom = jidManipulator.getUsername(
				userFrom);

		return onPacketProcessorListener(packet);

	}

}
