package com.pingan.core.im.protocol;

public interface WriterProtocolListener {
	void onIMProtocolWriterError(com.pingan.core.im.protocol.IMProtocol arg0);
	void onIMProtocolWriterSucess(com.pingan.core.im.protocol.IMProtocol arg0);
}
