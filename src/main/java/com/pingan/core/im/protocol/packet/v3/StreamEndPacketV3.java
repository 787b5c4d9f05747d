package com.pingan.core.im.protocol.packet.v3;

/**
 * Closes the stream in protocol 3 (type 1): no payload.
 */
public class StreamEndPacketV3 extends IMProtocolPacketV3 {
    public StreamEndPacketV3() {
        super(null, (short) 1);
    }
}
