/*
 * Represents an IQ stanza as a Wire protobuf message that can also be passed through Android
 * parcels. Values are created through Builder, whose build requires iq_id to be set.
 * ProtoAdapter_IQMessage converts messages to protobuf bytes and back, and the Parcelable methods
 * reuse those same bytes, so a parcel carries exactly the protobuf encoding. Each field has a
 * protobuf tag in WireField and the same tag paired with an XMPP name in XmppTag. Unrecognised
 * tags and unknown type numbers are kept as unknown fields, so they survive a decode and
 * re-encode.
 */
package com.pingan.core.im.parser.protobuf.iq;

import android.os.Parcel;
import android.os.Parcelable;

import com.pingan.core.im.parser.protobuf.common.Jid;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.XmppTag;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class IQMessage extends Message<IQMessage, IQMessage.Builder> implements Parcelable {
    private static final long serialVersionUID = 0L;

    public static final ProtoAdapter<IQMessage> ADAPTER = new ProtoAdapter_IQMessage();

    /**
     * createFromParcel reads the byte array written by writeToParcel and decodes it with ADAPTER.
     * A decode failure becomes an unchecked RuntimeException, because createFromParcel is declared
     * without IOException and cannot throw it.
     */
    public static final Parcelable.Creator<IQMessage> CREATOR = new Parcelable.Creator<IQMessage>() {
        @Override
        public IQMessage createFromParcel(Parcel parcel) {
            try {
                return ADAPTER.decode(parcel.createByteArray());
            } catch(IOException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public IQMessage[] newArray(int size) {
            return new IQMessage[size];
        }
    };

    /**
     * Neither Builder nor the adapter applies this default: a message decoded without tag 2 keeps
     * type null rather than ERROR.
     */
    public static final Type DEFAULT_TYPE = Type.ERROR;

    public static final String DEFAULT_IQ_ID = "";

    /**
     * Required field: build throws if it is null. The adapter writes it on every encode, while the
     * other four fields are written only when non-null.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    @XmppTag(tag = 1, xmpp="setPacketID#METHOD")
    public final String iq_id;

    @WireField(
            tag = 2,
            adapter = "com.pingan.core.im.parser.protobuf.iq.IQMessage$Type#ADAPTER"
    )
    @XmppTag(tag = 2, xmpp="type#ATTRIBUTE")
    public final Type type;

    @WireField(
            tag = 3,
            adapter = "com.pingan.core.im.parser.protobuf.common.Jid#ADAPTER"
    )
    @XmppTag(tag = 3, xmpp="from#ATTRIBUTE")
    public final Jid from_jid;

    @WireField(
            tag = 4,
            adapter = "com.pingan.core.im.parser.protobuf.common.Jid#ADAPTER"
    )
    @XmppTag(tag = 4, xmpp="to#ATTRIBUTE")
    public final Jid to_jid;

    @WireField(
            tag = 5,
            adapter = "com.pingan.core.im.parser.protobuf.common.Error#ADAPTER"
    )
    @XmppTag(tag = 5, xmpp="error")
    public final com.pingan.core.im.parser.protobuf.common.Error error;

    public static final class Builder extends Message.Builder<IQMessage, Builder> {
        public String iq_id;

        public Type type;

        public Jid from_jid;

        public Jid to_jid;

        public com.pingan.core.im.parser.protobuf.common.Error error;

        public Builder iq_id(String iq_id) {
            this.iq_id = iq_id;
            return this;
        }

        public Builder type(Type type) {
            this.type = type;
            return this;
        }

        public Builder from_jid(Jid from_jid) {
            this.from_jid = from_jid;
            return this;
        }

        public Builder to_jid(Jid to_jid) {
            this.to_jid = to_jid;
            return this;
        }

        public Builder error(com.pingan.core.im.parser.protobuf.common.Error error) {
            this.error = error;
            return this;
        }

        /**
         * Only iq_id is checked, so type, both addresses and error may all be null. Unknown fields
         * collected during decode, or copied in by newBuilder, are attached through
         * buildUnknownFields.
         */
        @Override
        public IQMessage build() {
            if(iq_id == null) {
                throw Internal.missingRequiredFields(iq_id, "iq_id");
            }
            return new IQMessage(iq_id, type, from_jid, to_jid, error, buildUnknownFields());
        }
    }

    /**
     * Wire numbers 0 to 3 of the IQ type. Each constant also has a lower-case XMPP spelling from
     * fromXmppValue, and fromValue(String) maps that spelling back to the constant.
     */
    public static enum Type implements WireEnum {
    	/**
		 * 错误
		 */
        ERROR(0),
    	/**
		 * 获取
		 */
        GET(1),
    	/**
		 * 设置
		 */
        SET(2),
    	/**
		 * 结果
		 */
        RESULT(3);

        public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);

        private final int value;

        private Type(int value) {
            this.value = value;
        }

        /**
         * Numbers outside 0 to 3, for example 7, give null.
         */
        public static Type fromValue(int value) {
            switch(value) {
            case 0:
                return ERROR;
            case 1:
                return GET;
            case 2:
                return SET;
            case 3:
                return RESULT;
            default:
                return null;
            }
        }

        @Override
        public int getValue() {
            return value;
        }

        /**
         * Gives the lower-case XMPP name, e.g. SET (2) gives "set". The numeric fallback applies
         * only to a value with no entry in fromXmppValue, which does not happen for the four
         * listed constants.
         */
        public String getValueName(){
            String name = fromXmppValue(value);
            if(name == null)
                name = value + "";
            return name;
        }

        /**
         * Matches case-insensitively, so "Result" and "RESULT" both give RESULT. Any other text,
         * including null, gives null.
         */
        public static Type fromValue(String xmppValue) {
            if("error".equalsIgnoreCase(xmppValue)) return ERROR;
            if("get".equalsIgnoreCase(xmppValue)) return GET;
            if("set".equalsIgnoreCase(xmppValue)) return SET;
            if("result".equalsIgnoreCase(xmppValue)) return RESULT;
            return null;
        }

        public static String fromXmppValue(int value) {
            switch(value) {
                case 0:
                    return "error";
                case 1:
                    return "get";
                case 2:
                    return "set";
                case 3:
                    return "result";
                default:
                    return null;
            }
        }
    }

    public IQMessage(String iq_id, Type type, Jid from_jid, Jid to_jid, com.pingan.core.im.parser.protobuf.common.Error error) {
        this(iq_id, type, from_jid, to_jid, error, ByteString.EMPTY);
    }

    public IQMessage(String iq_id, Type type, Jid from_jid, Jid to_jid, com.pingan.core.im.parser.protobuf.common.Error error, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.iq_id = iq_id;
        this.type = type;
        this.from_jid = from_jid;
        this.to_jid = to_jid;
        this.error = error;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.iq_id = iq_id;
        builder.type = type;
        builder.from_jid = from_jid;
        builder.to_jid = to_jid;
        builder.error = error;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if(other == this) return true;
        if(!(other instanceof IQMessage)) return false;
        IQMessage o = (IQMessage)other;
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(iq_id, o.iq_id)
                && Internal.equals(type, o.type)
                && Internal.equals(from_jid, o.from_jid)
                && Internal.equals(to_jid, o.to_jid)
                && Internal.equals(error, o.error);
    }

    @Override
    public int hashCode() {
        // hashCode is the field inherited from Message, where zero means not yet computed, so the
        // hash is worked out once and then cached. A message whose real hash is zero is recomputed
        // on each call but still yields the same value.
        int result = hashCode;
        if(result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (iq_id != null ? iq_id.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (from_jid != null ? from_jid.hashCode() : 0);
            result = result * 37 + (to_jid != null ? to_jid.hashCode() : 0);
            result = result * 37 + (error != null ? error.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(iq_id != null) builder.append(", iq_id=").append(iq_id);
        if(type != null) builder.append(", type=").append(type);
        if(from_jid != null) builder.append(", from_jid=").append(from_jid);
        if(to_jid != null) builder.append(", to_jid=").append(to_jid);
        if(error != null) builder.append(", error=").append(error);
        // Each present field adds ", name=value", and replace(0, 2, ...) swaps the first ", " for
        // the prefix. For example, iq_id "a1" with type GET gives "IQMessage{iq_id=a1, type=GET}".
        // With no fields set the builder is empty and the result is "IQMessage{}".
        return builder.replace(0, 2, "IQMessage{").append('}').toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes the whole protobuf encoding, unknown fields included, as one byte array that
        // CREATOR reads back.
        out.writeByteArray(ADAPTER.encode(this));
    }

    public static final class ProtoAdapter_IQMessage extends ProtoAdapter<IQMessage> {
        public ProtoAdapter_IQMessage() {
            super(FieldEncoding.LENGTH_DELIMITED, IQMessage.class);
        }

        @Override
        public int encodedSize(IQMessage value) {
            // Must match exactly what encode writes: iq_id is always counted, the other fields
            // only when non-null, plus the raw unknown-field bytes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.iq_id)
                    + (value.type != null ? Type.ADAPTER.encodedSizeWithTag(2, value.type) : 0)
                    + (value.from_jid != null ? Jid.ADAPTER.encodedSizeWithTag(3, value.from_jid) : 0)
                    + (value.to_jid != null ? Jid.ADAPTER.encodedSizeWithTag(4, value.to_jid) : 0)
                    + (value.error != null ? com.pingan.core.im.parser.protobuf.common.Error.ADAPTER.encodedSizeWithTag(5, value.error) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, IQMessage value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.iq_id);
            if(value.type != null) Type.ADAPTER.encodeWithTag(writer, 2, value.type);
            if(value.from_jid != null) Jid.ADAPTER.encodeWithTag(writer, 3, value.from_jid);
            if(value.to_jid != null) Jid.ADAPTER.encodeWithTag(writer, 4, value.to_jid);
            if(value.error != null) com.pingan.core.im.parser.protobuf.common.Error.ADAPTER.encodeWithTag(writer, 5, value.error);
            // Appends the stored unknown-field bytes unchanged, so tags this class does not
            // recognise are passed on intact.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public IQMessage decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            int tag;
            // Reads tags until nextTag returns -1 at the end of this message. Fields may arrive in
            // any order, and a repeated tag overwrites the earlier value through the builder
            // setter.
            while((tag = reader.nextTag()) != -1) {
                switch(tag) {
                    case 1: {
                        builder.iq_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    }case 2: {
                        try {
                            builder.type(Type.ADAPTER.decode(reader));
                        } catch(ProtoAdapter.EnumConstantNotFoundException e) {
                            // A type number with no constant, e.g. 7, is not dropped. It is saved
                            // as a varint unknown field under tag 2, type stays null, and the
                            // number is written back out on re-encode.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                        }
                        break;
                    }case 3: {
                        builder.from_jid(Jid.ADAPTER.decode(reader));
                        break;
                    }case 4: {
                        builder.to_jid(Jid.ADAPTER.decode(reader));
                        break;
                    }case 5: {
                        builder.error(com.pingan.core.im.parser.protobuf.common.Error.ADAPTER.decode(reader));
                        break;
                    }default: {
                        // An unrecognised tag is read raw according to its wire encoding and kept
                        // as an unknown field.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            // build throws here if the input had no tag 1, so a message lacking iq_id fails to
            // decode.
            return builder.build();
        }

        @Override
        public IQMessage redact(IQMessage value) {
            // Nested Jid and Error values are redacted by their own adapters and unknown fields
            // are dropped. iq_id and type are kept unchanged.
            Builder builder = value.newBuilder();
            if(builder.from_jid != null) builder.from_jid = Jid.ADAPTER.redact(builder.from_jid);
            if(builder.to_jid != null) builder.to_jid = Jid.ADAPTER.redact(builder.to_jid);
            if(builder.error != null) builder.error = com.pingan.core.im.parser.protobuf.common.Error.ADAPTER.redact(builder.error);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
