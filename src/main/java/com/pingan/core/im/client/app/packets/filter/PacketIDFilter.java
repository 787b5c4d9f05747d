/*
 * Accepts a packet only when its ID equals the ID given at construction. A null filter ID or a
 * null packet rejects everything.
 */
package com.pingan.core.im.client.app.packets.filter;

import com.pingan.core.im.client.app.packets.PacketFilter;
import com.pingan.core.im.packets.model.PAPacket;

/**
 * 根据报文ID做过滤
 * 
 */
public class PacketIDFilter implements PacketFilter {

	private String packetID;

	public PacketIDFilter(String packetID) {
		this.packetID = packetID;
	}

	@Override
	public boolean accept(PAPacket packet) {

		if (packetID == null || packet == null) {
			return false;
		}
		return packetID.equals(packet.getPacketID());
	}
}
