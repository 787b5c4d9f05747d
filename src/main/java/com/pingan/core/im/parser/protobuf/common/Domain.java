/*
 * Names four domains, each paired with a proto number from 0 to 3 and an XMPP domain string.
 * Lookups run from number to constant, from number to string, and from string back to constant.
 */
package com.pingan.core.im.parser.protobuf.common;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Maps domain values to their XMPP domain names.
 */
public enum Domain implements WireEnum {
    MAIN(0),

    GROUP(1),

    PUBLIC(2),

    CRM(3);

    /**
     * Wire encodes a Domain as its getValue number.
     */
    public static final ProtoAdapter<Domain> ADAPTER = ProtoAdapter.newEnumAdapter(Domain.class);

    private final int value;

    Domain(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }


    /**
     * Returns null, not an exception, for any number outside 0 to 3.
     */
    public static Domain fromValue(int value) {
        switch (value) {
            case 0:
                return MAIN;
            case 1:
                return GROUP;
            case 2:
                return PUBLIC;
            case 3:
                return CRM;

            default:
                return null;
        }
    }

    /**
     * Uses the XMPP domain string when fromXmppValue has one, and otherwise the decimal form of
     * the number.
     */
    public String getValueName() {
        String name = fromXmppValue(value);
        if (name == null) {
            name = "" + value;
        }
        return name;
    }

    public static String fromXmppValue(int value) {
        switch (value) {
            case 0:
                return "chat.example";
            case 1:
                return "conference.chat.example";
            case 2:
                return "publicservice.chat.example";
            case 3:
                return "crm.chat.example";

            default:
                return null;
        }
    }

    /**
     * Matching ignores case, so "CHAT.EXAMPLE" gives MAIN. A null or unmatched string gives null,
     * because equalsIgnoreCase(null) is false.
     */
    public static Domain fromValue(String value) {
        if ("chat.example".equalsIgnoreCase(value)) {
            return MAIN;
        } else if ("conference.chat.example".equalsIgnoreCase(value)) {
            return GROUP;
        } else if ("publicservice.chat.example".equalsIgnoreCase(value)) {
            return PUBLIC;
        } else if ("crm.chat.example".equalsIgnoreCase(value)) {
            return CRM;
        } else {
            return null;
        }
    }
}
