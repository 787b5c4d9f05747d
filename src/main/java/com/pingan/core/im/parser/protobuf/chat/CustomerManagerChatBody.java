/*
 * Wire protobuf message of five optional strings under tags 1 to 5, each of which may be null.
 * Decoding fills a Builder tag by tag and keeps unrecognised tags as unknown fields. Encoding
 * writes the non-null fields in tag order and then those unknown bytes, so a decode followed by an
 * encode keeps unrecognised data. Builder.build has no required-field check. The Parcelable
 * methods carry the same protobuf bytes through a Parcel instead of writing each field to the
 * parcel.
 */
package com.pingan.core.im.parser.protobuf.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.XmppTag;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class CustomerManagerChatBody extends Message<CustomerManagerChatBody, CustomerManagerChatBody.Builder> implements Parcelable {
    public static final ProtoAdapter<CustomerManagerChatBody> ADAPTER = new ProtoAdapter_CustomerManagerChatBody();
    /**
     * Inverse of writeToParcel: reads one byte array and decodes it as protobuf. A decode error
     * becomes an unchecked RuntimeException, since createFromParcel declares no checked
     * exceptions.
     */
    public static final Parcelable.Creator<CustomerManagerChatBody> CREATOR = new Parcelable.Creator<CustomerManagerChatBody>() {
        @Override
        public CustomerManagerChatBody createFromParcel(Parcel in) {
            try {
                return ADAPTER.decode(in.createByteArray());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public CustomerManagerChatBody[] newArray(int size) {
            return new CustomerManagerChatBody[size];
        }
    };

    private static final long serialVersionUID = 0L;

    /**
     * Empty-string defaults for the five fields. The constructors, build and decode shown here
     * leave absent fields null rather than filling in these values.
     */
    public static final String DEFAULT_CONTENT = "";

    public static final String DEFAULT_PENETRATION = "";

    public static final String DEFAULT_CLIENTIMNO = "";

    public static final String DEFAULT_UMID = "";
    
    public static final String DEFAULT_CONTEXT = "";

    @XmppTag(xmpp = "content", tag = 1)
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String content;

    @XmppTag(xmpp = "penetration", tag = 2)
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String penetration;

    @XmppTag(xmpp = "clientImNo", tag = 3)
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String clientImNo;

    @XmppTag(xmpp = "umId", tag = 4)
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String umId;

    @XmppTag(xmpp = "context", tag = 5)
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String context;

    /**
     * Creates a message with no unknown fields. Any argument may be null to mark that field
     * absent.
     */
    public CustomerManagerChatBody(String content, String penetration, String clientImNo, String umId, String context) {
        this(content, penetration, clientImNo, umId, context, ByteString.EMPTY);
    }

    /**
     * The unknownFields passed to Message are the bytes that encode writes back and that equals
     * compares.
     */
    public CustomerManagerChatBody(String content, String penetration, String clientImNo, String umId, String context, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.content = content;
        this.penetration = penetration;
        this.clientImNo = clientImNo;
        this.umId = umId;
        this.context = context;
    }

    @Override
    public Builder newBuilder() {
        // Copies every field and the unknown bytes, so building the returned Builder unchanged
        // yields an equal message.
        Builder builder = new Builder();
        builder.content = content;
        builder.penetration = penetration;
        builder.clientImNo = clientImNo;
        builder.umId = umId;
        builder.context = context;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CustomerManagerChatBody)) return false;
        CustomerManagerChatBody o = (CustomerManagerChatBody) other;
        // Two messages are equal only if all five fields and the unknown bytes match, with null
        // equal to null.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(content, o.content)
                && Internal.equals(penetration, o.penetration)
                && Internal.equals(clientImNo, o.clientImNo)
                && Internal.equals(umId, o.umId)
                && Internal.equals(context, o.context);
    }

    @Override
    public int hashCode() {
        // A 0 in the inherited hashCode field means the hash is not computed yet. Each field folds
        // in as result*37 plus its hash, with null adding 0. For example, with only umId set to
        // hash h and unknown hash u, the result is u*37^5 + h*37, with int overflow wrapping.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (content != null ? content.hashCode() : 0);
            result = result * 37 + (penetration != null ? penetration.hashCode() : 0);
            result = result * 37 + (clientImNo != null ? clientImNo.hashCode() : 0);
            result = result * 37 + (umId != null ? umId.hashCode() : 0);
            result = result * 37 + (context != null ? context.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (content != null) builder.append(", content=").append(content);
        if (penetration != null) builder.append(", penetration=").append(penetration);
        if (clientImNo != null) builder.append(", clientImNo=").append(clientImNo);
        if (umId != null) builder.append(", umId=").append(umId);
        if (context != null) builder.append(", context=").append(context);
        // The leading ", " of the first non-null field is replaced by the class name and brace.
        // For example, only umId "x" gives "CustomerManagerChatBody{umId=x}".
        return builder.replace(0, 2, "CustomerManagerChatBody{").append('}').toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole message as one protobuf byte array, which CREATOR reads back the same
        // way.
        dest.writeByteArray(ADAPTER.encode(this));
    }

    public static final class ProtoAdapter_CustomerManagerChatBody extends ProtoAdapter<CustomerManagerChatBody> {
        public ProtoAdapter_CustomerManagerChatBody() {
            super(FieldEncoding.LENGTH_DELIMITED, CustomerManagerChatBody.class);
        }

        @Override
        public int encodedSize(CustomerManagerChatBody value) {
            // Sums tag, length and bytes for each non-null field plus the raw unknown bytes. The
            // total has to match exactly what encode writes.
            int size = value.unknownFields().size();
            size += value.content != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.content) : 0;
            size += value.penetration != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.penetration) : 0;
            size += value.clientImNo != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.clientImNo) : 0;
            size += value.umId != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.umId) : 0;
            size += value.context != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.context) : 0;
            return size;
        }

        @Override
        public void encode(ProtoWriter writer, CustomerManagerChatBody value) throws IOException {
            // Fields are written in ascending tag order and skipped when null, then the unknown
            // bytes are appended unchanged.
            if (value.content != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.content);
            if (value.penetration != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.penetration);
            if (value.clientImNo != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.clientImNo);
            if (value.umId != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.umId);
            if (value.context != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.context);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CustomerManagerChatBody decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            final long token = reader.beginMessage();
            int tag;
            // Loops until nextTag returns -1 at the end of the message. A tag seen twice keeps its
            // last value.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        builder.content(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.penetration(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.clientImNo(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.umId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.context(ProtoAdapter.STRING.decode(reader));
                        break;

                    default: {
                        // Tags outside 1 to 5 are read with the adapter for their wire encoding
                        // and stored on the Builder, so they survive re-encoding.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // endMessage takes the token from beginMessage so the reader's state is restored for
            // any enclosing data.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public CustomerManagerChatBody redact(CustomerManagerChatBody value) {
            // Keeps all five known fields and drops only the unknown bytes.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable builder whose fields are public. They may be set directly or through the chained
     * setters, each of which returns this.
     */
    public static final class Builder extends Message.Builder<CustomerManagerChatBody, Builder> {
        public String content;

        public String penetration;

        public String clientImNo;

        public String umId;

        public String context;

        public Builder() {
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder penetration(String penetration) {
            this.penetration = penetration;
            return this;
        }

        public Builder clientImNo(String clientImNo) {
            this.clientImNo = clientImNo;
            return this;
        }

        public Builder umId(String umId) {
            this.umId = umId;
            return this;
        }

        public Builder context(String context) {
            this.context = context;
            return this;
        }

        @Override
        public CustomerManagerChatBody build() {
            // Builds without any required-field check and passes along the unknown fields gathered
            // through addUnknownField.
            return new CustomerManagerChatBody(content, penetration, clientImNo, umId, context, buildUnknownFields());
        }
    }
}
