/*
 * Packet of protocol version 1, type 3, whose payload is a string carried as UTF-8 bytes. The
 * constructors fix the version and type, then setPacketData encodes the string and getPacketData
 * decodes the stored bytes.
 */
package com.pingan.core.im.protocol.packet.v2;

import com.pingan.core.im.protocol.packet.BaseIMProtocolPacket;

import java.io.UnsupportedEncodingException;

public class IMProtocolPacketV2 extends BaseIMProtocolPacket {

    public IMProtocolPacketV2() {
        this(null);
    }

    public IMProtocolPacketV2(String packetData) {
        /**初始化版本，类型及包的报文**/
        setIMProtocolVersion((byte) 1);
        setIMProtocolType((short) 3);
        setPacketData(packetData);
    }

    @Override
    public String getPacketData() {
        String packetData = null;
        try {
            packetData = new String(mData, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return packetData;
    }

    @Override
    public void setPacketData(String packetData) {
        // A null string is stored as an empty array, never as null.
        if (packetData == null) {
            setData(new byte[0]);
            return;
        }
        try {
            setData(packetData.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
