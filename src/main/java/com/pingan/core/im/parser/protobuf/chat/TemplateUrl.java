/*
 * Models a link with a required url string and optional display-name and color strings. It is
 * serialised as protobuf through Wire and carried across Android Parcels as the same bytes. Values
 * are immutable and are made through Builder, whose build() rejects a missing url. The nested
 * adapter's decode() fills a Builder from tags 1 to 3 and finishes with build(). encodedSize and
 * encode must agree on which fields are written, and both skip a null url_name or color. Tags
 * outside 1 to 3 are kept as unknown fields, re-encoded after the known ones, and counted in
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

public final class TemplateUrl extends Message<TemplateUrl, TemplateUrl.Builder> implements Parcelable {
    /**
     * This adapter is used by the superclass, by the Parcel creator and by writeToParcel.
     */
    public static final ProtoAdapter<TemplateUrl> ADAPTER = new ProtoAdapter_TemplateUrl();


    public static final Parcelable.Creator<TemplateUrl> CREATOR = new Parcelable.Creator<TemplateUrl>() {
        @Override
        public TemplateUrl createFromParcel(Parcel source) {
            try {
                // Decodes the byte array that writeToParcel wrote. A payload without tag 1 throws
                // from build() inside decode.
                return ADAPTER.decode(source.createByteArray());
            } catch (IOException e) {
                // The checked IOException from malformed bytes is rethrown unchecked, because the
                // Creator interface declares no checked exceptions.
                throw new RuntimeException(e);
            }
        }

        @Override
        public TemplateUrl[] newArray(int size) {
            return new TemplateUrl[size];
        }
    };

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_URL = "";

    public static final String DEFAULT_URL_NAME = "";

    /**
     * Neither the builder nor the decoder uses these defaults, so absent optional fields stay
     * null.
     */
    public static final String DEFAULT_COLOR = "#000000";

    /**
     * 链接
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    ) @XmppTag(xmpp = "urlnew",tag = 1) public final String url;

    /**
     * 链接名称
     */
    @com.squareup.wire.WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )@XmppTag(xmpp = "linkname",tag = 2) public final String url_name;

    /**
     * 字体颜色
     */
    @com.squareup.wire.WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )@XmppTag(xmpp = "color",tag = 3) public final String color;

    public TemplateUrl(String url, String urlName, String color) {
        this(url, urlName, color, ByteString.EMPTY);
    }

    public TemplateUrl(String url, String urlName, String color, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.url = url;
        // The parameter name differs from the field. urlName fills url_name, which is the name the
        // adapter and toString use.
        this.url_name = urlName;
        this.color = color;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.url = url;
        builder.url_name = url_name;
        builder.color = color;
        // Keeps unknown fields so that a copy made through the builder re-encodes them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof TemplateUrl)) return false;
        TemplateUrl o = (TemplateUrl) other;
        // Includes unknown fields, so messages with the same url, url_name and color but different
        // extra tags compare unequal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(url, o.url)
                && Internal.equals(url_name, o.url_name)
                && Internal.equals(color, o.color);
    }

    @Override
    public int hashCode() {
        // Zero marks the inherited cache as empty, so a genuine hash of zero is recomputed on each
        // call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Fields are folded in declaration order with multiplier 37, and nulls count as 0.
            // Reordering these lines changes every hash.
            result = result * 37 + (url != null ? url.hashCode() : 0);
            result = result * 37 + (url_name != null ? url_name.hashCode() : 0);
            result = result * 37 + (color != null ? color.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (url != null) builder.append(", url=").append(url);
        if (url_name != null) builder.append(", url_name=").append(url_name);
        if (color != null) builder.append(", color=").append(color);
        // For example, url "a" and url_name "b" with no color give ", url=a, url_name=b".
        // Replacing the first two characters then yields "TemplateUrl{url=a, url_name=b}".
        return builder.replace(0, 2, "TemplateUrl{").append('}').toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the protobuf form, unknown fields included, as one byte array. The flags play no
        // part.
        dest.writeByteArray(ADAPTER.encode(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class Builder extends Message.Builder<TemplateUrl, Builder> {
        /**
         * Must be non-null by the time build() runs.
         */
        public String url;

        /**
         * Optional. If left null it is omitted from the encoding.
         */
        public String url_name;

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
         * 链接
         */
        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * 链接名称
         */
        public Builder url_name(String urlName) {
            this.url_name = urlName;
            return this;
        }

        @Override
        public TemplateUrl build() {
            // Only url is checked. An empty url string, or a missing name and color, are all
            // accepted.
            if (url == null) {
                throw Internal.missingRequiredFields(url, "url");
            }
            // Uses the four-argument constructor so that fields collected during decode travel
            // with the message.
            return new TemplateUrl(url, url_name, color, buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_TemplateUrl extends ProtoAdapter<TemplateUrl> {
        public ProtoAdapter_TemplateUrl() {
            // Length-delimited, so when nested in another message it is framed by its byte length.
            super(FieldEncoding.LENGTH_DELIMITED, TemplateUrl.class);
        }

        @Override
        public int encodedSize(TemplateUrl value) {
            // Adds a key byte, a varint length and the UTF-8 bytes for each present string. For
            // example, url "ab" is 1+1+2 = 4 and url_name "x" is 1+1+1 = 3, and no color adds 0,
            // giving 7 plus the unknown bytes. This must equal what encode writes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.url)
                    + (value.url_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.url_name) : 0)
                    + (value.color != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.color) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, TemplateUrl value) throws IOException {
            // url is written unconditionally, relying on build()'s check. The optional fields
            // follow only when non-null, in tag order.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
            if (value.url_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.url_name);
            if (value.color != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.color);
            // Unknown fields are appended last.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public TemplateUrl decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // The loop ends when nextTag returns -1. A repeated tag overwrites the earlier value
            // in the builder.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.url(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.url_name(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.color(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are read by their wire type to keep the reader
                        // aligned, then stored for later re-encoding.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            // Closes the bounds opened by beginMessage, using the same token.
            reader.endMessage(token);
            // Throws here if tag 1 never appeared.
            return builder.build();
        }

        @Override
        public TemplateUrl redact(TemplateUrl value) {
            // Drops only unknown fields, and url, url_name and color are copied unchanged.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
