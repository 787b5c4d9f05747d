/*
 * Defines an immutable Wire protobuf message that lists history messages to delete. It has a
 * required command string, a required chat or group chat Type, and a repeated list of
 * MessageIdItem entries, each with optional msgId, msgFrom and groupId strings. Values are
 * gathered in the nested Builder classes, whose build() methods check required fields. The nested
 * ProtoAdapter subclasses turn messages into bytes and back. Both message classes use those
 * adapters to cross an Android Parcel as a single byte array. Tags the decoder does not recognize
 * are kept as unknown fields and written back on encode; redact drops them.
 */
package com.pingan.core.im.parser.protobuf.notify;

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
import java.util.List;

import okio.ByteString;

public final class DelhistoryNotify extends Message<DelhistoryNotify, DelhistoryNotify.Builder> implements Parcelable {

    /**
     * Default for command kept as a constant only; Builder.build() does not apply it, so a builder
     * whose command is still null throws instead of falling back to this value.
     */
    public static final String DEFAULT_COMMAND = "DEL_HISTORY_MSG";
    /**
     * Convenience adapter that decodes and encodes instances of DelhistoryNotify
     */
    public static final ProtoAdapter<DelhistoryNotify> ADAPTER = new ProtoAdapter_DelhistoryNotify();
    /**
     * Also a constant only: build() never applies it, and a null type makes build() throw.
     */
    public static final DelhistoryNotify.Type DEFAULT_TYPE = DelhistoryNotify.Type.CHAT;
    private static final long serialVersionUID = 0L;
    @XmppTag(tag = 1, xmpp = "command")
    @WireField(label = WireField.Label.REQUIRED, adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String command;
    @XmppTag(tag = 2, xmpp = "messageIdItems.type#ATTRIBUTE")
    @WireField(label = WireField.Label.REQUIRED, adapter = "com.pingan.core.im.parser.protobuf.notify.DelhistoryNotify$Type#ADAPTER", tag = 2)
    public final DelhistoryNotify.Type type;
    /**
     * Repeated tag 3: decode adds one element per tag-3 occurrence on the wire, so the list order
     * follows the order of the tags in the input.
     */
    @XmppTag(tag = 3, xmpp = "messageIdItems.messageIdItem")
    @WireField(label = WireField.Label.REPEATED, adapter = "com.pingan.core.im.parser.protobuf.notify.DelhistoryNotify$MessageIdItem#ADAPTER", tag = 3)
    public final List<DelhistoryNotify.MessageIdItem> messageIdItem;

    /**
     * Convenience constructor for messages with no unknown fields; ByteString.EMPTY has size 0, so
     * it adds nothing to encodedSize and nothing to the bytes encode writes.
     */
    public DelhistoryNotify(String command, DelhistoryNotify.Type type, List<DelhistoryNotify.MessageIdItem> messageIdItem) {
        this(command, type, messageIdItem, ByteString.EMPTY);
    }

    public DelhistoryNotify(String command, DelhistoryNotify.Type type, List<DelhistoryNotify.MessageIdItem> messageIdItem, ByteString unknownFields) {
        // unknownFields holds the raw bytes of tags decode did not recognize; encode appends them
        // after the known fields so they round-trip unchanged.
        super(ADAPTER, unknownFields);
        this.command = command;
        this.type = type;
        this.messageIdItem = Internal.immutableCopyOf("messageIdItem", messageIdItem);
    }

    @Override
    public Builder newBuilder() {
        // Seeds a Builder with this message's values and unknown bytes, so a caller can change
        // some fields and call build(), which checks the required fields again.
        DelhistoryNotify.Builder builder = new DelhistoryNotify.Builder();
        builder.command = command;
        builder.type = type;
        builder.messageIdItem = Internal.copyOf("messageIdItem", messageIdItem);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DelhistoryNotify)) return false;
        DelhistoryNotify o = (DelhistoryNotify) other;
        // Unknown fields take part in equality, so two messages with the same command, type and
        // items but different preserved unknown tags are not equal.
        return (Internal.equals(unknownFields(), o.unknownFields()))
                && (Internal.equals(command, o.command))
                && (Internal.equals(type, o.type))
                && (Internal.equals(messageIdItem, o.messageIdItem));
    }

    @Override
    public int hashCode() {
        // hashCode is the cached value held by the Message base class, with 0 meaning not yet
        // computed; because every field is final the result never changes, and a message whose
        // hash works out to 0 simply recomputes the same value on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each field is folded in with multiplier 37, and a null field adds 0 (1 for a null
            // list); for example an unknown-field hash h and a null command give h*37 before type
            // is added.
            result = result * 37 + (command != null ? command.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (messageIdItem != null ? messageIdItem.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (command != null) builder.append(", command=").append(command);
        if (type != null) builder.append(", type=").append(type);
        if (messageIdItem != null) builder.append(", messageIdItem=").append(messageIdItem);
        // Each present field was appended with a leading ", ", and replace(0, 2, ...) swaps the
        // first one for the class name. For example, command X with type CHAT and an empty list
        // gives "DelhistoryNotify{command=X, type=CHAT, messageIdItem=[]}". If every field is
        // null, the builder is empty, the end index is clamped, and the result is
        // "DelhistoryNotify{}".
        return builder.replace(0, 2, "DelhistoryNotify{").append('}').toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes the whole message as one byte array from ADAPTER.encode; CREATOR.createFromParcel
        // reads it back with createByteArray, so the two calls must stay paired, and flags has no
        // effect.
        out.writeByteArray(ADAPTER.encode(this));
    }

    /**
     * Wire enum for the kind of conversation: getValue gives the wire number (CHAT 0, GROUPCHAT
     * 1), fromValue maps numbers or names back, and fromXmppValue and getValueName give lowercase
     * text names.
     */
    public enum Type implements WireEnum {
        CHAT(0),
        GROUPCHAT(1);

        public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);
        private final int value;

        Type(int value) {
            this.value = value;
        }

        /**
         * Returns null instead of throwing for any number other than 0 or 1, so callers must check
         * the result.
         */
        public static Type fromValue(int value) {
            switch (value) {
                case 0:
                    return CHAT;
                case 1:
                    return GROUPCHAT;
                default:
                    return null;
            }
        }

        public static Type fromValue(String value) {
            // equalsIgnoreCase makes "Chat", "CHAT" and "chat" all map to CHAT; a null or
            // unrelated string falls through to null.
            if ("chat".equalsIgnoreCase(value)) {
                return CHAT;
            } else if ("groupchat".equalsIgnoreCase(value)) {
                return GROUPCHAT;
            }
            return null;
        }

        /**
         * Maps a wire number to its lowercase text name; any number other than 0 or 1 leaves
         * valueString null.
         */
        public static String fromXmppValue(int i) {
            String valueString = null;
            switch (i) {
                case 0:
                    valueString = "chat";
                    break;

                case 1:
                    valueString = "groupchat";
                    break;

            }
            return valueString;
        }

        @Override
        public int getValue() {
            return value;
        }

        public String getValueName() {
            String valueName = fromXmppValue(value);
            // Uses the decimal number as text when fromXmppValue has no name; for a defined
            // constant, e.g. GROUPCHAT (1), this yields "groupchat".
            return valueName == null ? ("" + value) : valueName;
        }
    }

    /**
     * Length-delimited adapter; encodedSize must equal the bytes encode actually writes, because
     * Wire uses the size to write the length prefix of a nested message.
     */
    public static final class ProtoAdapter_DelhistoryNotify extends ProtoAdapter<DelhistoryNotify> {
        public ProtoAdapter_DelhistoryNotify() {
            super(FieldEncoding.LENGTH_DELIMITED, DelhistoryNotify.class);
        }

        @Override
        public int encodedSize(DelhistoryNotify value) {
            // Adds up each tagged field's size and the raw unknown bytes; the repeated adapter
            // counts one tagged entry per list item.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.command)
                    + DelhistoryNotify.Type.ADAPTER.encodedSizeWithTag(2, value.type)
                    + MessageIdItem.ADAPTER.asRepeated().encodedSizeWithTag(3, value.messageIdItem)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, DelhistoryNotify value) throws IOException {
            // Known fields are written in tag order 1, 2, 3, followed by the preserved unknown
            // bytes; decode accepts the tags in any order.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.command);
            DelhistoryNotify.Type.ADAPTER.encodeWithTag(writer, 2, value.type);
            if (value.messageIdItem != null) {
                MessageIdItem.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.messageIdItem);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public DelhistoryNotify decode(ProtoReader reader) throws IOException {
            DelhistoryNotify.Builder builder = new DelhistoryNotify.Builder();
            // beginMessage and endMessage bracket the loop over this message's bytes; nextTag
            // returns -1 once they are used up.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                final FieldEncoding fieldEncoding;
                switch (tag) {
                    case 1:
                        // The setter just assigns, so if tag 1 appears more than once the last
                        // value wins.
                        builder.command(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        // An enum number this Type does not know is kept as an unknown varint
                        // field instead of failing the decode. type then stays unset unless a
                        // later tag 2 carries a known value, in which case build() throws for the
                        // missing required type.
                        try {
                            builder.type(DelhistoryNotify.Type.ADAPTER.decode(reader));
                        } catch (EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 3:
                        // Appends to the builder's list, which the Builder constructor creates
                        // empty, so no null check is needed here.
                        builder.messageIdItem.add(MessageIdItem.ADAPTER.decode(reader));
                        break;
                    default:
                        // Any other tag is read raw according to its wire encoding and stored, so
                        // re-encoding writes it back as it was received.
                        fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            reader.endMessage(token);
            // build() enforces the required fields, so input that lacks tag 1 or a known tag 2
            // fails here instead of returning a partial message.
            return builder.build();
        }

        @Override
        public DelhistoryNotify redact(DelhistoryNotify value) {
            // Redacts each nested item with its own adapter and drops unknown fields; command and
            // type are left unchanged.
            DelhistoryNotify.Builder builder = value.newBuilder();
            Internal.redactElements(builder.messageIdItem, MessageIdItem.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * One entry of the delete list; all three strings are optional, so an item with every field
     * null is valid and encodes to just its unknown bytes, zero bytes if there are none.
     */
    public static final class MessageIdItem extends Message<DelhistoryNotify.MessageIdItem, DelhistoryNotify.MessageIdItem.Builder> implements Parcelable {

        public static final String DEFAULT_MSGID = "";
        public static final String DEFAULT_MSGFROM = "";
        public static final String DEFAULT_GROUPID = "";
        /**
         * Convenience adapter that decodes and encodes instances of DelhistoryNotify.MessageIdItem
         */
        public static final ProtoAdapter<DelhistoryNotify.MessageIdItem> ADAPTER = new ProtoAdapter_MessageIdItem();

        /**
         * Reads back the array written by writeToParcel. An IOException from decoding is rethrown
         * unchecked because createFromParcel cannot declare checked exceptions.
         */
        public static final Creator<MessageIdItem> CREATOR = new Creator<MessageIdItem>() {
            @Override
            public MessageIdItem createFromParcel(Parcel in) {
                try {
                    return ADAPTER.decode(in.createByteArray());
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public MessageIdItem[] newArray(int size) {
                return new MessageIdItem[size];
            }
        };
        private static final long serialVersionUID = 0L;
        @XmppTag(tag = 1, xmpp = "msgId")
        @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
        public final String msgId;
        @XmppTag(tag = 2, xmpp = "msgFrom")
        @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
        public final String msgFrom;
        @XmppTag(tag = 3, xmpp = "groupId")
        @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
        public final String groupId;

        public MessageIdItem(String msgId, String msgFrom, String groupId) {
            this(msgId, msgFrom, groupId, ByteString.EMPTY);
        }

        public MessageIdItem(String msgId, String msgFrom, String groupId, ByteString unknownFields) {
            super(ADAPTER, unknownFields);
            this.msgId = msgId;
            this.msgFrom = msgFrom;
            this.groupId = groupId;
        }

        @Override
        public DelhistoryNotify.MessageIdItem.Builder newBuilder() {
            DelhistoryNotify.MessageIdItem.Builder builder = new DelhistoryNotify.MessageIdItem.Builder();
            builder.msgId = msgId;
            builder.msgFrom = msgFrom;
            builder.groupId = groupId;
            builder.addUnknownFields(unknownFields());
            return builder;
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) return true;
            if (!(other instanceof DelhistoryNotify.MessageIdItem)) return false;
            DelhistoryNotify.MessageIdItem o = (DelhistoryNotify.MessageIdItem) other;
            return (Internal.equals(unknownFields(), o.unknownFields()))
                    && (Internal.equals(msgId, o.msgId))
                    && (Internal.equals(msgFrom, o.msgFrom))
                    && (Internal.equals(groupId, o.groupId));
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                result = unknownFields().hashCode();
                result = result * 37 + (msgId != null ? msgId.hashCode() : 0);
                result = result * 37 + (msgFrom != null ? msgFrom.hashCode() : 0);
                result = result * 37 + (groupId != null ? groupId.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            if (msgId != null) builder.append(", msgId=").append(msgId);
            if (msgFrom != null) builder.append(", msgFrom=").append(msgFrom);
            if (groupId != null) builder.append(", groupId=").append(groupId);
            return builder.replace(0, 2, "MessageIdItem{").append('}').toString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeByteArray(ADAPTER.encode(this));
        }

        public static final class ProtoAdapter_MessageIdItem extends ProtoAdapter<DelhistoryNotify.MessageIdItem> {
            public ProtoAdapter_MessageIdItem() {
                super(FieldEncoding.LENGTH_DELIMITED, DelhistoryNotify.MessageIdItem.class);
            }

            @Override
            public int encodedSize(DelhistoryNotify.MessageIdItem value) {
                // Null fields add nothing; for example msgId "ab" alone costs 4 bytes: 1 for the
                // tag-1 key, 1 for the length varint and 2 for the characters.
                return (value.msgId != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.msgId) : 0)
                        + (value.msgFrom != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.msgFrom) : 0)
                        + (value.groupId != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.groupId) : 0)
                        + value.unknownFields().size();
            }

            @Override
            public void encode(ProtoWriter writer, DelhistoryNotify.MessageIdItem value) throws IOException {
                // Null fields are skipped entirely, so a field that was never set and one set to
                // null look the same on the wire.
                if (value.msgId != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.msgId);
                if (value.msgFrom != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.msgFrom);
                if (value.groupId != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.groupId);
                writer.writeBytes(value.unknownFields());
            }

            @Override
            public DelhistoryNotify.MessageIdItem decode(ProtoReader reader) throws IOException {
                DelhistoryNotify.MessageIdItem.Builder builder = new DelhistoryNotify.MessageIdItem.Builder();
                long token = reader.beginMessage();
                for (int tag; (tag = reader.nextTag()) != -1; ) {
                    final FieldEncoding fieldEncoding;
                    switch (tag) {
                        case 1:
                            builder.msgId(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 2:
                            builder.msgFrom(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 3:
                            builder.groupId(ProtoAdapter.STRING.decode(reader));
                            break;
                        default:
                            fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                            break;
                    }
                }
                reader.endMessage(token);
                return builder.build();
            }

            @Override
            public DelhistoryNotify.MessageIdItem redact(DelhistoryNotify.MessageIdItem value) {
                DelhistoryNotify.MessageIdItem.Builder builder = value.newBuilder();
                // This message has no field to redact, so only the unknown bytes are dropped.
                builder.clearUnknownFields();
                return builder.build();
            }
        }

        /**
         * Setters just store values and return the builder for chaining; build() has no required
         * field to check, so it cannot fail on missing values.
         */
        public static final class Builder extends Message.Builder<DelhistoryNotify.MessageIdItem, DelhistoryNotify.MessageIdItem.Builder> {

            public String groupId;
            public String msgFrom;
            public String msgId;

            public DelhistoryNotify.MessageIdItem.Builder groupId(String groupId) {
                this.groupId = groupId;
                return this;
            }

            public DelhistoryNotify.MessageIdItem.Builder msgFrom(String msgFrom) {
                this.msgFrom = msgFrom;
                return this;
            }

            public DelhistoryNotify.MessageIdItem.Builder msgId(String msgId) {
                this.msgId = msgId;
                return this;
            }

            @Override
            public DelhistoryNotify.MessageIdItem build() {
                return new DelhistoryNotify.MessageIdItem(msgId, msgFrom, groupId, buildUnknownFields());
            }
        }
    }

    public static final class Builder extends Message.Builder<DelhistoryNotify, DelhistoryNotify.Builder> {

        public String command;
        public DelhistoryNotify.Type type;
        public List<DelhistoryNotify.MessageIdItem> messageIdItem;

        public Builder() {
            // Starts with an empty mutable list so decode can append tag-3 items straight away.
            messageIdItem = Internal.newMutableList();
        }

        public DelhistoryNotify.Builder command(String command) {
            this.command = command;
            return this;
        }

        public DelhistoryNotify.Builder messageIdItem(List<DelhistoryNotify.MessageIdItem> messageIdItem) {
            // Rejects a list that holds null elements, then stores the given list itself, so later
            // changes the caller makes to it before build() are seen.
            Internal.checkElementsNotNull(messageIdItem);
            this.messageIdItem = messageIdItem;
            return this;
        }

        public DelhistoryNotify.Builder type(DelhistoryNotify.Type type) {
            this.type = type;
            return this;
        }

        @Override
        public DelhistoryNotify build() {
            // Both required fields are checked together and both name/value pairs are passed on,
            // so the error can report whichever of command and type is missing.
            if (command == null || type == null) {
                throw Internal.missingRequiredFields(command, "command", type, "type");
            }
            return new DelhistoryNotify(command, type, messageIdItem, buildUnknownFields());
        }
    }

    /**
     * Creator for this class, required for type PARCELABLE
     * ---------------------------------------------------------------------------------------------
     */
    public static final Creator<DelhistoryNotify> CREATOR = new Creator<DelhistoryNotify>() {
        @Override
        public DelhistoryNotify createFromParcel(Parcel in) {
            try {
                // Decodes the byte array written by writeToParcel. IOException is wrapped
                // unchecked; an error thrown by build() for a missing required field is not caught
                // here and propagates unchanged.
                return ADAPTER.decode(in.createByteArray());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public DelhistoryNotify[] newArray(int size) {
            return new DelhistoryNotify[size];
        }
    };
}
