/*
 * Lists the room events a notification can carry, each with a wire number from 0 to 4 and an
 * upper-case text name. fromValue converts either form back to a constant and returns null for
 * anything unrecognised. getValueName and fromXmppValue produce the text name.
 */
package com.pingan.core.im.parser.protobuf.notify;

import com.squareup.wire.ProtoAdapter;

import com.squareup.wire.WireEnum;

public enum Command implements WireEnum {
    JOIN_ROOM(0),
    LEAVE_ROOM(1),
    UPDATE_ROOMNAME(2),
    UPDATE_ROOM_PORTRAIT(3),
    KICK_ROOM(4);

    public static final ProtoAdapter<Command> ADAPTER = ProtoAdapter.newEnumAdapter(Command.class);

    private final int value;

    private Command(int value) {
        this.value = value;
    }

    /**
     * Numbers outside 0 to 4, such as 5 or -1, give null.
     */
    public static Command fromValue(int value) {
        switch(value) {
            case 0:
                return JOIN_ROOM;
            case 1:
                return LEAVE_ROOM;
            case 2:
                return UPDATE_ROOMNAME;
            case 3:
                return UPDATE_ROOM_PORTRAIT;
            case 4:
                return KICK_ROOM;
            default:
                return null;
        }
    }

    @Override
    public int getValue() {
        return value;
    }

    /**
     * Returns the text name, e.g. KICK_ROOM (4) gives "KICK_ROOM". The numeric fallback is reached
     * only for a value missing from fromXmppValue.
     */
    public String getValueName(){
        String name = fromXmppValue(value);
        if(name == null)
            name = value + "";
        return name;
    }

    /**
     * Matches case-insensitively, so "join_room" gives JOIN_ROOM. Null or unknown text gives null.
     */
    public static Command fromValue(String xmppValue) {
        if("JOIN_ROOM".equalsIgnoreCase(xmppValue)) return JOIN_ROOM;
        if("LEAVE_ROOM".equalsIgnoreCase(xmppValue)) return LEAVE_ROOM;
        if("UPDATE_ROOMNAME".equalsIgnoreCase(xmppValue)) return UPDATE_ROOMNAME;
        if("UPDATE_ROOM_PORTRAIT".equalsIgnoreCase(xmppValue)) return UPDATE_ROOM_PORTRAIT;
        if("KICK_ROOM".equalsIgnoreCase(xmppValue)) return KICK_ROOM;
        return null;
    }

    public static String fromXmppValue(int value) {
        switch(value) {
            case 0:
                return "JOIN_ROOM";
            case 1:
                return "LEAVE_ROOM";
            case 2:
                return "UPDATE_ROOMNAME";
            case 3:
                return "UPDATE_ROOM_PORTRAIT";
            case 4:
                return "KICK_ROOM";
            default:
                return null;
        }
    }
}
