/*
 * Picks packet classes by protocol version: 3 gives the V3 classes, and any other value gives V2.
 * For a PAPacket under version 3, it converts to protobuf. Receipts become a ClientReceipt sent as
 * type 6, and other packets a ChatMessage sent as type 3, each encoded through its ADAPTER. If
 * conversion or encoding throws, or the version is not 3, it falls back to a V2 packet built from
 * paPacket.toString().
 */
package com.pingan.core.im.protocol.packet;

import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.parser.convert.MessageConvert;
import com.pingan.core.im.parser.protobuf.chat.ChatMessage;
import com.pingan.core.im.parser.protobuf.common.ClientReceipt;
import com.pingan.core.im.protocol.packet.v2.IMProtocolPacketV2;
import com.pingan.core.im.protocol.packet.v2.LoginSessionPacketV2;
import com.pingan.core.im.protocol.packet.v2.PingPacketV2;
import com.pingan.core.im.protocol.packet.v2.StreamEndPacketV2;
import com.pingan.core.im.protocol.packet.v3.IMProtocolPacketV3;
import com.pingan.core.im.protocol.packet.v3.LoginSessionPacketV3;
import com.pingan.core.im.protocol.packet.v3.PingPacketV3;
import com.pingan.core.im.protocol.packet.v3.StreamEndPacketV3;

public class IMProtocolPacketFactory {
    private String TAG = getClass().getSimpleName();

    /** 版本号 */
    private int version = 3;

    public IMProtocolPacketFactory(int version) {
        super();
        this.version = version;
    }

    public IBaseIMProtocolPacket createLoginSeesion(String data, String cookiesID) {
        if( 3 == version) {
            return new LoginSessionPacketV3(data, cookiesID);
        }
        return new LoginSessionPacketV2(data, cookiesID);
    }

    public IBaseIMProtocolPacket createPacket() {
        if( 3 == version) {
            return new IMProtocolPacketV3();
        }
        return new IMProtocolPacketV2();
    }

    public IBaseIMProtocolPacket createPing() {
        if( 3 == version) {
            return new PingPacketV3();
        }
        return new PingPacketV2();
    }

    public IBaseIMProtocolPacket createStreamEnd() {
        if(3 == version) {
            return new StreamEndPacketV3();
        }
        return new StreamEndPacketV2();
    }

    public int getVersion() {
        return version;
    }

    /**
     * Affects only packets created after the change.
     */
    public void setVersion(int version) {
        this.version = version;
    }

    public IBaseIMProtocolPacket createPacket(PAPacket paPacket) {

        if (3 == version) {
            try {
                // Receipt status decides both the protobuf message class and the frame type passed
                // to IMProtocolPacketV3.
                boolean isReceipt = MessageConvert.isReciptMessage(paPacket);
                byte[] bytes;
                PALog.d(TAG, "开始生成pb消息");
                if (isReceipt) {
                    ClientReceipt cRec = new MessageConvert().toPbMessageReceipt(paPacket);
                    bytes = ClientReceipt.ADAPTER.encode(cRec);
                } else {
                    ChatMessage chMsg = new MessageConvert().toPbMessageChat(paPacket);
                    bytes = ChatMessage.ADAPTER.encode(chMsg);
                }
                PALog.d(TAG, "生成pb消息成功");
                return new IMProtocolPacketV3(bytes, isReceipt ? (short) 6 : (short) 3);
            } catch (Exception e) {
                e.printStackTrace();
                statUnsupportPacket(paPacket);
            }
        }
        // Reached when the version is not 3 or when the protobuf path threw, so every call returns
        // a packet.
        return new IMProtocolPacketV2(paPacket.toString());
    }

    private void statUnsupportPacket(PAPacket paPacket) {
    }


}
