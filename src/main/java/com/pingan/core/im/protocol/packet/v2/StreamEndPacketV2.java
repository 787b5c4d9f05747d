package com.pingan.core.im.protocol.packet.v2;

/**
 * Closes the stream in protocol 2 (type 1), with the XMPP stream end as payload.
 */
public class StreamEndPacketV2 extends IMProtocolPacketV2 {
    public StreamEndPacketV2() {
        super("</stream:stream>");
        setIMProtocolType((short) 1);
    }
}
