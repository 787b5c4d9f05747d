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

public final class PushNotify extends Message<PushNotify, PushNotify.Builder> implements Parcelable {
    public static final String DEFAULT_ALERT = "";
    public static final String DEFAULT_CREATETIME = "";
    public static final String DEFAULT_EXTEND = "";
    public static final String DEFAULT_URL = "";
    private static final long serialVersionUID = 0;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    @XmppTag(tag = 3, xmpp = "alert")
    public final String alert;
    /**
     * Tag 1 is the only required field. Builder.build rejects a null createtime, and encode writes
     * it without the null check that guards tags 2 to 4.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED, tag = 1)
    @XmppTag(tag = 1, xmpp = "createtime")
    public final String createtime;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    @XmppTag(tag = 4, xmpp = "extend")
    public final String extend;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    @XmppTag(tag = 2, xmpp = "url")
    public final String url;
    /**
     * Every constructor passes this instance to the superclass, and both parcel methods use it.
     * Encoding, decoding and redaction therefore share one code path.
     */
    public static final ProtoAdapter<PushNotify> ADAPTER = new ProtoAdapter_PushNotify();
    public static final Parcelable.Creator<PushNotify> CREATOR = new Parcelable.Creator<PushNotify>() {
        @Override
        public PushNotify createFromParcel(Parcel in) {
            try {
                // The byte array read here is the one writeToParcel wrote. The IOException that
                // decode declares is rethrown unchecked because createFromParcel cannot throw
                // checked exceptions.
                return PushNotify.ADAPTER.decode(in.createByteArray());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public PushNotify[] newArray(int size) {
            return new PushNotify[size];
        }
    };

    /**
     * Parameters run in tag order (createtime, url, alert, extend), not in field declaration
     * order. Because all four are Strings, swapped arguments still compile and silently put values
     * in the wrong fields. The new message has no unknown fields.
     */
    public PushNotify(String createtime, String url, String alert, String extend) {
        this(createtime, url, alert, extend, ByteString.EMPTY);
    }

    /**
     * No null check here; only Builder.build enforces that createtime is present.
     */
    public PushNotify(String createtime, String url, String alert, String extend, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.createtime = createtime;
        this.url = url;
        this.alert = alert;
        this.extend = extend;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.createtime = this.createtime;
        builder.url = this.url;
        builder.alert = this.alert;
        builder.extend = this.extend;
        // Unknown fields are carried into the builder, so rebuilding a decoded message keeps its
        // extra tags.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof PushNotify)) {
            return false;
        }
        PushNotify o = (PushNotify) other;
        // Differing unknown fields make two otherwise identical messages unequal. The four strings
        // are compared with null-tolerant Internal.equals.
        return Internal.equals(unknownFields(), o.unknownFields()) && Internal.equals(this.createtime, o.createtime) && Internal.equals(this.url, o.url) && Internal.equals(this.alert, o.alert) && Internal.equals(this.extend, o.extend);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the superclass field, where 0 means not yet computed. A hash that
        // really totals 0 is recomputed on every call. Caching holds because every field is final.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int unknownFieldsHash = unknownFields().hashCode();
        String createtime = this.createtime;
        int extendHash = 0;
        // The hash chains unknown fields, then tags 1 to 4, each step multiplied by 37, with a
        // null string counting as 0. For example, with unknown-field hash U and only createtime t
        // set, the result is (U*37 + h(t))*37*37*37, wrapping on int overflow.
        int hashCode = ((unknownFieldsHash * 37) + (createtime != null ? createtime.hashCode() : 0)) * 37;
        String url = this.url;
        int withUrl = (hashCode + (url != null ? url.hashCode() : 0)) * 37;
        String alert = this.alert;
        int withAlert = (withUrl + (alert != null ? alert.hashCode() : 0)) * 37;
        String extend = this.extend;
        if (extend != null) {
            extendHash = extend.hashCode();
        }
        int total = withAlert + extendHash;
        this.hashCode = total;
        return total;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each non-null field is appended with a leading ", "; null fields print nothing at all.
        if (this.createtime != null) {
            builder.append(", createtime=");
            builder.append(this.createtime);
        }
        if (this.url != null) {
            builder.append(", url=");
            builder.append(this.url);
        }
        if (this.alert != null) {
            builder.append(", alert=");
            builder.append(this.alert);
        }
        if (this.extend != null) {
            builder.append(", extend=");
            builder.append(this.extend);
        }
        // Replaces the first field's leading ", " with the class prefix. If every field is null
        // the builder is empty, replace clamps its end to length 0, and the output is
        // PushNotify{}.
        StringBuilder replace = builder.replace(0, 2, "PushNotify{");
        replace.append('}');
        return replace.toString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes the whole protobuf encoding, unknown fields included, as one byte array; flags
        // are not consulted.
        out.writeByteArray(ADAPTER.encode(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class Builder extends Message.Builder<PushNotify, Builder> {
        public String alert;
        public String createtime;
        public String extend;
        public String url;

        public Builder createtime(String createtime) {
            this.createtime = createtime;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder alert(String alert) {
            this.alert = alert;
            return this;
        }

        public Builder extend(String extend) {
            this.extend = extend;
            return this;
        }

        @Override
        public PushNotify build() {
            // Only createtime is checked. Optional fields left null are omitted when encoding.
            if (this.createtime != null) {
                return new PushNotify(this.createtime, this.url, this.alert, this.extend, buildUnknownFields());
            }
            throw Internal.missingRequiredFields(this.createtime, "createtime");
        }
    }

    public static final class ProtoAdapter_PushNotify extends ProtoAdapter<PushNotify> {
        public ProtoAdapter_PushNotify() {
            // LENGTH_DELIMITED because this message, when nested, is written as a length-prefixed
            // run of bytes.
            super(FieldEncoding.LENGTH_DELIMITED, PushNotify.class);
        }

        @Override
        public int encodedSize(PushNotify value) {
            int extendSize = 0;
            // Adds each present field's tag byte, length prefix and UTF-8 bytes, plus the raw
            // unknown-field bytes. For example, url "abcd" at tag 2 costs 1 + 1 + 4 = 6 bytes.
            // This total must match what encode writes.
            int encodedSizeWithTag = ProtoAdapter.STRING.encodedSizeWithTag(1, value.createtime) + (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.url) : 0) + (value.alert != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.alert) : 0);
            if (value.extend != null) {
                extendSize = ProtoAdapter.STRING.encodedSizeWithTag(4, value.extend);
            }
            return encodedSizeWithTag + extendSize + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, PushNotify value) throws IOException {
            // Known fields go out in tag order 1 to 4 and unknown fields are appended last. A
            // decode followed by an encode therefore moves unknown tags to the end.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.createtime);
            if (value.url != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.url);
            }
            if (value.alert != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.alert);
            }
            if (value.extend != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.extend);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public PushNotify decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token must be passed back to endMessage so the reader can confirm that exactly
            // this message's bytes were consumed.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                // -1 marks the end of this message's bytes. Only then is build called, so input
                // without tag 1 fails at this point.
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                } else if (tag != 1) {
                    // Tag 1 is handled in the else branch, tags 2 to 4 here. If a tag appears
                    // twice, the later value overwrites the earlier one.
                    switch (tag) {
                        case 2:
                            builder.url(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 3:
                            builder.alert(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 4:
                            builder.extend(ProtoAdapter.STRING.decode(reader));
                            break;
                        default:
                            // Other tags are read with the encoding peeked from their wire type
                            // and stored as unknown fields, so they survive a decode and
                            // re-encode.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                            break;
                    }
                } else {
                    builder.createtime(ProtoAdapter.STRING.decode(reader));
                }
            }
        }

        @Override
        public PushNotify redact(PushNotify value) {
            // No field is marked redacted, so redaction only removes unknown fields, and build
            // checks createtime again.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
