/*
 * Models a notice made of a required text string and an optional color string. It is serialised as
 * a protobuf message through Wire and passed between Android components as a Parcelable. Instances
 * are immutable and are made through Builder, whose build() rejects a missing value. The nested
 * adapter's decode() fills a Builder tag by tag and then calls build(). ADAPTER handles encoding,
 * decoding, and both Parcel directions, so the Parcel form is exactly the protobuf byte array.
 * Fields with tags other than 1 and 2 survive a decode-encode round trip as unknown fields and
 * count in equals and hashCode.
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

public final class TemplateNotice extends Message<TemplateNotice, TemplateNotice.Builder> implements Parcelable {
    /**
     * The superclass constructor receives this adapter, and every encode and decode of this type
     * goes through it, including the Parcel path.
     */
    public static final ProtoAdapter<TemplateNotice> ADAPTER = new ProtoAdapter_TemplateNotice();


    public static final Parcelable.Creator<TemplateNotice> CREATOR = new Parcelable.Creator<TemplateNotice>() {
        @Override
        public TemplateNotice createFromParcel(Parcel source) {
            try {
                // Reads back the byte array written by writeToParcel, so both sides must keep
                // using ADAPTER's protobuf encoding. Bytes that lack tag 1 fail inside decode when
                // it calls build().
                return ADAPTER.decode(source.createByteArray());
            } catch (IOException e) {
                // Parcelable.Creator methods declare no checked exceptions, so a malformed byte
                // array surfaces as an unchecked RuntimeException wrapping the IOException.
                throw new RuntimeException(e);
            }
        }

        @Override
        public TemplateNotice[] newArray(int size) {
            return new TemplateNotice[size];
        }
    };

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_VALUE = "";

    /**
     * Neither the builder nor the decoder applies this value, so a message without tag 2 keeps
     * color null.
     */
    public static final String DEFAULT_COLOR = "#000000";

    /**
     * 文本内容
     */

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    ) @XmppTag(xmpp = "value",tag = 1) public final String value;
    /**
     * 字体颜色
     */
    @com.squareup.wire.WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )@XmppTag(xmpp = "color",tag = 2) public final String color;

    public TemplateNotice(String value, String color) {
        this(value, color, ByteString.EMPTY);
    }

    public TemplateNotice(String value, String color, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.value = value;
        this.color = color;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.value = value;
        builder.color = color;
        // Carries over unknown fields so that a rebuilt copy re-encodes them unchanged.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof TemplateNotice)) return false;
        TemplateNotice o = (TemplateNotice) other;
        // Unknown fields count too, so two notices with equal value and color but different extra
        // tags are not equal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(value, o.value)
                && Internal.equals(color, o.color);
    }

    @Override
    public int hashCode() {
        // hashCode is a cache inherited from Message, and zero means it has not been computed yet.
        // A result that happens to be zero is therefore recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Folds each field in with multiplier 37, and a null field contributes 0, matching the
            // null-tolerant Internal.equals above.
            result = result * 37 + (value != null ? value.hashCode() : 0);
            result = result * 37 + (color != null ? color.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (value != null) builder.append(", value=").append(value);
        if (color != null) builder.append(", color=").append(color);
        // Each present field is appended with a leading ", ", and the first two characters are
        // then replaced by the prefix. For example, value "hi" and color "#FF0000" give
        // "TemplateNotice{value=hi, color=#FF0000}". With both fields null the empty builder
        // becomes "TemplateNotice{}", because replace clamps its end to the length.
        return builder.replace(0, 2, "TemplateNotice{").append('}').toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags are ignored. The whole message, unknown fields included, is written as one
        // byte array that createFromParcel decodes.
        dest.writeByteArray(ADAPTER.encode(this));
    }

    @Override
    public int describeContents() {
        // Contains no file descriptors, so the CONTENTS_FILE_DESCRIPTOR bit is not set.
        return 0;
    }

    public static final class Builder extends Message.Builder<TemplateNotice, Builder> {
        /**
         * Stays null until set, and build() requires it.
         */
        public String value;

        public String color;

        public Builder() {
        }

        /**
         * 字体颜色
         */
        public Builder color(String color) {
            this.color = color;
            return this;
        }

        /**
         * 文本内容
         */
        public Builder value(String value) {
            this.value = value;
            return this;
        }

        @Override
        public TemplateNotice build() {
            // Tag 1 is required, so a notice cannot be built or decoded without text. An empty
            // string still passes.
            if (value == null) {
                throw Internal.missingRequiredFields(value, "value");
            }
            // buildUnknownFields collects whatever addUnknownField or addUnknownFields put into
            // this builder.
            return new TemplateNotice(value, color, buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_TemplateNotice extends ProtoAdapter<TemplateNotice> {
        public ProtoAdapter_TemplateNotice() {
            // LENGTH_DELIMITED means that, when nested in another message, this type is written as
            // a length-prefixed field.
            super(FieldEncoding.LENGTH_DELIMITED, TemplateNotice.class);
        }

        @Override
        public int encodedSize(TemplateNotice value) {
            // Each string costs one key byte for tags up to 15, plus a varint length, plus its
            // UTF-8 bytes. For example, value "hi" is 1+1+2 = 4 bytes and color "#000000" is 1+1+7
            // = 9, so 13 plus the unknown bytes. This sum must stay in step with encode() below.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.value)
                    + (value.color != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.color) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, TemplateNotice value) throws IOException {
            // Written without a null check because build() guarantees value is set. Color is
            // written only when present.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.value);
            if (value.color != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.color);
            // Unknown fields are written after the known ones, in the order they were collected.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public TemplateNotice decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message's bytes. If a tag appears twice, its
            // last value is kept.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.value(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.color(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Reads the unrecognised field by its wire type so the reader stays
                        // aligned, then keeps it for re-encoding.
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            // Must be paired with the token from beginMessage to close this message's bounds.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public TemplateNotice redact(TemplateNotice value) {
            // Only unknown fields are removed, and value and color are kept.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
