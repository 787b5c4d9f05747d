/*
 * Declares the calls a protocol packet offers: reading and setting its version, type, raw bytes,
 * string payload and PAPacket, building an IMProtocol frame with formatIMProtocol, and filling
 * itself from a frame with parseIMProtocolData.
 */
package com.pingan.core.im.protocol.packet;

import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.protocol.IMProtocol;

/**
 * One packet of the IM socket protocol, and its frame.
 */
public interface IBaseIMProtocolPacket {
	IMProtocol formatIMProtocol() throws Exception;

	byte[] getData();
	short getIMProtocolType();

	byte getIMProtocolVersion();
	String getPacketData();

	PAPacket getXmlPacketData();
	void parseIMProtocolData(IMProtocol protocol) throws Exception;

	void setData(byte[] data);
	void setIMProtocolType(short type);

	void setIMProtocolVersion(byte ver);
	void setPacketData(String data);

	void setXmlPacketData(PAPacket data);
}
