package com.pingan.core.im.server.socket;

import com.pingan.core.im.protocol.packet.IBaseIMProtocolPacket;

/**
 * Hears what the IM socket client receives and sends, and its state.
 */
public interface IMSocketClientListener {
	void onIMProtocolReceive(IBaseIMProtocolPacket protocolPacket);

	void onIMProtocolSendState(IBaseIMProtocolPacket protocolPacket, int state);
	void onIMSocketClientState(int state, int code);
}
