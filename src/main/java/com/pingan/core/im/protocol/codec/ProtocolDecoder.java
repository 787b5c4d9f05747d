package com.pingan.core.im.protocol.codec;

public interface ProtocolDecoder {
	byte[] decode(byte[] buf) throws Exception;
}
