/*
 * Holds one required Rosteritem as an immutable message that Wire encodes to protobuf bytes and
 * Android passes through Parcels as those bytes. The nested adapter reads tag 1 through
 * Rosteritem's adapter, stores every other tag as unknown bytes, and ends in Builder.build, which
 * refuses a message without an item. Encoding writes the item and then the unknown bytes, and
 * encodedSize counts the same two parts. equals, hashCode and toString each include the item and,
 * for the first two, the unknown fields.
 */
package com.pingan.core.im.parser.protobuf.notify;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.XmppTag;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class RosterNotify extends com.squareup.wire.Message<RosterNotify, com.pingan.core.im.parser.protobuf.notify.RosterNotify.Builder> implements android.os.Parcelable
{

    /**
     * Shared adapter for encoding, decoding, sizing and redaction of this message type.
     */
    public static final ProtoAdapter<RosterNotify> ADAPTER = new ProtoAdapter_RosterNotify();

    /**
     * Restores a message from the bytes written by writeToParcel; IOException becomes a
     * RuntimeException, and bytes without tag 1 fail in Builder.build.
     */
    public static final Parcelable.Creator<RosterNotify> CREATOR = new Parcelable.Creator<RosterNotify>()
            {
                public RosterNotify createFromParcel(Parcel parcel)
                {
                    try
                    {
                        return RosterNotify.ADAPTER.decode(parcel.createByteArray());
                    }
                    catch (IOException e)
                    {
                        throw new RuntimeException(e);
                    }
                }

                public RosterNotify[] newArray(int size)
                {
                    return new RosterNotify[size];
                }
            };

    private static final long serialVersionUID = 0L;

    @XmppTag(tag = 1,xmpp = "rosteritem")
    @WireField(tag = 1, adapter = "com.pingan.core.im.parser.protobuf.notify.Rosteritem#ADAPTER", label = WireField.Label.REQUIRED)
    public final Rosteritem rosteritem;

    /**
     * Creates a message with no unknown fields attached.
     */
    public RosterNotify(Rosteritem rosteritem)
    {
        this(rosteritem, ByteString.EMPTY);
    }

    public int describeContents()
    {
        return 0;
    }

    public boolean equals(Object o)
    {
        if (o == this)
            return true;
        else if (!(o instanceof RosterNotify))
            return false;
        else
        {
            RosterNotify other = (RosterNotify) o;
            // Equality requires both the preserved unknown bytes and the items to match.
            return Internal.equals(this.unknownFields(), other.unknownFields()) && Internal.equals(this.rosteritem, other.rosteritem);
        }
    }

    public int hashCode()
    {
        // Zero in the inherited hashCode field means not yet computed, so the value is cached
        // after the first call unless it comes out as zero.
        int unknownHash = this.hashCode;
        int result = unknownHash;
        if (unknownHash == 0)
        {
            unknownHash = this.unknownFields().hashCode();
            Rosteritem item = this.rosteritem;
            if (item != null)
            {
                result = item.hashCode();
            }
            else
            {
                result = 0;
            }

            // Combines as item hash (zero when null) plus 37 times the unknown fields' hash.
            result = result + unknownHash * 37;
            this.hashCode = result;
        }

        return result;
    }

    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        if (this.rosteritem != null)
        {
            builder.append(", rosteritem=").append(this.rosteritem);
        }

        // Each part is added with a leading ", " that replace swaps for the class name; with no
        // item the string is RosterNotify{}.
        return builder.replace(0, 2, "RosterNotify{").append('}').toString();
    }

    /**
     * Flags are unused; the message is sent as its protobuf byte array, which CREATOR decodes.
     */
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeByteArray(ADAPTER.encode(this));
    }

    /**
     * Constructor used by build; the ByteString is the unknown fields in encoded form, handed to
     * Message with ADAPTER.
     */
    public RosterNotify(Rosteritem rosteritem, ByteString byteString)
    {
        super(ADAPTER, byteString);
        this.rosteritem = rosteritem;
    }

    /**
     * Copies the item reference and unknown fields into a new builder, leaving this immutable
     * message unchanged.
     */
    public com.pingan.core.im.parser.protobuf.notify.RosterNotify.Builder newBuilder()
    {
        com.pingan.core.im.parser.protobuf.notify.RosterNotify.Builder builder = new com.pingan.core.im.parser.protobuf.notify.RosterNotify.Builder();
        builder.rosteritem = this.rosteritem;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public static final class ProtoAdapter_RosterNotify extends ProtoAdapter<com.pingan.core.im.parser.protobuf.notify.RosterNotify>
    {
        public ProtoAdapter_RosterNotify()
        {
            super(FieldEncoding.LENGTH_DELIMITED, RosterNotify.class);
        }

        /**
         * Reads until nextTag returns -1; a second tag 1 replaces the first item, and unknown tags
         * are kept with their wire encoding.
         */
        public RosterNotify decode(ProtoReader reader) throws IOException
        {
            RosterNotify.Builder builder = new RosterNotify.Builder();

            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1)
            {
                if (tag == 1)
                {
                    builder.rosteritem(Rosteritem.ADAPTER.decode(reader));
                }
                else
                {
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }

            // Ends the message with the beginMessage token before build checks for the required
            // item.
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Item first under tag 1, then the unknown bytes unchanged; encodedSize must match this
         * exact layout.
         */
        public void encode(ProtoWriter writer, RosterNotify notify) throws IOException
        {
            Rosteritem.ADAPTER.encodeWithTag(writer, 1, notify.rosteritem);
            writer.writeBytes(notify.unknownFields());
        }

        public int encodedSize(RosterNotify notify)
        {
            return Rosteritem.ADAPTER.encodedSizeWithTag(1, notify.rosteritem) + notify.unknownFields().size();
        }

        /**
         * Redacts the nested item through its adapter if present and clears unknown fields; build
         * still rejects a null item.
         */
        public com.pingan.core.im.parser.protobuf.notify.RosterNotify redact(com.pingan.core.im.parser.protobuf.notify.RosterNotify notify)
        {
            com.pingan.core.im.parser.protobuf.notify.RosterNotify.Builder builder = notify.newBuilder();
            if (builder.rosteritem != null)
            {
                builder.rosteritem = Rosteritem.ADAPTER.redact(builder.rosteritem);
            }

            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<com.pingan.core.im.parser.protobuf.notify.RosterNotify, Builder>
    {
        public Rosteritem rosteritem;

        public Builder()
        {
        }

        public com.pingan.core.im.parser.protobuf.notify.RosterNotify build()
        {
            // The item is required, so build throws the exception from
            // Internal.missingRequiredFields instead of returning a message without it.
            if (this.rosteritem == null)
            {
                throw Internal.missingRequiredFields(this.rosteritem, "rosteritem");
            }
            else
            {
                return new com.pingan.core.im.parser.protobuf.notify.RosterNotify(this.rosteritem, this.buildUnknownFields());
            }
        }

        public Builder rosteritem(Rosteritem rosteritem)
        {
            this.rosteritem = rosteritem;
            return this;
        }
    }
}
