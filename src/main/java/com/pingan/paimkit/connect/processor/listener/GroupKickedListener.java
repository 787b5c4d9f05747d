/*
 * Error-packet listener that reacts to code 406 (YOU_ARE_NOT_GROUP_MEMBER). On that code,
 * onErrorPacket tells the client via sendChatStatus2Client, with status 3, that the user is out of
 * the group named in the packet's from attribute, along with the failed packet id.
 */
package com.pingan.paimkit.connect.processor.listener;

import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.XmlItem;
import com.pingan.paimkit.connect.PAConnectManager;
import com.pingan.paimkit.connect.processor.error.ErrorPacketProcessorListener;

public class GroupKickedListener implements ErrorPacketProcessorListener {

    public static final int YOU_ARE_NOT_GROUP_MEMBER = 406;

    public GroupKickedListener() {
        super();
    }

    public boolean isErrorGroupOutSendMsg(PAPacket result) {
        // Expects an error child. Only its code attribute decides the result: exactly "406" gives
        // true, any other value or none gives false.
        XmlItem error = result.getChild("error");
        String code = error.getAttribute("code");
        String type = error.getAttribute("type");
        if (String.valueOf(YOU_ARE_NOT_GROUP_MEMBER).equals(code)) {
            return true;
        }
        return false;
    }

    @Override
    public void onErrorPacket(String tag, int type, PAPacket packet) {
        if (isErrorGroupOutSendMsg(packet)) {
            String groupId = packet.getAttribute("from");
            PAConnectManager.getInstace().sendChatStatus2Client(3, groupId, packet.getPacketID());//用户被T
        } else {
            return;
        }
    }

    @Override
    public boolean processPacket(PAPacket packet, int RequestType, Object request) {
        // Always returns false. This listener acts only through onErrorPacket.
        return false;
    }
}
