/*
 * Carries a notification made of a required command string and a required types string. It is
 * encoded as a Wire protobuf message and passed through Android parcels as those same bytes.
 * Builder collects the two strings, and build refuses to create a message unless both are set.
 * ProtoAdapter_ClearNotify writes both fields on every encode and rebuilds messages through the
 * builder on decode, keeping unrecognised tags as unknown fields. equals includes the unknown
 * fields, and hashCode caches its result in the inherited hashCode field.
 */
package com.pingan.core.im.parser.protobuf.notify;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.XmppTag;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class ClearNotify extends Message<ClearNotify, ClearNotify.Builder> implements Parcelable {
    private static final long serialVersionUID = 0L;

    public static final ProtoAdapter<ClearNotify> ADAPTER = new ProtoAdapter_ClearNotify();

    /**
     * Decodes the bytes written by writeToParcel. IOException is rethrown unchecked because
     * createFromParcel is declared without it.
     */
    public static final Parcelable.Creator<ClearNotify> CREATOR = new Parcelable.Creator<ClearNotify>() {
        @Override
        public ClearNotify createFromParcel(Parcel parcel) {
            try {
                return ADAPTER.decode(parcel.createByteArray());
            } catch(IOException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public ClearNotify[] newArray(int size) {
            return new ClearNotify[size];
        }
    };

    /**
     * Nothing in this class fills this in: Builder starts with command null, so callers must set
     * it explicitly or build throws.
     */
    public static final String DEFAULT_COMMAND = "CLEAR_VERSION";

    public static final String DEFAULT_TYPES = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    @XmppTag(tag = 1, xmpp = "command")
    public final String command;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    @XmppTag(tag = 2, xmpp = "types")
    public final String types;

    public static final class Builder extends Message.Builder<ClearNotify, Builder> {
        public String command;

        public String types;

        public Builder command(String command) {
            this.command = command;
            return this;
        }

        public Builder types(String types) {
            this.types = types;
            return this;
        }

        /**
         * Both fields are checked in one test so that a single exception names every missing one.
         * For example, a builder with only command set reports types.
         */
        @Override
        public ClearNotify build() {
            if(command == null || types == null) {
                throw Internal.missingRequiredFields(command, "command", types, "types");
            }
            return new ClearNotify(command, types, buildUnknownFields());
        }
    }

    public ClearNotify(String command, String types) {
        this(command, types, ByteString.EMPTY);
    }

    public ClearNotify(String command, String types, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.command = command;
        this.types = types;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.command = command;
        builder.types = types;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if(other == this) return true;
        if(!(other instanceof ClearNotify)) return false;
        ClearNotify o = (ClearNotify)other;
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(command, o.command)
                && Internal.equals(types, o.types);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field, where zero marks a hash not yet computed.
        int result = hashCode;
        if(result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (command != null ? command.hashCode() : 0);
            result = result * 37 + (types != null ? types.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(command != null) builder.append(", command=").append(command);
        if(types != null) builder.append(", types=").append(types);
        // The first present field's leading ", " is replaced by the prefix. For example, command
        // "X" with types "a" gives "ClearNotify{command=X, types=a}".
        return builder.replace(0, 2, "ClearNotify{").append('}').toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeByteArray(ADAPTER.encode(this));
    }

    public static final class ProtoAdapter_ClearNotify extends ProtoAdapter<ClearNotify> {
        public ProtoAdapter_ClearNotify() {
            super(FieldEncoding.LENGTH_DELIMITED, ClearNotify.class);
        }

        @Override
        public int encodedSize(ClearNotify value) {
            // Both strings are always counted, since a message cannot be built without them.
            // Unknown-field bytes are added so the size matches what encode writes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.command)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.types)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ClearNotify value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.command);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.types);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ClearNotify decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            int tag;
            // Loops until nextTag returns -1. A repeated tag keeps the last value, and
            // unrecognised tags are stored raw as unknown fields.
            while((tag = reader.nextTag()) != -1) {
                switch(tag) {
                    case 1: {
                        builder.command(ProtoAdapter.STRING.decode(reader));
                        break;
                    }case 2: {
                        builder.types(ProtoAdapter.STRING.decode(reader));
                        break;
                    }default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            // Throws if tag 1 or tag 2 was absent from the input.
            return builder.build();
        }

        @Override
        public ClearNotify redact(ClearNotify value) {
            // Neither field is redacted, so only the unknown fields are removed.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
