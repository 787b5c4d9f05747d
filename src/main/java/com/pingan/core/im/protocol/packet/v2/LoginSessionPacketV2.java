package com.pingan.core.im.protocol.packet.v2;

/**
 * Login packet of protocol 2 (type 0), sent on connect: the payload is the login session id.
 * The message id is not carried in this version.
 */
public class LoginSessionPacketV2 extends IMProtocolPacketV2 {
    public LoginSessionPacketV2(String msgId, String loginSessionId) {
        super(loginSessionId);
        setIMProtocolType((short) 0);
    }
}
