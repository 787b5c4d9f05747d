/*
 * Holds one name/value pair and converts it between object form, protobuf bytes and Android
 * parcels. The name is a TYPE constant and the value is a string. ADAPTER writes and reads the
 * wire form, and Builder collects fields while decoding or copying. writeToParcel and CREATOR both
 * go through ADAPTER, so a parcel carries exactly the protobuf bytes. TYPE maps each name to its
 * wire number and to a name string, in both directions, and tags the decoder does not model are
 * kept and written back out.
 */
package com.pingan.core.im.parser.protobuf.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import com.squareup.wire.XmppTag;

import java.io.IOException;

import okio.ByteString;

public final class Property extends Message<Property, Property.Builder> implements Parcelable {
    /**
     * Shared codec for this message; both constructors hand it to the Message base, and parcel
     * handling reuses it.
     */
    public static final ProtoAdapter<Property> ADAPTER = new ProtoAdapter_Property();
    
    /**
     * These defaults are not applied by the constructors or by Builder.build: an unset field stays
     * null and is left out when encoding.
     */
    public static final TYPE DEFAULT_PROP_NAME = TYPE.msgProto;
    
    public static final String DEFAULT_VALUE = "";

    private static final long serialVersionUID = 0L;

    /**
     * Field 1, written as the enum's number; null means the field is absent.
     */
    @WireField(
            tag = 1,
            adapter = "com.pingan.core.im.parser.protobuf.common.Property$TYPE#ADAPTER"
    )
    @XmppTag(tag=1,xmpp="setProperty.0#VALUE")
    public final TYPE prop_name;

    /**
     * Field 2, a length-prefixed UTF-8 string; null means absent.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @XmppTag(tag=2,xmpp="setProperty.1#VALUE")
    public final String value;

    public Property(TYPE prop_name, String value) {
        this(prop_name, value, ByteString.EMPTY);
    }

    /**
     * unknownFields holds the raw bytes of fields this class does not model, and encode writes
     * them back after the known fields.
     */
    public Property(TYPE prop_name, String value, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.prop_name = prop_name;
        this.value = value;
    }

    @Override
    public Builder newBuilder() {
        // Copies the unknown bytes as well, so building straight from this builder gives a message
        // equal to this one.
        Builder builder = new Builder();
        builder.prop_name = prop_name;
        builder.value = value;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        // Unknown field bytes take part in equality, so the same name and value with different
        // unrecognised fields compare unequal.
        if (other == this) return true;
        if (!(other instanceof Property)) return false;
        Property o = (Property) other;
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(prop_name, o.prop_name)
                && Internal.equals(value, o.value);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, which holds because every field is
        // final; a hash that works out to 0 looks uncomputed and is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            int result1 = unknownFields().hashCode();
            result1 = result1 * 37 + (prop_name != null ? prop_name.hashCode() : 0);
            result1 = result1 * 37 + (value != null ? value.hashCode() : 0);
            result = result1;
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Each present field adds a ", " prefix, and replace(0, 2, ...) swaps the first one for
        // the class name: msgTo and "x" give "Property{prop_name=msgTo, value=x}". With both
        // fields null, StringBuilder.replace clamps the end to the empty length and the result is
        // "Property{}".
        StringBuilder builder = new StringBuilder();
        if (prop_name != null) builder.append(", prop_name=").append(prop_name);
        if (value != null) builder.append(", value=").append(value);
        return builder.replace(0, 2, "Property{").append('}').toString();
    }

    /**
     * Mutable counterpart filled by decode and newBuilder; its fields are public and can be set
     * directly or through the chained setters.
     */
    public static final class Builder extends Message.Builder<Property, Builder> {
        public TYPE prop_name;

        public String value;

        public Builder() {
        }

        public Builder prop_name(TYPE prop_name) {
            this.prop_name = prop_name;
            return this;
        }

        public Builder value(String value) {
            this.value = value;
            return this;
        }

        @Override
        public Property build() {
            // buildUnknownFields supplies the bytes gathered through addUnknownField and
            // addUnknownFields.
            return new Property(prop_name, value, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_Property extends ProtoAdapter<Property> {
        public ProtoAdapter_Property() {
            // LENGTH_DELIMITED means this message is written as a length-prefixed block when
            // nested in another message.
            super(FieldEncoding.LENGTH_DELIMITED, Property.class);
        }

        @Override
        public int encodedSize(Property value) {
            // Must agree byte for byte with encode. For example, prop_name msgTo with value "ab"
            // costs 2 bytes for tag 1 (key plus varint 2) and 4 bytes for tag 2 (key, length, two
            // characters), so 6 bytes plus any unknown bytes.
            return (value.prop_name != null ? TYPE.ADAPTER.encodedSizeWithTag(1, value.prop_name) : 0)
                    + (value.value != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.value) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Property value) throws IOException {
            // Null fields write nothing; the write order is tag 1, then tag 2, then the retained
            // unknown bytes.
            if (value.prop_name != null) TYPE.ADAPTER.encodeWithTag(writer, 1, value.prop_name);
            if (value.value != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Property decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must go back to endMessage so the reader knows where
            // this message's bytes stop.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: {
                        try {
                            // A number with no TYPE constant, such as 30, makes the enum adapter
                            // throw; the number is kept as an unknown varint under tag 1, so
                            // re-encoding still emits it while prop_name stays null.
                            builder.prop_name(TYPE.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 2: builder.value(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // Any other tag is read with the raw adapter for its wire encoding and
                        // stored as-is, so it survives a decode and re-encode.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public Property redact(Property value) {
            // No field here is marked for redaction, so redacting only drops the unknown fields.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final Parcelable.Creator<Property> CREATOR = new Parcelable.Creator<Property>() {
        @Override
        public Property createFromParcel(Parcel in) {
            try {
                // Reads back the byte array written by writeToParcel; a decode failure is rethrown
                // unchecked because createFromParcel cannot declare IOException.
                return Property.ADAPTER.decode(in.createByteArray());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public Property[] newArray(int size) {
            return new Property[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel stores the full protobuf encoding as one byte array, which CREATOR decodes on
        // the other side.
        dest.writeByteArray(Property.ADAPTER.encode(this));
    }

    /**
     * The numbers 0 to 24 are the wire values, and getValue returns the number given in each
     * constant's declaration.
     */
    public enum TYPE implements WireEnum {
        msgProto(0),
        originJid(1),
        msgTo(2),
        retransmit(3),
        msgFrom(4),
        partitions(5),
        gifName(6),
        nickname(7),
        createCST(8),
        origin(9),
        state(10),
        contentType(11),
        remind(12),
        privateLetterJid(13),
        extProperty(14),
        sourceMsg(15),
        isGif(16),
        msgId(17),
        msgType(18),
        totalSize(19),
        totalTime(20),
        expertTag(21),
        thumbnails(22),
        downloadToken(23),
        fromNick(24);

        public static final ProtoAdapter<TYPE> ADAPTER = ProtoAdapter.newEnumAdapter(TYPE.class);

        private final int value;

        private TYPE(int value) {
            this.value = value;
        }

        /**
         * Maps a wire number to its constant and returns null for anything outside 0 to 24, such
         * as 25 or -1.
         */
        public static TYPE fromValue(int value) {
            switch (value) {
                case 0: return msgProto;
                case 1: return originJid;
                case 2: return msgTo;
                case 3: return retransmit;
                case 4: return msgFrom;
                case 5: return partitions;
                case 6: return gifName;
                case 7: return nickname;
                case 8: return createCST;
                case 9: return origin;
                case 10: return state;
                case 11: return contentType;
                case 12: return remind;
                case 13: return privateLetterJid;
                case 14: return extProperty;
                case 15: return sourceMsg;
                case 16: return isGif;
                case 17: return msgId;
                case 18: return msgType;
                case 19: return totalSize;
                case 20: return totalTime;
                case 21: return expertTag;
                case 22: return thumbnails;
                case 23: return downloadToken;
                case 24: return fromNick;
                default: return null;
            }
        }

        @Override
        public int getValue() {
            return value;
        }

        /**
         * Returns the name string for the constant's number, for example "originJid" for 1; if the
         * number had no name, its decimal text would be returned instead.
         */
        public String getValueName() {
            String xmppValue = fromXmppValue(value);
            return xmppValue == null ? value + "" : xmppValue;
        }

        /**
         * Lookup is case-insensitive, so "MSGTO" gives msgTo; null or an unmatched string returns
         * null, because equalsIgnoreCase(null) is false.
         */
        public static TYPE fromValue(String xmppValue) {
            if ("msgProto".equalsIgnoreCase(xmppValue)) {
                return msgProto;
            } else if ("originJid".equalsIgnoreCase(xmppValue)) {
                return originJid;
            } else if ("msgTo".equalsIgnoreCase(xmppValue)) {
                return msgTo;
            } else if ("retransmit".equalsIgnoreCase(xmppValue)) {
                return retransmit;
            } else if ("msgFrom".equalsIgnoreCase(xmppValue)) {
                return msgFrom;
            } else if ("partitions".equalsIgnoreCase(xmppValue)) {
                return partitions;
            } else if ("gifName".equalsIgnoreCase(xmppValue)) {
                return gifName;
            } else if ("nickname".equalsIgnoreCase(xmppValue)) {
                return nickname;
            } else if ("createCST".equalsIgnoreCase(xmppValue)) {
                return createCST;
            } else if ("origin".equalsIgnoreCase(xmppValue)) {
                return origin;
            } else if ("state".equalsIgnoreCase(xmppValue)) {
                return state;
            } else if ("contentType".equalsIgnoreCase(xmppValue)) {
                return contentType;
            } else if ("remind".equalsIgnoreCase(xmppValue)) {
                return remind;
            } else if ("privateLetterJid".equalsIgnoreCase(xmppValue)) {
                return privateLetterJid;
            } else if ("extProperty".equalsIgnoreCase(xmppValue)) {
                return extProperty;
            } else if ("sourceMsg".equalsIgnoreCase(xmppValue)) {
                return sourceMsg;
            } else if ("isGif".equalsIgnoreCase(xmppValue)) {
                return isGif;
            } else if ("msgId".equalsIgnoreCase(xmppValue)) {
                return msgId;
            } else if ("msgType".equalsIgnoreCase(xmppValue)) {
                return msgType;
            } else if ("totalSize".equalsIgnoreCase(xmppValue)) {
                return totalSize;
            } else if ("totalTime".equalsIgnoreCase(xmppValue)) {
                return totalTime;
            } else if ("expertTag".equalsIgnoreCase(xmppValue)) {
                return expertTag;
            } else if ("thumbnails".equalsIgnoreCase(xmppValue)) {
                return thumbnails;
            } else if ("downloadToken".equalsIgnoreCase(xmppValue)) {
                return downloadToken;
            } else if ("fromNick".equalsIgnoreCase(xmppValue)) {
                return fromNick;
            } return null;
        }

        /**
         * Reverse of the string lookup: number to name string, or null outside 0 to 24.
         */
        public static String fromXmppValue(int value) {
            switch (value) {
                case 0: return "msgProto";
                case 1: return "originJid";
                case 2: return "msgTo";
                case 3: return "retransmit";
                case 4: return "msgFrom";
                case 5: return "partitions";
                case 6: return "gifName";
                case 7: return "nickname";
                case 8: return "createCST";
                case 9: return "origin";
                case 10: return "state";
                case 11: return "contentType";
                case 12: return "remind";
                case 13: return "privateLetterJid";
                case 14: return "extProperty";
                case 15: return "sourceMsg";
                case 16: return "isGif";
                case 17: return "msgId";
                case 18: return "msgType";
                case 19: return "totalSize";
                case 20: return "totalTime";
                case 21: return "expertTag";
                case 22: return "thumbnails";
                case 23: return "downloadToken";
                case 24: return "fromNick";
                default: return null;
            }
        }
    }
}
