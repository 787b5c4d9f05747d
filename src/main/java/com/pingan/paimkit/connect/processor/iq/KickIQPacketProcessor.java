/*
 * Catches IQ packets carrying an error with code 409, which this processor treats as the user
 * being logged in elsewhere. It logs the packet and logs out the client through IMController.
 */
package com.pingan.paimkit.connect.processor.iq;

import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.paimkit.connect.processor.IMController;
import com.pingan.paimkit.connect.processor.IQPacketProcessor;

public class KickIQPacketProcessor extends IQPacketProcessor {
    @Override
    public boolean accept(PAPacket packet) {
        boolean isAccept = super.accept(packet);
        return isAccept && isKickIQ(packet);
    }

    public boolean isKickIQ(PAPacket packet){
        // The error code attribute is compared as text against "409". A packet without an error
        // child is never a kick.
        if(packet.getChild("error") != null)
            return String.valueOf(409).equalsIgnoreCase(packet.getChild("error").getAttribute("code"));
        else
            return false;
}

    @Override
    public boolean processPacket(PAPacket packet) {
        PALog.i(TAG,"用户在别处登录 被T,packet = " + packet);
        IMController.sendingLogoutClient();
        return true;
    }
}
