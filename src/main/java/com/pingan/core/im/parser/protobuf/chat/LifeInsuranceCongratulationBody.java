/*
 * Wire protobuf message with one required string, content, at tag 1. The nested adapter decodes
 * tags into a Builder whose build rejects a missing content, and it encodes content followed by
 * any unknown fields kept from decoding. Parcelling writes the same protobuf bytes as one byte
 * array, and CREATOR decodes them back through ADAPTER.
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
 * Chat message body carrying a single required content text.
 */
public final class LifeInsuranceCongratulationBody extends Message<LifeInsuranceCongratulationBody, LifeInsuranceCongratulationBody.Builder> implements Parcelable {
    public static final ProtoAdapter<LifeInsuranceCongratulationBody> ADAPTER = new ProtoAdapter_LifeInsuranceCongratulationBody();
    public static final Parcelable.Creator<LifeInsuranceCongratulationBody> CREATOR = new Parcelable.Creator<LifeInsuranceCongratulationBody>() {
        // Malformed bytes make decode throw IOException, which is wrapped in a RuntimeException
        // since this method cannot declare it.
        public LifeInsuranceCongratulationBody createFromParcel(Parcel in) {
            try {
                return ADAPTER.decode(in.createByteArray());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        public LifeInsuranceCongratulationBody[] newArray(int size) {
            return new LifeInsuranceCongratulationBody[size];
        }
    };
    public static final String DEFAULT_CONTENT = "";
    private static final long serialVersionUID = 0L;
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    @XmppTag(tag = 1, xmpp = "#VALUE")
    public final String content;

    public LifeInsuranceCongratulationBody(String content) {
        this(content, ByteString.EMPTY);
    }

    /**
     * Neither constructor checks content for null; only Builder.build enforces the required field.
     */
    public LifeInsuranceCongratulationBody(String content, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.content = content;
    }

    public LifeInsuranceCongratulationBody.Builder newBuilder() {
        LifeInsuranceCongratulationBody.Builder builder = new LifeInsuranceCongratulationBody.Builder();
        builder.content = this.content;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LifeInsuranceCongratulationBody)) {
            return false;
        } else {
            LifeInsuranceCongratulationBody o = (LifeInsuranceCongratulationBody) other;
            // Both comparisons are null-safe; equal content with different unknown fields still
            // counts as unequal.
            return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.content, o.content);
        }
    }

    /**
     * Computed once and cached in the inherited hashCode field; the result is u*37 + h, where u is
     * the unknown-field hash and h is the content hash, or 0 when content is null. A result of 0
     * is treated as not yet computed and is redone on each call.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.content != null ? this.content.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    /**
     * With content hi the builder holds ", content=hi", and replace swaps its leading comma and
     * space for the prefix, giving LifeInsuranceCongratulationBody{content=hi}.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.content != null) {
            builder.append(", content=").append(this.content);
        }

        return builder.replace(0, 2, "LifeInsuranceCongratulationBody{").append('}').toString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(ADAPTER.encode(this));
    }

    public static final class ProtoAdapter_LifeInsuranceCongratulationBody extends ProtoAdapter<LifeInsuranceCongratulationBody> {
        public ProtoAdapter_LifeInsuranceCongratulationBody() {
            super(FieldEncoding.LENGTH_DELIMITED, LifeInsuranceCongratulationBody.class);
        }

        public LifeInsuranceCongratulationBody decode(ProtoReader reader) throws IOException {
            LifeInsuranceCongratulationBody.Builder builder = new LifeInsuranceCongratulationBody.Builder();
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                // -1 marks the end of this message; decoding input that never carried tag 1, such
                // as an empty array, fails when build throws. A repeated tag 1 keeps the last
                // value.
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        builder.content(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Other tags are consumed with the raw adapter for their wire encoding and
                        // stored, so re-encoding keeps them.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        public void encode(ProtoWriter writer, LifeInsuranceCongratulationBody value) throws IOException {
            // Written unconditionally because build guarantees content is non-null.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.content);
            writer.writeBytes(value.unknownFields());
        }

        public int encodedSize(LifeInsuranceCongratulationBody value) {
            // Must count exactly what encode writes: tag 1 plus the raw unknown-field bytes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.content) + value.unknownFields().size();
        }

        /**
         * Returns a copy without unknown fields; content is kept, since nothing here is marked
         * redacted.
         */
        public LifeInsuranceCongratulationBody redact(LifeInsuranceCongratulationBody value) {
            LifeInsuranceCongratulationBody.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<LifeInsuranceCongratulationBody, LifeInsuranceCongratulationBody.Builder> {
        public String content;

        public Builder() {
        }

        public LifeInsuranceCongratulationBody.Builder content(String content) {
            this.content = content;
            return this;
        }

        public LifeInsuranceCongratulationBody build() {
            if (this.content == null) {
                throw Internal.missingRequiredFields(this.content, "content");
            } else {
                return new LifeInsuranceCongratulationBody(this.content, this.buildUnknownFields());
            }
        }
    }
}
