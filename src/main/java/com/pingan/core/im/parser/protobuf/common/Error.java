/*
 * Describes an error with a required integer code, an optional text and an optional Type, as a
 * Wire protobuf message that also travels through Android Parcels. ProtoAdapter_Error always
 * writes code under tag 1, and writes the text under tag 2 and the type under tag 3 only when they
 * are present. Unknown tags are kept as raw bytes. Builder.build rejects a null code, so decoding
 * bytes that lack tag 1 fails. The XmppTag annotations pair each proto tag with an XMPP name, and
 * Type converts its numbers to and from XMPP type words.
 */
package com.pingan.core.im.parser.protobuf.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import com.squareup.wire.XmppTag;

import java.io.IOException;

import okio.ByteString;

public final class Error extends Message<Error, Error.Builder> implements Parcelable {
    public static final ProtoAdapter<Error> ADAPTER = new ProtoAdapter_Error();
    /**
     * Neither DEFAULT_CODE nor DEFAULT_DEFAULT_TYPE is applied by the constructors or by decode.
     * An absent field stays null.
     */
    public static final Integer DEFAULT_CODE = 0;

    public static final Type DEFAULT_DEFAULT_TYPE = Type.cancel;

    /**
     * Restores an Error from the protobuf bytes that writeToParcel stored.
     */
    public static final Creator<Error> CREATOR = new Creator<Error>() {
        @Override
        public Error createFromParcel(Parcel in) {
            try {
                return ADAPTER.decode(in.createByteArray());
            } catch (IOException e) {
                // A decode failure, including a missing required code, leaves this method as an
                // unchecked exception.
                throw new RuntimeException(e);
            }
        }

        @Override
        public Error[] newArray(int size) {
            return new Error[size];
        }
    };

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_VALUE = "";

    /**
     * Marked REQUIRED, so encode writes it unconditionally and build throws when it is null.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    @XmppTag(tag = 1, xmpp = "code#ATTRIBUTE")
    public final Integer code;

    /**
     * Paired with "#VALUE" rather than an attribute name, unlike the other two fields.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @XmppTag(tag = 2, xmpp = "#VALUE")
    public final String value;

    /**
     * Stored as the enum's getValue number in a varint. A null value means the type was absent.
     */
    @WireField(
            tag = 3,
            adapter = "com.pingan.core.im.parser.protobuf.common.Error$Type#ADAPTER"
    )
    @XmppTag(tag = 3, xmpp = "type#ATTRIBUTE")
    public final Type default_type;

    public Error(Integer code, String value, Type default_type) {
        this(code, value, default_type, ByteString.EMPTY);
    }

    /**
     * The constructor does not check code for null. Only Builder.build does, and encode relies on
     * code being set.
     */
    public Error(Integer code, String value, Type default_type, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.code = code;
        this.value = value;
        this.default_type = default_type;
    }

    /**
     * Copies all three fields and the unknown bytes, so editing one field keeps the rest of the
     * encoding.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.code = code;
        builder.value = value;
        builder.default_type = default_type;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Error)) return false;
        Error o = (Error) other;
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(code, o.code)
                && Internal.equals(value, o.value)
                && Internal.equals(default_type, o.default_type);
    }

    /**
     * Cached in the inherited hashCode field, with 0 meaning "not computed", and mixed field by
     * field with a multiplier of 37. The caching relies on every field being final.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (code != null ? code.hashCode() : 0);
            result = result * 37 + (value != null ? value.hashCode() : 0);
            result = result * 37 + (default_type != null ? default_type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (code != null) builder.append(", code=").append(code);
        if (value != null) builder.append(", value=").append(value);
        if (default_type != null) builder.append(", default_type=").append(default_type);
        // Each present field adds ", name=value", and replace(0, 2, ...) turns the first separator
        // into "Error{". With code 5 and nothing else set the result is Error{code=5}.
        return builder.replace(0, 2, "Error{").append('}').toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        byte[] bytes = ADAPTER.encode(this);
        dest.writeByteArray(bytes);
    }

    public static final class Builder extends Message.Builder<Error, Builder> {
        public Integer code;
        public String value;
        public Type default_type;

        public Builder code(Integer code) {
            this.code = code;
            return this;
        }

        public Builder value(String value) {
            this.value = value;
            return this;
        }

        public Builder default_type(Type default_type) {
            this.default_type = default_type;
            return this;
        }

        /**
         * Fails fast on a null code through missingRequiredFields, because encodedSize and encode
         * would otherwise pass null to the INT32 adapter.
         */
        @Override
        public Error build() {
            if (code == null) {
                throw Internal.missingRequiredFields(code, "code");
            }
            return new Error(code, value, default_type, buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_Error extends ProtoAdapter<Error> {
        public ProtoAdapter_Error() {
            super(FieldEncoding.LENGTH_DELIMITED, Error.class);
        }

        @Override
        public int encodedSize(Error value) {
            // Must equal what encode writes. For code 404 alone, one tag byte and a two-byte
            // varint give 3. A negative code such as -1 is sign-extended by INT32 to a 10-byte
            // varint, which gives 11.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.code)
                    + (value.value != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.value) : 0)
                    + (value.default_type != null ? Type.ADAPTER.encodedSizeWithTag(3, value.default_type) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Error value) throws IOException {
            // Written with no null check, which is why build insists on a code.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.code);
            if (value.value != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value);
            if (value.default_type != null) Type.ADAPTER.encodeWithTag(writer, 3, value.default_type);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Error decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.code(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.value(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        // An unrecognised enum number is not treated as an error. It is stored as
                        // a varint unknown field under tag 3, so it is written back out on
                        // re-encode, while default_type stays null.
                        try {
                            builder.default_type(Type.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    // Any tag other than 1 to 3 is decoded by its raw wire encoding and kept in
                    // the unknown fields.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // Ends the nested read started by beginMessage, and must receive that same token.
            reader.endMessage(token);
            // Throws here if tag 1 never appeared in the input.
            return builder.build();
        }

        /**
         * Keeps code, value and default_type, and drops only the unknown fields. code is already
         * set, so the build call succeeds.
         */
        @Override
        public Error redact(Error value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }


    /**
     * The error type: each constant carries a proto number from 0 to 4 and an XMPP word of the
     * same spelling, except continue_processing. Its word is "continue", which is a Java keyword
     * and so cannot be a constant name.
     */
    public enum Type implements WireEnum {
        cancel(0),
        continue_processing(1),
        modify(2),
        auth(3),
        wait(4);

        public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }


        /**
         * Returns null for any number outside 0 to 4.
         */
        public static Type fromValue(int value) {
            switch (value) {
                case 0:
                    return cancel;
                case 1:
                    return continue_processing;
                case 2:
                    return modify;
                case 3:
                    return auth;
                case 4:
                    return wait;

                default:
                    return null;
            }
        }

        /**
         * Gives the XMPP word for this constant, so continue_processing becomes "continue". It
         * falls back to the decimal number when fromXmppValue has no word.
         */
        public String getValueName() {
            String name = fromXmppValue(value);
            if (name == null) {
                name = "" + value;
            }
            return name;
        }

        public static String fromXmppValue(int value) {
            switch (value) {
                case 0:
                    return "cancel";
                case 1:
                    return "continue";
                case 2:
                    return "modify";
                case 3:
                    return "auth";
                case 4:
                    return "wait";

                default:
                    return null;
            }
        }

        /**
         * The reverse of fromXmppValue, matched case-insensitively, so "Continue" gives
         * continue_processing. Null or unknown text gives null.
         */
        public static Type fromValue(String value) {
            if ("cancel".equalsIgnoreCase(value)) {
                return cancel;
            } else if ("continue".equalsIgnoreCase(value)) {
                return continue_processing;
            } else if ("modify".equalsIgnoreCase(value)) {
                return modify;
            } else if ("auth".equalsIgnoreCase(value)) {
                return auth;
            } else if ("wait".equalsIgnoreCase(value)) {
                return wait;
            } else {
                return null;
            }
        }
    }
}
