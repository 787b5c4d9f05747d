package com.pingan.core.im.protocol;

import com.pingan.core.im.protocol.v1.IMProtocolImpl_V1;

/**
 * One frame of the IM socket protocol: version, type and data, with its head.
 */
public interface IMProtocol {
	/** Makes the frame of a protocol version; version 1 frames also carry version 2 (see IMProtocolImpl_V1). */
	class Factory {
		public static IMProtocol create(byte version) {
			return new IMProtocolImpl_V1();
		}
	}

	/** What the frame is for: 0 login session, 1 close, 2 ping, 3 message, -1 login failed. */
	int getStatusType();
	byte[] getData();
	int getDataLength();
	int getHeadLength();
	byte[] getIMProtocolBytes();
	short getType();
	byte getVersion();
	boolean parseProtocolHead(byte[] bytes);
	void setData(byte[] data);
	void setType(short type);
	void setVersion(byte version);
}
