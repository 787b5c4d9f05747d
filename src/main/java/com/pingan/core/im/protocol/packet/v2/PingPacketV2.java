package com.pingan.core.im.protocol.packet.v2;

/**
 * Keep-alive ping of protocol 2 (type 2): no payload.
 */
public class PingPacketV2 extends IMProtocolPacketV2 {
    public PingPacketV2() {
        super();
        setIMProtocolType((short) 2);
    }
}
