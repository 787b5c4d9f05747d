package com.pingan.core.im.protocol.codec;

/**
 * Encodes a frame's payload.
 */
public interface ProtocolEncoder {
	byte[] encode(byte[] buf) throws Exception;
}
