/*
 * Wire protobuf message holding a required type string at tag 1 and optional content and usernames
 * strings at tags 2 and 3. The nested adapter reads tags into a Builder and builds the message, or
 * writes tags 1 to 3 followed by any unknown fields kept from decoding. Builder.build rejects a
 * missing type, so every instance that comes from decoding or building has one. The Parcelable
 * methods reuse the same adapter, so a parcel carries the protobuf encoding as a single byte
 * array.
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

/**
 * Chat message body with a required type, an optional content text and optional target user names.
 */
public final class LifeInsuranceAdvancedBody extends Message<LifeInsuranceAdvancedBody, LifeInsuranceAdvancedBody.Builder> implements Parcelable {
    public static final ProtoAdapter<LifeInsuranceAdvancedBody> ADAPTER = new ProtoAdapter_LifeInsuranceAdvancedBody();
    /**
     * Decodes the byte array written by writeToParcel with ADAPTER; an IOException from malformed
     * bytes is rethrown unchecked because createFromParcel cannot declare it.
     */
    public static final Parcelable.Creator<LifeInsuranceAdvancedBody> CREATOR = new Parcelable.Creator<LifeInsuranceAdvancedBody>() {
        public LifeInsuranceAdvancedBody createFromParcel(Parcel in) {
            try {
                return ADAPTER.decode(in.createByteArray());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        public LifeInsuranceAdvancedBody[] newArray(int size) {
            return new LifeInsuranceAdvancedBody[size];
        }
    };
    public static final String DEFAULT_TYPE = "";
    public static final String DEFAULT_CONTENT = "";
    public static final String DEFAULT_USERNAMES = "";
    private static final long serialVersionUID = 0L;
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    @XmppTag(tag = 1, xmpp = "type")
    public final String type;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @XmppTag(tag = 2, xmpp = "content")
    public final String content;
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @XmppTag(tag = 3, xmpp = "usernames")
    public final String usernames;

    /**
     * Takes no unknown fields and, unlike Builder.build, does not reject a null type.
     */
    public LifeInsuranceAdvancedBody(String type, String content, String usernames) {
        this(type, content, usernames, ByteString.EMPTY);
    }

    public LifeInsuranceAdvancedBody(String type, String content, String usernames, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.content = content;
        this.usernames = usernames;
    }

    public LifeInsuranceAdvancedBody.Builder newBuilder() {
        LifeInsuranceAdvancedBody.Builder builder = new LifeInsuranceAdvancedBody.Builder();
        builder.type = this.type;
        builder.content = this.content;
        builder.usernames = this.usernames;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LifeInsuranceAdvancedBody)) {
            return false;
        } else {
            LifeInsuranceAdvancedBody o = (LifeInsuranceAdvancedBody) other;
            // Null-safe checks, unknown fields first, then type, content and usernames; two
            // messages that differ only in unrecognized tags are unequal.
            return !Internal.equals(this.unknownFields(), o.unknownFields()) ? false : (!Internal.equals(this.type, o.type) ? false : (!Internal.equals(this.content, o.content) ? false : Internal.equals(this.usernames, o.usernames)));
        }
    }

    /**
     * Caches the hash in the inherited hashCode field, so a computed value of 0 counts as not yet
     * computed and is redone on each call. The result is ((u*37 + t)*37 + c)*37 + n, with u the
     * unknown-field hash and 0 for each null field; with all three fields null it is u*37*37*37.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.type != null ? this.type.hashCode() : 0);
            result = result * 37 + (this.content != null ? this.content.hashCode() : 0);
            result = result * 37 + (this.usernames != null ? this.usernames.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    /**
     * Each non-null field is appended after a comma and space, and replace swaps the first two
     * characters for the class prefix, so a type of x alone gives
     * LifeInsuranceAdvancedBody{type=x}, and with no fields the empty builder becomes
     * LifeInsuranceAdvancedBody{}.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.type != null) {
            builder.append(", type=").append(this.type);
        }

        if (this.content != null) {
            builder.append(", content=").append(this.content);
        }

        if (this.usernames != null) {
            builder.append(", usernames=").append(this.usernames);
        }

        return builder.replace(0, 2, "LifeInsuranceAdvancedBody{").append('}').toString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(ADAPTER.encode(this));
    }

    public static final class ProtoAdapter_LifeInsuranceAdvancedBody extends ProtoAdapter<LifeInsuranceAdvancedBody> {
        public ProtoAdapter_LifeInsuranceAdvancedBody() {
            super(FieldEncoding.LENGTH_DELIMITED, LifeInsuranceAdvancedBody.class);
        }

        public LifeInsuranceAdvancedBody decode(ProtoReader reader) throws IOException {
            LifeInsuranceAdvancedBody.Builder builder = new LifeInsuranceAdvancedBody.Builder();
            long token = reader.beginMessage();

            while (true) {
                // nextTag returns -1 once this message's bytes are used up, and endMessage needs
                // the token from beginMessage. If tag 1 never arrived, including on empty input,
                // build throws and the whole decode fails.
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                // For tags 1 to 3 a later occurrence overwrites an earlier one, since each setter
                // just replaces the builder field.
                switch (tag) {
                    case 1:
                        builder.type(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.content(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.usernames(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // An unrecognized tag's value is read with the raw adapter for its wire
                        // encoding and kept on the builder, so encode can write it back.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        public void encode(ProtoWriter writer, LifeInsuranceAdvancedBody value) throws IOException {
            // No null check here, unlike tags 2 and 3, since build never yields a null type.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.type);
            if (value.content != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.content);
            }

            if (value.usernames != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.usernames);
            }

            writer.writeBytes(value.unknownFields());
        }

        public int encodedSize(LifeInsuranceAdvancedBody value) {
            // Must apply the same null checks as encode, so the size counts exactly the tags that
            // encode writes plus the raw unknown-field bytes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.type) + (value.content != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.content) : 0) + (value.usernames != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.usernames) : 0) + value.unknownFields().size();
        }

        /**
         * Only unknown fields are dropped; no known field is marked redacted, so all three strings
         * are kept and build still requires type.
         */
        public LifeInsuranceAdvancedBody redact(LifeInsuranceAdvancedBody value) {
            LifeInsuranceAdvancedBody.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<LifeInsuranceAdvancedBody, LifeInsuranceAdvancedBody.Builder> {
        public String type;
        public String content;
        public String usernames;

        public Builder() {
        }

        public LifeInsuranceAdvancedBody.Builder type(String type) {
            this.type = type;
            return this;
        }

        public LifeInsuranceAdvancedBody.Builder content(String content) {
            this.content = content;
            return this;
        }

        public LifeInsuranceAdvancedBody.Builder usernames(String usernames) {
            this.usernames = usernames;
            return this;
        }

        public LifeInsuranceAdvancedBody build() {
            if (this.type == null) {
                // Content and usernames may stay null; only a missing type stops the build.
                throw Internal.missingRequiredFields(this.type, "type");
            } else {
                return new LifeInsuranceAdvancedBody(this.type, this.content, this.usernames, this.buildUnknownFields());
            }
        }
    }
}
