/*
 * Wire protobuf message with a required type string at tag 1 and optional content and usernames
 * strings at tags 2 and 3. These are the same tags and types as LifeInsuranceAdvancedBody, so
 * bytes produced by one decode as the other. Decoding feeds each tag into a Builder and ends with
 * build, which fails without a type, and encoding writes the set tags in order, then any unknown
 * fields. Parcel support wraps that encoding as one byte array.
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
public final class LifeInsuranceOrderCommittedBody extends Message<LifeInsuranceOrderCommittedBody, LifeInsuranceOrderCommittedBody.Builder> implements Parcelable {
    public static final ProtoAdapter<LifeInsuranceOrderCommittedBody> ADAPTER = new LifeInsuranceOrderCommittedBody.ProtoAdapter_LifeInsuranceOrderCommittedBody();
    public static final Parcelable.Creator<LifeInsuranceOrderCommittedBody> CREATOR = new Parcelable.Creator<LifeInsuranceOrderCommittedBody>() {
        // Inverse of writeToParcel: the byte array is decoded by ADAPTER, and an IOException is
        // rethrown wrapped because the method cannot declare checked exceptions.
        public LifeInsuranceOrderCommittedBody createFromParcel(Parcel in) {
            try {
                return LifeInsuranceOrderCommittedBody.ADAPTER.decode(in.createByteArray());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        public LifeInsuranceOrderCommittedBody[] newArray(int size) {
            return new LifeInsuranceOrderCommittedBody[size];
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
    @XmppTag(
            tag = 1,
            xmpp = "type"
    )
    public final String type;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @XmppTag(
            tag = 2,
            xmpp = "content"
    )
    public final String content;
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @XmppTag(
            tag = 3,
            xmpp = "usernames"
    )
    public final String usernames;

    public LifeInsuranceOrderCommittedBody(String type, String content, String usernames) {
        this(type, content, usernames, ByteString.EMPTY);
    }

    /**
     * Stores the given unknown-field bytes for re-encoding; type is not checked here, so only
     * instances made through Builder.build are sure to have one.
     */
    public LifeInsuranceOrderCommittedBody(String type, String content, String usernames, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.content = content;
        this.usernames = usernames;
    }

    /**
     * Carries over all fields and unknown fields, so newBuilder().build() gives a message equal to
     * this one.
     */
    public LifeInsuranceOrderCommittedBody.Builder newBuilder() {
        LifeInsuranceOrderCommittedBody.Builder builder = new LifeInsuranceOrderCommittedBody.Builder();
        builder.type = this.type;
        builder.content = this.content;
        builder.usernames = this.usernames;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LifeInsuranceOrderCommittedBody)) {
            return false;
        } else {
            LifeInsuranceOrderCommittedBody o = (LifeInsuranceOrderCommittedBody) other;
            // Short-circuits on the first difference, checking unknown fields, then type, content
            // and usernames, each null-safe.
            return !Internal.equals(this.unknownFields(), o.unknownFields()) ? false : (!Internal.equals(this.type, o.type) ? false : (!Internal.equals(this.content, o.content) ? false : Internal.equals(this.usernames, o.usernames)));
        }
    }

    /**
     * Lazy and cached in the inherited hashCode field. For example, with unknown-field hash u,
     * type hash t, and content and usernames null, the result is ((u*37 + t)*37 + 0)*37 + 0, that
     * is u*50653 + t*1369. A result of 0 is taken as not yet computed and redone on each call.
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
     * Only non-null fields appear, each after a comma and space; replace turns the first two
     * characters into the class prefix, so content x and usernames y give
     * LifeInsuranceOrderCommittedBody{content=x, usernames=y}.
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

        return builder.replace(0, 2, "LifeInsuranceOrderCommittedBody{").append('}').toString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(ADAPTER.encode(this));
    }

    public static final class ProtoAdapter_LifeInsuranceOrderCommittedBody extends ProtoAdapter<LifeInsuranceOrderCommittedBody> {
        public ProtoAdapter_LifeInsuranceOrderCommittedBody() {
            super(FieldEncoding.LENGTH_DELIMITED, LifeInsuranceOrderCommittedBody.class);
        }

        public LifeInsuranceOrderCommittedBody decode(ProtoReader reader) throws IOException {
            LifeInsuranceOrderCommittedBody.Builder builder = new LifeInsuranceOrderCommittedBody.Builder();
            long token = reader.beginMessage();

            while (true) {
                // The loop ends only at -1, the end of this message; build then throws if no tag 1
                // was read, so such input, including zero bytes, fails to decode.
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                // Known tags overwrite the builder field, so if a tag repeats, the last value
                // wins.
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
                        // Any other tag is read with the raw adapter for its wire encoding and
                        // saved, keeping it for encode to write back.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        public void encode(ProtoWriter writer, LifeInsuranceOrderCommittedBody value) throws IOException {
            // Unconditional, as build guarantees a type; the optional tags below are skipped when
            // null.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.type);
            if (value.content != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.content);
            }

            if (value.usernames != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.usernames);
            }

            writer.writeBytes(value.unknownFields());
        }

        public int encodedSize(LifeInsuranceOrderCommittedBody value) {
            // Mirrors encode term by term; if one of them changes its null checks, the other must
            // too, or the reported size will not match the bytes written.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.type) + (value.content != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.content) : 0) + (value.usernames != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.usernames) : 0) + value.unknownFields().size();
        }

        /**
         * Strips unknown fields only; type, content and usernames pass through, and build again
         * checks type.
         */
        public LifeInsuranceOrderCommittedBody redact(LifeInsuranceOrderCommittedBody value) {
            LifeInsuranceOrderCommittedBody.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<LifeInsuranceOrderCommittedBody, LifeInsuranceOrderCommittedBody.Builder> {
        public String type;
        public String content;
        public String usernames;

        public Builder() {
        }

        public LifeInsuranceOrderCommittedBody.Builder type(String type) {
            this.type = type;
            return this;
        }

        public LifeInsuranceOrderCommittedBody.Builder content(String content) {
            this.content = content;
            return this;
        }

        public LifeInsuranceOrderCommittedBody.Builder usernames(String usernames) {
            this.usernames = usernames;
            return this;
        }

        public LifeInsuranceOrderCommittedBody build() {
            // Only type is required; content and usernames may be null in the built message.
            if (this.type == null) {
                throw Internal.missingRequiredFields(this.type, "type");
            } else {
                return new LifeInsuranceOrderCommittedBody(this.type, this.content, this.usernames, this.buildUnknownFields());
            }
        }
    }
}
