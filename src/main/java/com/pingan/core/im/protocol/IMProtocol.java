package com.pingan.core.im.protocol;

import com.pingan.core.im.protocol.v1.IMProtocolImpl_V1;

/**
 * One frame of the IM socket protocol: version, type and data, with its head.
 */
public interface IMProtocol {
	/**
	 * Makes the frame of a protocol version (the first byte of every frame). Versions 1 and 2
	 * (XML payloads) share IMProtocolImpl_V1; version 3 frames carry protobuf payloads whose types
	 * 3 to 6 (chat, notify, iq, receipt) are all messages.
	 */
	class Factory {
		public static IMProtocol create(byte version) {
			IMProtocol protocol = version == 3 ? new ProtocolV3() : new IMProtocolImpl_V1();
			protocol.setVersion(version);
			return protocol;
		}

		static final class ProtocolV3 extends com.pingan.core.im.protocol.v1.BaseIMProtocolImpl {
			@Override
			public int getStatusType() {
				int type = getType();
				return type >= 3 && type <= 6 ? 3 : type;
			}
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
