package com.pingan.core.im.protocol;

public interface ReaderProtocolListener {
	void onIMProtocolReaderError(int arg0);
	void onIMProtocolReaderSucess(com.pingan.core.im.protocol.IMProtocol arg0);
}
