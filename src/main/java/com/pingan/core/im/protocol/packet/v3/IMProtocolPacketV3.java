/*
 * Version 3 packet whose payload is protobuf bytes, turned back into a PAPacket model according to
 * the protocol type. getXmlPacketData picks the message class from the type (0 login, 3 chat, 4
 * notify, 5 iq, 6 server receipt, 1 close) and hands the decoded message to PAProtobufParserUtils.
 * getPacketData renders that model as a string. The isSend flag must be set before a type-0 packet
 * is decoded, because that type carries both the outgoing request and the incoming response.
 */
package com.pingan.core.im.protocol.packet.v3;

import com.pingan.core.im.client.IMClientConfig;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.parser.PAProtobufParserUtils;
import com.pingan.core.im.parser.protobuf.chat.ChatMessage;
import com.pingan.core.im.parser.protobuf.common.LogInReq;
import com.pingan.core.im.parser.protobuf.common.LogInRes;
import com.pingan.core.im.parser.protobuf.common.ServerReceipt;
import com.pingan.core.im.parser.protobuf.iq.IQMessage;
import com.pingan.core.im.parser.protobuf.notify.NotifyMessage;
import com.pingan.core.im.protocol.packet.BaseIMProtocolPacket;

import java.io.IOException;

public class IMProtocolPacketV3 extends BaseIMProtocolPacket {
    /**
     * True for a packet built to be sent; only type 0 consults it, where it selects LogInReq over
     * LogInRes.
     */
    private boolean isSend = false;

    public IMProtocolPacketV3() {
        // Defaults to type 3 (chat) with null payload bytes.
        this(null, (short) 3);
    }

    public IMProtocolPacketV3(byte[] packetData, short type) {
        /**初始化版本，类型及包的报文**/
        setIMProtocolVersion((byte) 3);
        setIMProtocolType(type);
        setData(packetData);
    }

    @Override
    public String getPacketData() {
        // Nothing is cached, so every call decodes the bytes again.
        PAPacket packet = getXmlPacketData();
        if (packet != null) {
            return packet.toString();
        } else if (1 == getIMProtocolType()) {
            return "</stream:stream>";
        }
        return null;
    }

    @Override
    public PAPacket getXmlPacketData() {
        // Stays null when the type has no case, when it is type 1, or when decoding throws
        // IOException, so callers get null rather than an exception.
        PAPacket packet = null;
        switch (getIMProtocolType()) {
            case 0:
                try {
                    // Type 0 cannot be told apart by its type alone: an outgoing packet holds a
                    // LogInReq and an incoming one a LogInRes, and both are mapped under the name
                    // login.
                    if (isSend) {
                        LogInReq logins = LogInReq.ADAPTER.decode(getData());
                        PALog.v(TAG, "loginq:" + logins);
                        packet = PAProtobufParserUtils.parserProtobufToPAPacket(logins, "login");
                        PALog.v(TAG, "packet logins:" + packet);
                    } else {
                        LogInRes loginq = LogInRes.ADAPTER.decode(getData());
                        PALog.v(TAG, "logins:" + loginq);
                        packet = PAProtobufParserUtils.parserProtobufToPAPacket(loginq, "login");
                        PALog.v(TAG, "packet logins:" + packet);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    statNotSupportMsg(getData(), e.getMessage());
                }
                break;
            case 3:
                try {
                    ChatMessage message = ChatMessage.ADAPTER.decode(getData());
                    PALog.v(TAG, "message:" + message);
                    packet = PAProtobufParserUtils.parserProtobufToPAPacket(message);
                    PALog.v(TAG, "packet message:" + packet);
                } catch (IOException e) {
                    e.printStackTrace();
                    statNotSupportMsg(getData(), e.getMessage());
                }
                break;
            case 5:
                try {
                    IQMessage iq = IQMessage.ADAPTER.decode(getData());
                    PALog.v(TAG, "iq:" + iq);
                    packet = PAProtobufParserUtils.parserProtobufToPAPacket(iq, "iq");
                    PALog.v(TAG, "packet iq:" + packet);
                } catch (IOException e) {
                    e.printStackTrace();
                    statNotSupportMsg(getData(), e.getMessage());
                }
                break;
            case 4:
                try {
                    NotifyMessage notify = NotifyMessage.ADAPTER.decode(getData());
                    PALog.v(TAG, "notify:" + notify);
                    packet = PAProtobufParserUtils.parserProtobufToPAPacket(notify);
                    PALog.v(TAG, "packet notify:" + packet);
                } catch (IOException e) {
                    e.printStackTrace();
                    statNotSupportMsg(getData(), e.getMessage());
                }
                break;
            case 6:
                try {
                    // A receipt carries no addresses, so from is the configured server name and to
                    // is the local user at that server; for example, user 1001 and server S give
                    // 1001@S.
                    String from = IMClientConfig.getInstance().getServerName();
                    String username = IMClientConfig.getInstance().getConnectionConfig().getUsername();
                    String to = username + "@" + from;
                    ServerReceipt recipt = ServerReceipt.ADAPTER.decode(getData());
                    PALog.d(TAG, "recipt:" + recipt);
                    packet = PAProtobufParserUtils.parserProtobufToPAPacket(recipt);
                    packet.addAttribute("from", from);
                    packet.addAttribute("to", to);
                    // The body gets the message-state namespace, its msgID is copied from the
                    // packet id, and its state is set to 1.
                    packet.addNamespace("body", "paic:msg:state");
                    packet.setValue("body", "msgID", packet.getPacketID());
                    packet.setValue("body", "state", "1");
                    PALog.d(TAG, "packet recipt:" + packet);
                } catch (IOException e) {
                    e.printStackTrace();
                    statNotSupportMsg(getData(), e.getMessage());
                }
                break;
            case 1:
                PALog.v(TAG, "关闭接口");
                break;
            default:
                break;
        }
        return packet;
    }

    private void statNotSupportMsg(byte[] data, String message) {
    }

    public boolean isSend() {
        return isSend;
    }

    public void setIsSend(boolean isSend) {
        this.isSend = isSend;
    }
}
