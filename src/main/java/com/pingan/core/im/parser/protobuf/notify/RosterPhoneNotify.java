/*
 * Wraps exactly one required Rosteritem in a Wire protobuf message that can also be passed through
 * an Android Parcel. The nested ProtoAdapter encodes the item under tag 1 and appends any unknown
 * fields. It decodes by collecting tags into a Builder, whose build step rejects a missing item.
 * Parceling does not copy fields one by one: writeToParcel stores the full protobuf encoding as a
 * byte array, and CREATOR decodes those bytes with the same ADAPTER.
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

public final class RosterPhoneNotify extends Message<RosterPhoneNotify, RosterPhoneNotify.Builder> implements Parcelable {
    public static final ProtoAdapter<RosterPhoneNotify> ADAPTER = new ProtoAdapter_RosterPhoneNotify();
    /**
     * Rebuilds an instance from the byte array that writeToParcel wrote, so a parcel round trip
     * behaves like a protobuf encode and decode.
     */
    public static final Creator<RosterPhoneNotify> CREATOR = new Creator<RosterPhoneNotify>() {
        public RosterPhoneNotify createFromParcel(Parcel in) {
            try {
                return RosterPhoneNotify.ADAPTER.decode(in.createByteArray());
            } catch (IOException e) {
                // Parcelable creators cannot throw checked exceptions, so a decode failure on
                // corrupt bytes is rethrown unchecked.
                throw new RuntimeException(e);
            }
        }

        public RosterPhoneNotify[] newArray(int size) {
            return new RosterPhoneNotify[size];
        }
    };
    private static final long serialVersionUID = 0;
    /**
     * Marked REQUIRED, and build() enforces that it is never null, so the adapter and hashCode
     * paths can read it once the object exists.
     */
    @XmppTag(tag = 1, xmpp = "rosteritem")
    @WireField(adapter = "com.pingan.core.im.parser.protobuf.notify.Rosteritem#ADAPTER", label = WireField.Label.REQUIRED, tag = 1)
    public final Rosteritem rosteritem;

    public static final class Builder extends Message.Builder<RosterPhoneNotify, Builder> {
        public Rosteritem rosteritem;

        public Builder rosteritem(Rosteritem rosteritem) {
            this.rosteritem = rosteritem;
            return this;
        }

        public RosterPhoneNotify build() {
            // Building is the only place the required-field rule is checked, so a Builder whose
            // item was never set or was set to null fails here rather than producing a message.
            if (this.rosteritem != null) {
                return new RosterPhoneNotify(this.rosteritem, buildUnknownFields());
            }
            throw Internal.missingRequiredFields(this.rosteritem, "rosteritem");
        }
    }

    public static final class ProtoAdapter_RosterPhoneNotify extends ProtoAdapter<RosterPhoneNotify> {
        public ProtoAdapter_RosterPhoneNotify() {
            super(FieldEncoding.LENGTH_DELIMITED, RosterPhoneNotify.class);
        }

        public int encodedSize(RosterPhoneNotify value) {
            // The required item is always counted, together with the raw length of preserved
            // unknown fields, and this must equal the number of bytes that encode() writes.
            return Rosteritem.ADAPTER.encodedSizeWithTag(1, value.rosteritem) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, RosterPhoneNotify value) throws IOException {
            Rosteritem.ADAPTER.encodeWithTag(writer, 1, value.rosteritem);
            // Unknown fields are written back after the known field, so tags this class does not
            // recognise survive a decode and re-encode.
            writer.writeBytes(value.unknownFields());
        }

        public RosterPhoneNotify decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage marks this message's bounds, and endMessage must receive
            // it after the loop so that nested reads stay aligned.
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                int tag = nextTag;
                // nextTag() returns -1 once the message's bytes are used up, which is the only way
                // out of the loop.
                if (nextTag == -1) {
                    break;
                } else if (tag != 1) {
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    // Any tag other than 1 is read with the raw adapter for its wire encoding and
                    // stored verbatim in the builder instead of being dropped.
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                } else {
                    // If tag 1 appears more than once, each decode overwrites the builder's item,
                    // so the last occurrence wins.
                    builder.rosteritem(Rosteritem.ADAPTER.decode(reader));
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        public RosterPhoneNotify redact(RosterPhoneNotify value) {
            Builder builder = value.newBuilder();
            // Redaction is delegated to the nested item's adapter, and unknown fields are then
            // cleared because their contents cannot be inspected.
            if (builder.rosteritem != null) {
                builder.rosteritem = Rosteritem.ADAPTER.redact(builder.rosteritem);
            }
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public RosterPhoneNotify(Rosteritem rosteritem) {
        this(rosteritem, ByteString.EMPTY);
    }

    public RosterPhoneNotify(Rosteritem rosteritem, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.rosteritem = rosteritem;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.rosteritem = this.rosteritem;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof RosterPhoneNotify)) {
            return false;
        }
        RosterPhoneNotify o = (RosterPhoneNotify) other;
        if (!Internal.equals(unknownFields(), o.unknownFields()) || !Internal.equals(this.rosteritem, o.rosteritem)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // A non-zero cached value is returned directly; a computed hash that happens to be 0 is
        // simply recomputed on each call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int result2 = unknownFields().hashCode() * 37;
        Rosteritem rosteritem = this.rosteritem;
        result2 += rosteritem != null ? rosteritem.hashCode() : 0;
        this.hashCode = result2;
        return result2;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.rosteritem != null) {
            builder.append(", rosteritem=").append(this.rosteritem);
        }
        // Each part starts with ", ", so replacing the first two characters turns the leading
        // separator into the class prefix; with no item the empty builder becomes
        // "RosterPhoneNotify{}".
        return builder.replace(0, 2, "RosterPhoneNotify{").append('}').toString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The full protobuf encoding is the parcel payload, so CREATOR must read it back with
        // createByteArray.
        dest.writeByteArray(ADAPTER.encode(this));
    }
}
