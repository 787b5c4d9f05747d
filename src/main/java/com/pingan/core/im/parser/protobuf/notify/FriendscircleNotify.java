/*
 * Defines an immutable Wire protobuf message for a friends circle notification. It has a required
 * type string (default constant "COMMENT"), a required content string and an optional addresses
 * string. FriendscircleNotify.Builder collects values, and its build() rejects a missing type or
 * content. ProtoAdapter_FriendscircleNotify writes the fields as tags 1 to 3, followed by any
 * preserved unknown bytes, and reads them back through the Builder. For Parcel support the encoded
 * bytes are sent as one array, which CREATOR decodes with the same adapter.
 */
package com.pingan.core.im.parser.protobuf.notify;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import com.squareup.wire.XmppTag;

import java.io.IOException;

import okio.ByteString;

public final class FriendscircleNotify extends Message<FriendscircleNotify, FriendscircleNotify.Builder> implements Parcelable {

    public static final String DEFAULT_ADDRESSES = "";
    /**
     * Convenience adapter that decodes and encodes instances of FriendscircleNotify
     */
    public static final ProtoAdapter<FriendscircleNotify> ADAPTER = new ProtoAdapter_FriendscircleNotify();
    /**
     * Constant only; build() never applies it, so a builder with a null type still throws.
     */
    public static final String DEFAULT_TYPE = "COMMENT";
    public static final String DEFAULT_CONTENT = "";
    /**
     * createFromParcel must read the array written by writeToParcel. Decode failures come out as a
     * RuntimeException wrapping the IOException, while an error from build() for a missing
     * required field propagates unwrapped.
     */
    public static final Creator<FriendscircleNotify> CREATOR = new Creator<FriendscircleNotify>() {
        @Override
        public FriendscircleNotify createFromParcel(Parcel in) {
            try {
                return ADAPTER.decode(in.createByteArray());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public FriendscircleNotify[] newArray(int size) {
            return new FriendscircleNotify[size];
        }
    };
    private static final long serialVersionUID = 0L;
    @XmppTag(tag = 1, xmpp = "type")
    @WireField(label = WireField.Label.REQUIRED, adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String type;
    @XmppTag(tag = 2, xmpp = "content")
    @WireField(label = WireField.Label.REQUIRED, adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String content;
    /**
     * Optional tag 3 and the only field allowed to be null; encodedSize and encode both skip it
     * when it is null.
     */
    @XmppTag(tag = 3, xmpp = "%addresses$paic:msg:friendscircle")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String addresses;

    public FriendscircleNotify(String type, String content, String addresses) {
        this(type, content, addresses, ByteString.EMPTY);
    }

    public FriendscircleNotify(String type, String content, String addresses, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.content = content;
        this.addresses = addresses;
    }

    @Override
    public Builder newBuilder() {
        FriendscircleNotify.Builder builder = new FriendscircleNotify.Builder();
        builder.type = type;
        builder.content = content;
        builder.addresses = addresses;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof FriendscircleNotify)) return false;
        FriendscircleNotify o = (FriendscircleNotify) other;
        // Unknown fields take part in equality, so messages that differ only in preserved unknown
        // tags are not equal.
        return (Internal.equals(unknownFields(), o.unknownFields()))
                && (Internal.equals(type, o.type))
                && (Internal.equals(content, o.content))
                && (Internal.equals(addresses, o.addresses));
    }

    @Override
    public int hashCode() {
        // Uses the hash cached in the Message base class, with 0 meaning not yet computed; fields
        // are final, so the result never changes once computed.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (content != null ? content.hashCode() : 0);
            result = result * 37 + (addresses != null ? addresses.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (type != null) builder.append(", type=").append(type);
        if (content != null) builder.append(", content=").append(content);
        if (addresses != null) builder.append(", addresses=").append(addresses);
        // Swaps the leading ", " for the class name; for example type COMMENT and content hi with
        // no addresses give "FriendscircleNotify{type=COMMENT, content=hi}".
        return builder.replace(0, 2, "FriendscircleNotify{").append('}').toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeByteArray(ADAPTER.encode(this));
    }

    public static final class ProtoAdapter_FriendscircleNotify extends ProtoAdapter<FriendscircleNotify> {
        public ProtoAdapter_FriendscircleNotify() {
            super(FieldEncoding.LENGTH_DELIMITED, FriendscircleNotify.class);
        }

        @Override
        public int encodedSize(FriendscircleNotify value) {
            // For example type "COMMENT" alone costs 9 bytes: 1 for the tag-1 key, 1 for the
            // length varint and 7 for the characters.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.type)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.content)
                    + (value.addresses != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.addresses) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, FriendscircleNotify value) throws IOException {
            // Writes tags in order 1, 2, 3 and then the unknown bytes; decode does not depend on
            // this order.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.type);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.content);
            if (value.addresses != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.addresses);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public FriendscircleNotify decode(ProtoReader reader) throws IOException {
            FriendscircleNotify.Builder builder = new FriendscircleNotify.Builder();
            long token = reader.beginMessage();
            // Tags may arrive in any order, and a repeated tag overwrites the earlier value
            // because each setter just assigns.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                final FieldEncoding fieldEncoding;
                switch (tag) {
                    case 1:
                        builder.type(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.content(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.addresses(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Unrecognized tags are stored raw with their wire encoding, so encode
                        // writes them back unchanged.
                        fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public FriendscircleNotify redact(FriendscircleNotify value) {
            // Keeps type, content and addresses as they are and drops only the unknown bytes.
            FriendscircleNotify.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<FriendscircleNotify, FriendscircleNotify.Builder> {

        public String type;
        public String content;
        public String addresses;

        public Builder() {
        }

        public FriendscircleNotify.Builder type(String type) {
            this.type = type;
            return this;
        }

        public FriendscircleNotify.Builder content(String content) {
            this.content = content;
            return this;
        }

        public FriendscircleNotify.Builder addresses(String addresses) {
            this.addresses = addresses;
            return this;
        }

        @Override
        public FriendscircleNotify build() {
            // Both required fields are checked together and both pairs passed on, so the error can
            // report whichever of type and content is missing, e.g. after decoding bytes that lack
            // tag 2.
            if (type == null || content == null) {
                throw Internal.missingRequiredFields(type, "type", content, "content");
            }
            return new FriendscircleNotify(type, content, addresses, buildUnknownFields());
        }
    }
}
