/*
 * Represents a receipt for one message and converts it between object form, protobuf bytes and
 * Android parcels. It carries a message id, a recipient Jid, a 64-bit sys_time, a client number
 * string and the source message's Type. ADAPTER handles the wire form, Builder gathers fields
 * during decoding and copying, and the parcel methods reuse ADAPTER so a parcel holds the protobuf
 * bytes. The recipient is a nested Jid message read and written through Jid.ADAPTER, and redaction
 * passes down into it. Tags this class does not model are kept as unknown fields and written back
 * on encode.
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

public final class ServerReceipt extends Message<ServerReceipt, ServerReceipt.Builder> implements Parcelable {
    public static final ProtoAdapter<ServerReceipt> ADAPTER = new ProtoAdapter_ServerReceipt();
    
    /**
     * Like the other defaults, this is never filled in by the constructor or Builder: an unset
     * sys_time stays null and is omitted from the encoding.
     */
    public static final Long DEFAULT_SYS_TIME = 0L;
    public static final Type DEFAULT_SRC_MSG_TYPE = Type.COMMON;
    
    public static final String DEFAULT_MSG_ID = "";
    
    public static final String DEFAULT_CLIENT_IM_NO = "";

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @XmppTag(tag=1,xmpp="setPacketID#METHOD")
    public final String msg_id;

    /**
     * Field 2 is a nested message, encoded as a length-prefixed block produced by Jid.ADAPTER.
     */
    @WireField(
            tag = 2,
            adapter = "com.pingan.core.im.parser.protobuf.common.Jid#ADAPTER"
    )
    @XmppTag(tag=2,xmpp="body.touser#VALUE")
    public final Jid to_jid;

    /**
     * Written as a plain varint, so small non-negative numbers take few bytes while any negative
     * number takes 10.
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    @XmppTag(tag=3,xmpp="setProperty.createCST#METHOD")
    public final Long sys_time;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @XmppTag(tag=4,xmpp="body.clientImNo")
    public final String client_im_no;

    /**
     * Field 5, written as the Type number; an unrecognised number on input ends up among the
     * unknown fields.
     */
    @WireField(
            tag = 5,
            adapter = "com.pingan.core.im.parser.protobuf.common.ServerReceipt$Type#ADAPTER"
    )
    @XmppTag(tag=5,xmpp="body.msgType")
    public final Type src_msg_type;

    public ServerReceipt(String msg_id, Jid to_jid, Long sys_time, String client_im_no, Type src_msg_type) {
        this(msg_id, to_jid, sys_time, client_im_no, src_msg_type, ByteString.EMPTY);
    }

    /**
     * The to_jid reference is stored as given, not copied.
     */
    public ServerReceipt(String msg_id, Jid to_jid, Long sys_time, String client_im_no, Type src_msg_type, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.msg_id = msg_id;
        this.to_jid = to_jid;
        this.sys_time = sys_time;
        this.client_im_no = client_im_no;
        this.src_msg_type = src_msg_type;
    }

    @Override
    public Builder newBuilder() {
        // Carries over all five fields plus the unknown bytes, so an immediate build() yields an
        // equal receipt.
        Builder builder = new Builder();
        builder.msg_id = msg_id;
        builder.to_jid = to_jid;
        builder.sys_time = sys_time;
        builder.client_im_no = client_im_no;
        builder.src_msg_type = src_msg_type;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ServerReceipt)) return false;
        ServerReceipt o = (ServerReceipt) other;
        // Equality compares the unknown bytes and each field, and relies on Jid's own equals for
        // to_jid.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(msg_id, o.msg_id)
                && Internal.equals(to_jid, o.to_jid)
                && Internal.equals(sys_time, o.sys_time)
                && Internal.equals(client_im_no, o.client_im_no)
                && Internal.equals(src_msg_type, o.src_msg_type);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field; a hash that comes out as 0 is recomputed on
        // every call. The to_jid part uses Jid's own hashCode.
        int result = hashCode;
        if (result == 0) {
            int result1 = unknownFields().hashCode();
            result1 = result1 * 37 + (msg_id != null ? msg_id.hashCode() : 0);
            result1 = result1 * 37 + (to_jid != null ? to_jid.hashCode() : 0);
            result1 = result1 * 37 + (sys_time != null ? sys_time.hashCode() : 0);
            result1 = result1 * 37 + (client_im_no != null ? client_im_no.hashCode() : 0);
            result1 = result1 * 37 + (src_msg_type != null ? src_msg_type.hashCode() : 0);
            result = result1;
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Only non-null fields appear; the first ", " is replaced by "ServerReceipt{", so a
        // receipt with only msg_id "m1" prints as "ServerReceipt{msg_id=m1}".
        StringBuilder builder = new StringBuilder();
        if (msg_id != null) builder.append(", msg_id=").append(msg_id);
        if (to_jid != null) builder.append(", to_jid=").append(to_jid);
        if (sys_time != null) builder.append(", sys_time=").append(sys_time);
        if (client_im_no != null) builder.append(", client_im_no=").append(client_im_no);
        if (src_msg_type != null) builder.append(", src_msg_type=").append(src_msg_type);
        return builder.replace(0, 2, "ServerReceipt{").append('}').toString();
    }

    /**
     * Mutable counterpart used by decode and newBuilder; the setters return this so calls can be
     * chained.
     */
    public static final class Builder extends Message.Builder<ServerReceipt, Builder> {
        public String msg_id;

        public Jid to_jid;

        public Long sys_time;

        public String client_im_no;

        public Type src_msg_type;

        public Builder() {
        }

        public Builder msg_id(String msg_id) {
            this.msg_id = msg_id;
            return this;
        }

        public Builder to_jid(Jid to_jid) {
            this.to_jid = to_jid;
            return this;
        }

        public Builder sys_time(Long sys_time) {
            this.sys_time = sys_time;
            return this;
        }

        public Builder client_im_no(String client_im_no) {
            this.client_im_no = client_im_no;
            return this;
        }

        public Builder src_msg_type(Type src_msg_type) {
            this.src_msg_type = src_msg_type;
            return this;
        }

        @Override
        public ServerReceipt build() {
            // The built receipt also receives the unknown fields the builder has gathered.
            return new ServerReceipt(msg_id, to_jid, sys_time, client_im_no, src_msg_type, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_ServerReceipt extends ProtoAdapter<ServerReceipt> {
        public ProtoAdapter_ServerReceipt() {
            super(FieldEncoding.LENGTH_DELIMITED, ServerReceipt.class);
        }

        @Override
        public int encodedSize(ServerReceipt value) {
            // Must match encode exactly. For example, msg_id "m1" costs 4 bytes (key, length, two
            // characters), sys_time 300 costs 3 (key plus a two-byte varint) and SHORT_LIVED costs
            // 2, so 9 bytes plus whatever to_jid, client_im_no and unknown fields add.
            return (value.msg_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.msg_id) : 0)
                    + (value.to_jid != null ? Jid.ADAPTER.encodedSizeWithTag(2, value.to_jid) : 0)
                    + (value.sys_time != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.sys_time) : 0)
                    + (value.client_im_no != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.client_im_no) : 0)
                    + (value.src_msg_type != null ? Type.ADAPTER.encodedSizeWithTag(5, value.src_msg_type) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ServerReceipt value) throws IOException {
            // Fields are written in tag order 1 to 5, skipping nulls, and the retained unknown
            // bytes are always written last.
            if (value.msg_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.msg_id);
            if (value.to_jid != null) Jid.ADAPTER.encodeWithTag(writer, 2, value.to_jid);
            if (value.sys_time != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.sys_time);
            if (value.client_im_no != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.client_im_no);
            if (value.src_msg_type != null) Type.ADAPTER.encodeWithTag(writer, 5, value.src_msg_type);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ServerReceipt decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The reader's token marks this message's extent; endMessage must receive it after the
            // tag loop finishes.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.msg_id(ProtoAdapter.STRING.decode(reader)); break;
                    // Jid.ADAPTER.decode reads only the length-delimited block for this field, so
                    // the nested message cannot consume the outer message's later tags.
                    case 2: builder.to_jid(Jid.ADAPTER.decode(reader)); break;
                    case 3: builder.sys_time(ProtoAdapter.INT64.decode(reader)); break;
                    case 4: builder.client_im_no(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: {
                        try {
                            // A number not in Type makes the adapter throw; the catch keeps it as
                            // an unknown varint under tag 5 and leaves src_msg_type null.
                            builder.src_msg_type(Type.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    default: {
                        // Unmodelled tags are decoded with the raw adapter for their wire encoding
                        // and retained, so they survive re-encoding.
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
        public ServerReceipt redact(ServerReceipt value) {
            Builder builder = value.newBuilder();
            // The nested Jid goes through its own redact, then the unknown fields are cleared; the
            // receipt's own fields are left as they are.
            if (builder.to_jid != null) builder.to_jid = Jid.ADAPTER.redact(builder.to_jid);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final Parcelable.Creator<ServerReceipt> CREATOR = new Parcelable.Creator<ServerReceipt>() {
        @Override
        public ServerReceipt createFromParcel(Parcel in) {
            try {
                // Decodes the byte array that writeToParcel stored; an IOException is rethrown
                // unchecked because this interface method cannot throw it.
                return ServerReceipt.ADAPTER.decode(in.createByteArray());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public ServerReceipt[] newArray(int size) {
            return new ServerReceipt[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the complete protobuf encoding as a single byte array, the form CREATOR expects.
        dest.writeByteArray(ServerReceipt.ADAPTER.encode(this));
    }

    /**
     * COMMON is 0 and SHORT_LIVED is 1 on the wire; any other number has no constant.
     */
    public enum Type implements WireEnum {
        COMMON(0),
        SHORT_LIVED(1);

        public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);

        private final int value;

        private Type(int value) {
            this.value = value;
        }

        /**
         * Wire number to constant; any number other than 0 or 1 gives null.
         */
        public static Type fromValue(int value) {
            switch (value) {
                case 0: return COMMON;
                case 1: return SHORT_LIVED;
                default: return null;
            }
        }

        @Override
        public int getValue() {
            return value;
        }

        /**
         * Yields "COMMON" or "SHORT_LIVED" for the two constants; the decimal fallback is taken
         * only when fromXmppValue returns null.
         */
        public String getValueName() {
            String xmppValue = fromXmppValue(value);
            return xmppValue == null ? value + "" : xmppValue;
        }

        /**
         * Case-insensitive, so "short_lived" gives SHORT_LIVED; null or any other text returns
         * null.
         */
        public static Type fromValue(String xmppValue) {
            if ("COMMON".equalsIgnoreCase(xmppValue)) {
                return COMMON;
            } else if ("SHORT_LIVED".equalsIgnoreCase(xmppValue)) {
                return SHORT_LIVED;
            } return null;
        }

        /**
         * Number to name string, the inverse of fromValue(String); numbers other than 0 and 1 give
         * null.
         */
        public static String fromXmppValue(int value) {
            switch (value) {
                case 0: return "COMMON";
                case 1: return "SHORT_LIVED";
                default: return null;
            }
        }
    }
}
