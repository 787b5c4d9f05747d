/*
 * Holds one required string, content, as an immutable Wire protobuf message that Android Parcels
 * carry as its encoded bytes. Instances come from Builder.build() or from the adapter's decode(),
 * which fills a Builder and ends in build(). A null content is therefore refused on both paths.
 * Tags other than 1 are kept as unknown fields, re-emitted after content on encode, and part of
 * equals and hashCode.
 */
package com.pingan.core.im.parser.protobuf.chat;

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

public final class ThirdPartyBody extends Message<ThirdPartyBody, ThirdPartyBody.Builder> implements Parcelable {
    /**
     * Used by the superclass constructor and by both Parcel methods.
     */
    public static final ProtoAdapter<ThirdPartyBody> ADAPTER = new ProtoAdapter_ThirdPartyBody();


    public static final Parcelable.Creator<ThirdPartyBody> CREATOR = new Parcelable.Creator<ThirdPartyBody>() {
        @Override
        public ThirdPartyBody createFromParcel(Parcel source) {
            try {
                // Expects exactly the bytes that writeToParcel stored. Decoding bytes without tag
                // 1 throws from build().
                return ADAPTER.decode(source.createByteArray());
            } catch (IOException e) {
                // Wraps the checked IOException, because Parcelable.Creator cannot declare it.
                throw new RuntimeException(e);
            }
        }

        @Override
        public ThirdPartyBody[] newArray(int size) {
            return new ThirdPartyBody[size];
        }
    };

    private static final long serialVersionUID = 0L;

    /**
     * Nothing here consults this value. Content has no fallback and must be present.
     */
    public static final String DEFAULT_CONTENT = "";

    /**
     * Wire tag 1 and required. build() throws when it is null, and encode writes it
     * unconditionally.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )@XmppTag(xmpp = "#VALUE",tag = 1)
    public final String content;

    public ThirdPartyBody(String content) {
        this(content, ByteString.EMPTY);
    }

    public ThirdPartyBody(String content, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.content = content;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.content = content;
        // Copies unknown fields too, so editing through the builder keeps extra tags.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ThirdPartyBody)) return false;
        ThirdPartyBody o = (ThirdPartyBody) other;
        // Unknown fields are compared first, so the same content with different extra tags is
        // unequal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(content, o.content);
    }

    @Override
    public int hashCode() {
        // Reads the inherited cache, where zero is treated as not yet computed.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Folds content in with multiplier 37 on top of the unknown fields' hash. Null counts
            // as 0.
            result = result * 37 + (content != null ? content.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (content != null) builder.append(", content=").append(content);
        // For example, with content "ok" the builder holds ", content=ok". Replacing its first two
        // characters gives "ThirdPartyBody{content=ok}".
        return builder.replace(0, 2, "ThirdPartyBody{").append('}').toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel holds only the protobuf bytes, unknown fields included. The flags are unused.
        dest.writeByteArray(ADAPTER.encode(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class Builder extends Message.Builder<ThirdPartyBody, Builder> {
        public String content;

        public Builder() {
        }

        /**
         * 文本内容
         */
        public Builder content(String content) {
            this.content = content;
            return this;
        }

        @Override
        public ThirdPartyBody build() {
            // Null is the only rejected value, so an empty content string still builds.
            if (content == null) {
                throw Internal.missingRequiredFields(content, "content");
            }
            return new ThirdPartyBody(content, buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_ThirdPartyBody extends ProtoAdapter<ThirdPartyBody> {
        public ProtoAdapter_ThirdPartyBody() {
            super(FieldEncoding.LENGTH_DELIMITED, ThirdPartyBody.class);
        }

        @Override
        public int encodedSize(ThirdPartyBody value) {
            // Adds the tag 1 key byte, a varint length and the UTF-8 bytes. For example, content
            // "ok" totals 1+1+2 = 4 bytes, then the unknown field bytes. encode must write exactly
            // this many.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.content)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ThirdPartyBody value) throws IOException {
            // No null check here, relying on build() having enforced the required field.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.content);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ThirdPartyBody decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Reads tags until -1 signals the end. A second tag 1 replaces the first.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.content(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Unrecognised fields are consumed by wire type, which keeps the reader
                        // aligned, and retained for re-encoding.
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            // Closes the message with the token from beginMessage.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public ThirdPartyBody redact(ThirdPartyBody value) {
            Builder builder = value.newBuilder();
            // Strips unknown fields and keeps content.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
