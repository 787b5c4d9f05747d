package com.pingan.core.im.protocol;

/**
 * Hears the frames read from the IM socket, and read errors.
 */
public interface ReaderProtocolListener {
	void onIMProtocolReaderError(int paErrorCode);

	void onIMProtocolReaderSucess(IMProtocol protocol);
}
