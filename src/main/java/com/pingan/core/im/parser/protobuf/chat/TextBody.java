/*
 * Wraps a single required text string as a Wire protobuf message that also travels through Android
 * Parcels as its encoded bytes. The adapter's decode() fills a Builder and calls build(), which
 * refuses a null content. Every decoded or built instance therefore has text. Tags other than 1
 * are preserved as unknown fields, written back after content, and included in equality and
 * hashing.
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

public final class TextBody extends Message<TextBody, TextBody.Builder> implements Parcelable {
    /**
     * One adapter serves encoding, decoding and both Parcel directions.
     */
    public static final ProtoAdapter<TextBody> ADAPTER = new ProtoAdapter_TextBody();


    public static final Parcelable.Creator<TextBody> CREATOR = new Parcelable.Creator<TextBody>() {
        @Override
        public TextBody createFromParcel(Parcel source) {
            try {
                // The Parcel payload is the byte array from writeToParcel. It goes through the
                // same build() check, so a payload lacking tag 1 throws.
                return ADAPTER.decode(source.createByteArray());
            } catch (IOException e) {
                // IOException is checked and the Creator methods declare none, so it is wrapped in
                // an unchecked exception.
                throw new RuntimeException(e);
            }
        }

        @Override
        public TextBody[] newArray(int size) {
            return new TextBody[size];
        }
    };

    private static final long serialVersionUID = 0L;

    /**
     * Neither decode nor build() uses this value. Content stays required instead of defaulting.
     */
    public static final String DEFAULT_CONTENT = "";

    /**
     * 文本内容
     */

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )@XmppTag(xmpp = "#VALUE",tag = 1 )
    public final String content;

    public TextBody(String content) {
        this(content, ByteString.EMPTY);
    }

    public TextBody(String content, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.content = content;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.content = content;
        // Unknown fields move into the builder so that a rebuilt copy keeps them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof TextBody)) return false;
        TextBody o = (TextBody) other;
        // Equal content with different unknown fields is not equal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(content, o.content);
    }

    @Override
    public int hashCode() {
        // Zero means the inherited cache is empty, so a hash that comes out as zero is recomputed
        // each time.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (content != null ? content.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (content != null) builder.append(", content=").append(content);
        // For example, ", content=hi" loses its first two characters to the prefix, giving
        // "TextBody{content=hi}". With null content the result is "TextBody{}".
        return builder.replace(0, 2, "TextBody{").append('}').toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes the whole message, unknown fields included, into one Parcel byte array. The
        // flags are ignored.
        dest.writeByteArray(ADAPTER.encode(this));
    }

    @Override
    public int describeContents() {
        // The object contains no file descriptors.
        return 0;
    }

    public static final class Builder extends Message.Builder<TextBody, Builder> {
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
        public TextBody build() {
            // Only null is rejected, so an empty string is valid content.
            if (content == null) {
                throw Internal.missingRequiredFields(content, "content");
            }
            return new TextBody(content, buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_TextBody extends ProtoAdapter<TextBody> {
        public ProtoAdapter_TextBody() {
            super(FieldEncoding.LENGTH_DELIMITED, TextBody.class);
        }

        @Override
        public int encodedSize(TextBody value) {
            // Adds one key byte, a varint length and the UTF-8 bytes. For example, content "hi"
            // gives 1+1+2 = 4, plus the unknown bytes. This must match encode().
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.content)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, TextBody value) throws IOException {
            // Written unconditionally because build() guarantees content is set.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.content);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public TextBody decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // -1 marks the end of this message. If tag 1 repeats, the last value wins.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.content(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Reads an unrecognised field by its wire type so the following tags stay
                        // aligned, then keeps it.
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            // The token from beginMessage closes this message's bounds.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public TextBody redact(TextBody value) {
            Builder builder = value.newBuilder();
            // Only unknown fields are removed, and content is kept.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
