package com.pingan.core.im.protocol.packet.v3;

/**
 * Keep-alive ping of protocol 3 (type 2): no payload.
 */
public class PingPacketV3 extends IMProtocolPacketV3 {
    public PingPacketV3() {
        super(null, (short) 2);
    }
}
