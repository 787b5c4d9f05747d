/*
 * Wraps a single required Rosteritem in an immutable message that can be encoded to protobuf bytes
 * with Wire and passed through Android Parcels. The nested adapter decodes tag 1 through
 * Rosteritem's own adapter, keeps any other tag as unknown bytes, and finishes through
 * Builder.build, which rejects a missing item. writeToParcel and CREATOR use that same byte
 * encoding, and equals, hashCode and toString cover the item and the unknown fields.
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

public final class RosterChatNotify extends com.squareup.wire.Message<RosterChatNotify, com.pingan.core.im.parser.protobuf.notify.RosterChatNotify.Builder> implements android.os.Parcelable
{

    /**
     * Shared adapter used by the constructors, the Parcel methods and redaction.
     */
    public static final ProtoAdapter<RosterChatNotify> ADAPTER = new ProtoAdapter_RosterChatNotify();

    /**
     * Decodes the byte array written by writeToParcel; an IOException is rethrown unchecked, and a
     * missing rosteritem fails in Builder.build.
     */
    public static final Parcelable.Creator<RosterChatNotify> CREATOR = new Parcelable.Creator<RosterChatNotify>()
            {
                public RosterChatNotify createFromParcel(Parcel parcel)
                {
                    try
                    {
                        return RosterChatNotify.ADAPTER.decode(parcel.createByteArray());
                    }
                    catch (IOException e)
                    {
                        throw new RuntimeException(e);
                    }
                }

                public RosterChatNotify[] newArray(int size)
                {
                    return new RosterChatNotify[size];
                }
            };

    private static final long serialVersionUID = 0L;

    @XmppTag(tag = 1,xmpp = "rosteritem")
    @WireField(tag = 1, adapter = "com.pingan.core.im.parser.protobuf.notify.Rosteritem#ADAPTER", label = WireField.Label.REQUIRED)
    public final Rosteritem rosteritem;

    /**
     * Convenience constructor for code-built messages with no unknown fields.
     */
    public RosterChatNotify(Rosteritem rosteritem)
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
        else if (!(o instanceof RosterChatNotify))
            return false;
        else
        {
            RosterChatNotify other = (RosterChatNotify) o;
            // Unknown fields take part in equality, so identical items with different preserved
            // unknown bytes compare unequal.
            return Internal.equals(this.unknownFields(), other.unknownFields()) && Internal.equals(this.rosteritem, other.rosteritem);
        }
    }

    public int hashCode()
    {
        // The hash is cached in the inherited hashCode field, with zero meaning not computed yet,
        // so a result of zero is recomputed on each call.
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

            // Here the unknown fields' hash is multiplied by 37 and the item's hash (zero for
            // null) is added to it.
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

        // Strips the leading ", " by replacing the first two characters with the class name; with
        // no item the output is RosterChatNotify{}.
        return builder.replace(0, 2, "RosterChatNotify{").append('}').toString();
    }

    /**
     * Flags are ignored; the whole message is written as one protobuf byte array.
     */
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeByteArray(ADAPTER.encode(this));
    }

    /**
     * The ByteString carries unknown fields in encoded form and is handed to Message along with
     * ADAPTER.
     */
    public RosterChatNotify(Rosteritem rosteritem, ByteString byteString)
    {
        super(ADAPTER, byteString);
        this.rosteritem = rosteritem;
    }

    /**
     * Returns a builder holding the same item reference and unknown fields, so an edited copy can
     * be built without touching this message.
     */
    public com.pingan.core.im.parser.protobuf.notify.RosterChatNotify.Builder newBuilder()
    {
        com.pingan.core.im.parser.protobuf.notify.RosterChatNotify.Builder builder = new com.pingan.core.im.parser.protobuf.notify.RosterChatNotify.Builder();
        builder.rosteritem = this.rosteritem;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public static final class ProtoAdapter_RosterChatNotify extends ProtoAdapter<RosterChatNotify>
    {
        public ProtoAdapter_RosterChatNotify()
        {
            super(FieldEncoding.LENGTH_DELIMITED, RosterChatNotify.class);
        }

        /**
         * Loops until nextTag returns -1; tag 1 is decoded with Rosteritem's adapter, and a
         * repeated tag 1 replaces the earlier item.
         */
        public RosterChatNotify decode(ProtoReader reader) throws IOException
        {
            RosterChatNotify.Builder builder = new RosterChatNotify.Builder();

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
                    // Other tags are kept as unknown fields in their original wire encoding so
                    // they are written back on re-encode.
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }

            // The token from beginMessage closes the message before build checks the required
            // item.
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Writes the item under tag 1 and then the unknown bytes; encodedSize must count exactly
         * these two parts.
         */
        public void encode(ProtoWriter writer, RosterChatNotify notify) throws IOException
        {
            Rosteritem.ADAPTER.encodeWithTag(writer, 1, notify.rosteritem);
            writer.writeBytes(notify.unknownFields());
        }

        public int encodedSize(RosterChatNotify notify)
        {
            return Rosteritem.ADAPTER.encodedSizeWithTag(1, notify.rosteritem) + notify.unknownFields().size();
        }

        public RosterChatNotify redact(RosterChatNotify notify)
        {
            com.pingan.core.im.parser.protobuf.notify.RosterChatNotify.Builder builder = notify.newBuilder();
            // Redacts the nested item with its own adapter when present, then drops the unknown
            // fields; build still requires a non-null item.
            if (builder.rosteritem != null)
            {
                builder.rosteritem = Rosteritem.ADAPTER.redact(builder.rosteritem);
            }

            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<RosterChatNotify, Builder>
    {
        public Rosteritem rosteritem;

        public Builder()
        {
        }

        public RosterChatNotify build()
        {
            // Building without rosteritem throws the exception from
            // Internal.missingRequiredFields, so every built message has an item.
            if (this.rosteritem == null)
            {
                throw Internal.missingRequiredFields(this.rosteritem, "rosteritem");
            }
            else
            {
                return new RosterChatNotify(this.rosteritem, this.buildUnknownFields());
            }
        }

        public Builder rosteritem(Rosteritem rosteritem)
        {
            this.rosteritem = rosteritem;
            return this;
        }
    }
}
