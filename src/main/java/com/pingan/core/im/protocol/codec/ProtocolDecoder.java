package com.pingan.core.im.protocol.codec;

/**
 * Decodes a frame's payload.
 */
public interface ProtocolDecoder {
	byte[] decode(byte[] buf) throws Exception;
}
