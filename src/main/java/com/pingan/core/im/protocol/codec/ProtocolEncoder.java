package com.pingan.core.im.protocol.codec;

public interface ProtocolEncoder {
	byte[] encode(byte[] buf) throws Exception;
}
