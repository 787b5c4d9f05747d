package com.pingan.core.im.server.socket;

import com.pingan.core.im.protocol.packet.IBaseIMProtocolPacket;

public interface IMSocketClientListener {
	void onIMProtocolReceive(IBaseIMProtocolPacket paramIBaseIMProtocolPacket);
	void onIMProtocolSendState(IBaseIMProtocolPacket paramIBaseIMProtocolPacket, int state);
	void onIMSocketClientState(int state, int code);
}
