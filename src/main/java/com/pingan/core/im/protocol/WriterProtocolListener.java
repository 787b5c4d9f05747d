package com.pingan.core.im.protocol;

/**
 * Hears whether a frame went out on the IM socket.
 */
public interface WriterProtocolListener {
	void onIMProtocolWriterError(IMProtocol protocol);

	void onIMProtocolWriterSucess(IMProtocol protocol);
}
