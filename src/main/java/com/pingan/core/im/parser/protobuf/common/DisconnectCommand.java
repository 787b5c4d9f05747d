/*
 * Wraps a single optional command string as a Wire protobuf message that is also Parcelable. The
 * nested adapter writes command under tag 1 only when it is non-null. On decode it keeps every
 * other tag as raw unknown fields, which the message carries along and writes back out. The
 * message is immutable: newBuilder copies both the field and the unknown bytes into a Builder, and
 * build creates a fresh instance. writeToParcel and CREATOR move the message through a Parcel as
 * its protobuf bytes.
 */
package com.pingan.core.im.parser.protobuf.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class DisconnectCommand extends Message<DisconnectCommand, DisconnectCommand.Builder> implements Parcelable {
    /**
     * The same adapter instance drives protobuf encoding, decoding and the Parcel round trip, so
     * both paths share one byte format.
     */
    public static final ProtoAdapter<DisconnectCommand> ADAPTER = new ProtoAdapter_DisconnectCommand();


    public static final Creator<DisconnectCommand> CREATOR = new Creator<DisconnectCommand>() {
        @Override
        public DisconnectCommand createFromParcel(Parcel in) {
            try {
                // Expects exactly the byte array that writeToParcel stored, and decodes it with
                // the protobuf adapter.
                return ADAPTER.decode(in.createByteArray());
            } catch (IOException e) {
                // IOException from a corrupt payload is rethrown unchecked, because
                // createFromParcel cannot declare it.
                throw new RuntimeException(e);
            }
        }

        @Override
        public DisconnectCommand[] newArray(int size) {
            return new DisconnectCommand[size];
        }
    };

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_COMMAND = "";

    /**
     * A null command is treated as absent and produces no bytes on the wire. Decoding input that
     * lacks tag 1 also leaves it null.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String command;

    public DisconnectCommand(String command) {
        this(command, ByteString.EMPTY);
    }

    /**
     * The message keeps the unknownFields bytes as given. The adapter appends them after tag 1 on
     * every encode.
     */
    public DisconnectCommand(String command, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.command = command;
    }

    /**
     * Carries the unknown fields into the builder too, so build reproduces the same encoded form.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.command = command;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Two commands are equal only if their unknown bytes match as well as their command text.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DisconnectCommand)) return false;
        DisconnectCommand o = (DisconnectCommand) other;
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(command, o.command);
    }

    /**
     * Memoised in the inherited hashCode field, where 0 stands for "not yet computed". A result
     * that is genuinely 0 is therefore recomputed on each call.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (command != null ? command.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (command != null) builder.append(", command=").append(command);
        // Every appended field starts with ", ", and the replace call turns the first such pair
        // into the "DisconnectCommand{" prefix. A null command leaves the builder empty, so the
        // output is DisconnectCommand{}.
        return builder.replace(0, 2, "DisconnectCommand{").append('}').toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags plays no part. The message is re-encoded in full every time it is parcelled.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        byte[] bytes = ADAPTER.encode(this);
        dest.writeByteArray(bytes);
    }

    public static final class Builder extends Message.Builder<DisconnectCommand, Builder> {
        public String command;

        public Builder command(String command) {
            this.command = command;
            return this;
        }

        @Override
        public DisconnectCommand build() {
            return new DisconnectCommand(command, buildUnknownFields());
        }
    }

    /**
     * LENGTH_DELIMITED means that, when this message is embedded in another, it is written as a
     * byte length followed by its encoding.
     */
    public static final class ProtoAdapter_DisconnectCommand extends ProtoAdapter<DisconnectCommand> {
        public ProtoAdapter_DisconnectCommand() {
            super(FieldEncoding.LENGTH_DELIMITED, DisconnectCommand.class);
        }

        /**
         * Has to match encode byte for byte. For command "stop", tag byte 1 plus length byte 1
         * plus 4 text bytes gives 6, and the unknown bytes are added on top.
         */
        @Override
        public int encodedSize(DisconnectCommand value) {
            return (value.command != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.command) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, DisconnectCommand value) throws IOException {
            if (value.command != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.command);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public DisconnectCommand decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // The loop runs until nextTag reports -1 at the end of the current message.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.command(ProtoAdapter.STRING.decode(reader));
                        break;
                    // A tag other than 1 is decoded with the raw adapter for its wire encoding and
                    // stored, so it is neither lost nor misread.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // Must receive the token from beginMessage to finish reading this message.
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Keeps command and removes only the unknown fields.
         */
        @Override
        public DisconnectCommand redact(DisconnectCommand value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
