/*
 * Carries one optional string, msg_id, as a Wire protobuf message that can also cross Android
 * process boundaries as a Parcelable. ProtoAdapter_ClientReceipt writes msg_id under tag 1. Any
 * other tags it reads are kept as unknown fields, so they survive a decode and re-encode.
 * Instances are immutable: changes go through newBuilder, the Builder setter and build. Parceling
 * reuses the same adapter, writing the encoded bytes as one byte array and decoding them back.
 */
package com.pingan.core.im.parser.protobuf.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class ClientReceipt extends Message<ClientReceipt, ClientReceipt.Builder> implements Parcelable {
    /**
     * One shared codec serves encode, decode, writeToParcel and CREATOR, so the wire bytes and the
     * parcel bytes are the same.
     */
    public static final ProtoAdapter<ClientReceipt> ADAPTER = new ProtoAdapter_ClientReceipt();


    public static final Creator<ClientReceipt> CREATOR = new Creator<ClientReceipt>() {
        @Override
        public ClientReceipt createFromParcel(Parcel in) {
            try {
                // Reads the byte array that writeToParcel wrote. The two calls must stay paired,
                // because any other parcel layout would fail to decode here.
                return ADAPTER.decode(in.createByteArray());
            } catch (IOException e) {
                // createFromParcel cannot throw IOException, so a malformed payload surfaces as an
                // unchecked exception instead.
                throw new RuntimeException(e);
            }
        }

        @Override
        public ClientReceipt[] newArray(int size) {
            return new ClientReceipt[size];
        }
    };

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_MSG_ID = "";

    /**
     * Null means the field is absent. encode and encodedSize both skip it, and decode leaves it
     * null when tag 1 never appears.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String msg_id;

    public ClientReceipt(String msg_id) {
        this(msg_id, ByteString.EMPTY);
    }

    /**
     * unknownFields holds the raw bytes of tags this class does not model, and encode appends them
     * after msg_id.
     */
    public ClientReceipt(String msg_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.msg_id = msg_id;
    }

    /**
     * Copies the unknown fields as well, so a message rebuilt from this builder re-encodes with
     * the same extra tags.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.msg_id = msg_id;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ClientReceipt)) return false;
        ClientReceipt o = (ClientReceipt) other;
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(msg_id, o.msg_id);
    }

    /**
     * The inherited hashCode field uses 0 to mean "not computed yet", so a hash that really is 0
     * is recomputed on every call. Caching works only because every field is final.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (msg_id != null) builder.append(", msg_id=").append(msg_id);
        // Each present field adds a leading ", ", and replace(0, 2, ...) swaps the first one for
        // the class prefix. For example, msg_id "a1" gives ClientReceipt{msg_id=a1}. With msg_id
        // null the builder is empty, and the result is ClientReceipt{}.
        return builder.replace(0, 2, "ClientReceipt{").append('}').toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored, and the whole message is encoded again on each call.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        byte[] bytes = ADAPTER.encode(this);
        dest.writeByteArray(bytes);
    }

    public static final class Builder extends Message.Builder<ClientReceipt, Builder> {
        public String msg_id;

        public Builder msg_id(String msg_id) {
            this.msg_id = msg_id;
            return this;
        }

        @Override
        public ClientReceipt build() {
            return new ClientReceipt(msg_id, buildUnknownFields());
        }
    }

    /**
     * Declared LENGTH_DELIMITED, so when a ClientReceipt is nested inside another message it is
     * written as a length prefix followed by these bytes.
     */
    public static final class ProtoAdapter_ClientReceipt extends ProtoAdapter<ClientReceipt> {
        public ProtoAdapter_ClientReceipt() {
            super(FieldEncoding.LENGTH_DELIMITED, ClientReceipt.class);
        }

        /**
         * Must equal the byte count that encode writes. For msg_id "ab" that is one tag byte, one
         * length byte and two UTF-8 bytes, which gives 4, plus the unknown-field bytes.
         */
        @Override
        public int encodedSize(ClientReceipt value) {
            return (value.msg_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.msg_id) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ClientReceipt value) throws IOException {
            if (value.msg_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.msg_id);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ClientReceipt decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 once this message's bytes are used up, and that ends the loop.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.msg_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    // Unrecognised tags are read with the raw adapter for their wire encoding and
                    // kept rather than dropped, so re-encoding writes them out again.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // Closes the nested read opened by beginMessage, and must receive that same token.
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Drops only the unknown fields and keeps msg_id unchanged.
         */
        @Override
        public ClientReceipt redact(ClientReceipt value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
