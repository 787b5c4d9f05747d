package com.pingan.core.im.packets.filter;

import com.pingan.core.im.client.app.packets.PacketFilter;
import com.pingan.core.im.packets.model.PAPacket;

/**
 * Defines a packet filter to filter by packet id. This filter is key when doing the following:
 * <ol>
 * <li>Filtering for a set of Packet listeners based on their packet id.
 * <li>Wait for an response (such as an IQ result) of a perticular request.
 * </ol>
 *
 */
public class PacketIDFilter implements PacketFilter {
    private String packetID;

    /**
     * Create a new PacketIDFilter to filter packets based on the specified
     * packetID.
     *
     * @param packetID the packetID to filter on.
     */
    public PacketIDFilter(String packetID) {
        this.packetID = packetID;
    }

    @Override
    public boolean accept(PAPacket packet) {
        // A null filter id or a null packet never matches.
        if (this.packetID == null || packet == null) {
            return false;
        }
        // getPacketID assigns and writes an id to a packet that has none, and returns null for
        // ID_NOT_AVAILABLE, which then never matches.
        return this.packetID.equals(packet.getPacketID());
    }
}
