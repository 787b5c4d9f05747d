/*
 * Holds one recall notification as an immutable message of eight string fields and converts it to
 * and from protocol buffer bytes with the Wire library. The nested adapter builds messages through
 * the nested Builder when decoding, and writes the fields back out in tag order when encoding. The
 * same byte form is used for Android Parcels: writeToParcel encodes the whole message into a byte
 * array, and CREATOR decodes that array again. Tags the adapter does not know are kept as unknown
 * fields, so they survive a decode and re-encode, and equals and hashCode both take them into
 * account.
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

public final class RecallhistoryNotify extends Message<RecallhistoryNotify, RecallhistoryNotify.Builder> implements Parcelable
{

    /**
     * Single shared adapter used by the constructors, the Parcel methods and callers that need to
     * encode or decode this message.
     */
    public static final ProtoAdapter<RecallhistoryNotify> ADAPTER = new ProtoAdapter_RecallhistoryNotify();

    /**
     * Rebuilds a message from the byte array written by writeToParcel, so both sides rely on the
     * same protobuf encoding.
     */
    public static final Parcelable.Creator<RecallhistoryNotify> CREATOR = new Parcelable.Creator<RecallhistoryNotify>()
            {
                public RecallhistoryNotify createFromParcel(Parcel parcel)
                {
                    try
                    {
                        // A decode failure is rethrown unchecked because createFromParcel cannot
                        // declare IOException; if the bytes lack tag 1, the exception from
                        // Builder.build for the missing command propagates as well.
                        return ADAPTER.decode(parcel.createByteArray());
                    }
                    catch (IOException e)
                    {
                        throw new RuntimeException(e);
                    }
                }


                public RecallhistoryNotify[] newArray(int i)
                {
                    return new RecallhistoryNotify[i];
                }
            };

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_COMMAND = "RECALL_MSG";

    public static final String DEFAULT_MSGID = "";

    public static final String DEFAULT_MSGFROM = "";

    public static final String DEFAULT_MSGTIME = "";

    public static final String DEFAULT_GROUPID = "";

    public static final String DEFAULT_NICKNAME = "";

    public static final String DEFAULT_SHOW = "";


    public static final String DEFAULT_MSGTYPE = "";

    /**
     * 操作命令
     */
    @XmppTag(tag = 1,xmpp = "command")
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED)
    public final String command;

    /**
     * Unlike command, fields from tag 2 onward are optional: they stay null when the tag is
     * absent, and are then neither written nor counted in the encoded size.
     */
    @XmppTag(tag = 2,xmpp = "msgId")
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String msgId;

    /**
     * 消息来源
     */
    @XmppTag(tag = 3,xmpp = "msgFrom")
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String msgFrom;

    /**
     * 消息时间
     */
    @XmppTag(tag = 4,xmpp = "msgtime")
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String msgtime;

    /**
     * 群id
     */
    @XmppTag(tag = 5,xmpp = "groupId")
    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String groupId;

    /**
     * 昵称
     */
    @XmppTag(tag = 6,xmpp = "nickname")
    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String nickname;

    @XmppTag(tag = 7,xmpp = "show")
    @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String show;

    @XmppTag(tag = 8,xmpp = "msgType")
    @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String msgType;

    /**
     * Convenience constructor for messages created in code, with no unknown fields attached.
     */
    public RecallhistoryNotify(final String command,final String msgid,final String msgfrom,final String msgtime,final String groupid,final String nickname,final String show,final String msgType)
    {
        this(command, msgid, msgfrom, msgtime, groupid, nickname, show, msgType, ByteString.EMPTY);
    }


    @Override
    public boolean equals(final Object o)
    {
        if (o == this)
            return true;
        if (!(o instanceof RecallhistoryNotify))
            return false;
        final RecallhistoryNotify recallhistoryNotify = (RecallhistoryNotify)o;
        // Preserved unknown fields are compared first, so two messages with identical named fields
        // but different unknown bytes are not equal.
        return Internal.equals(unknownFields(), recallhistoryNotify.unknownFields()) && Internal.equals(command, recallhistoryNotify.command) && Internal.equals(this.msgId, recallhistoryNotify.msgId) && Internal.equals(this.msgFrom, recallhistoryNotify.msgFrom) && Internal.equals(this.msgtime, recallhistoryNotify.msgtime) && Internal.equals(this.groupId, recallhistoryNotify.groupId) && Internal.equals(this.nickname, recallhistoryNotify.nickname) && Internal.equals(this.show, recallhistoryNotify.show) && Internal.equals(this.msgType, recallhistoryNotify.msgType);
    }


    @Override
    public int hashCode()
    {
        // The hash is cached in the hashCode field inherited from Message, and zero means not
        // computed yet; a hash that really works out to zero is therefore recomputed on every
        // call, which is harmless because the message is immutable.
        int result = this.hashCode;
        if (result == 0)
        {
            // Each step adds one field's hash (zero for null) and multiplies by 37, starting from
            // the unknown fields, so both field order and field values affect the result.
            result = unknownFields().hashCode() * 37;
            final int commandHash = this.command != null ? this.command.hashCode() : 0;
            result = (result + commandHash) * 37;
            int msgIdHash;
            if (this.msgId != null)
            {
                msgIdHash = this.msgId.hashCode();
            }
            else
            {
                msgIdHash = 0;
            }
            result = (result + msgIdHash) * 37;
            int msgFromHash;
            if (this.msgFrom != null)
            {
                msgFromHash = this.msgFrom.hashCode();
            }
            else
            {
                msgFromHash = 0;
            }
            result = (result + msgFromHash) * 37;
            int msgtimeHash;
            if (this.msgtime != null)
            {
                msgtimeHash = this.msgtime.hashCode();
            }
            else
            {
                msgtimeHash = 0;
            }
            result = (result + msgtimeHash) * 37;
            int groupIdHash;

            if (this.groupId != null)
            {
                groupIdHash = this.groupId.hashCode();
            }
            else
            {
                groupIdHash = 0;
            }
            result = (result + groupIdHash) * 37;
            int nicknameHash;
            if (this.nickname != null)
            {
                nicknameHash = this.nickname.hashCode();
            }
            else
            {
                nicknameHash = 0;
            }
            result = (result + nicknameHash) * 37;

            int showHash;
            if (this.show != null)
            {
                showHash = this.show.hashCode();
            }
            else
            {
                showHash = 0;
            }
            result = (result + showHash) * 37;

            int msgTypeHash;
            if (this.msgType != null)
            {
                msgTypeHash = this.msgType.hashCode();
            }
            else
            {
                msgTypeHash = 0;
            }
            // The last field is added without a final multiplication, which ends the 37 chain.
            result = result + msgTypeHash;
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString()
    {
        // Every non-null field is appended with a leading ", "; replace then swaps the first two
        // characters for the class name and opening brace. With only command set to RECALL_MSG the
        // result is RecallhistoryNotify{command=RECALL_MSG}, and with every field null the builder
        // is empty and the result is RecallhistoryNotify{}.
        final StringBuilder sb = new StringBuilder();
        if (this.command != null)
            sb.append(", command=").append(this.command);
        if (this.msgId != null)
            sb.append(", msgId=").append(this.msgId);
        if (this.msgFrom != null)
            sb.append(", msgFrom=").append(this.msgFrom);
        if (this.msgtime != null)
            sb.append(", msgtime=").append(this.msgtime);
        if (this.groupId != null)
            sb.append(", groupId=").append(this.groupId);
        if (this.nickname != null)
            sb.append(", nickname=").append(this.nickname);

        if (this.show != null)
            sb.append(", show=").append(this.show);

        if (this.msgType != null)
            sb.append(", msgType=").append(this.msgType);
        return sb.replace(0, 2, "RecallhistoryNotify{").append('}').toString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The flags argument is ignored; the message travels as one byte array of its protobuf
     * encoding, which CREATOR reads back.
     */
    @Override
    public void writeToParcel(final Parcel parcel, final int i)
    {
        parcel.writeByteArray(ADAPTER.encode(this));
    }

    /**
     * Full constructor used by Builder.build and by the convenience constructor; the ByteString
     * holds unknown fields already in encoded form and is handed to Message together with ADAPTER.
     */
    public RecallhistoryNotify(final String command,final String msgid,final String msgfrom,final String msgtime,final String groupid,final String nickname,final String show,final String msgType,final ByteString byteString)
    {
        super(ADAPTER, byteString);
        this.command = command;
        this.msgId = msgid;
        this.msgFrom = msgfrom;
        this.msgtime= msgtime;
        this.groupId = groupid;
        this.nickname = nickname;
        this.show = show;
        this.msgType = msgType;
    }

    /**
     * Copies every field and the unknown fields into a fresh mutable Builder, so a changed copy
     * can be built while this instance stays unchanged.
     */
    @Override
    public Builder newBuilder()
    {
        final Builder builder = new Builder();
        builder.command = this.command;
        builder.msgId = this.msgId;
        builder.msgFrom = this.msgFrom;
        builder.msgtime = this.msgtime;
        builder.groupId = this.groupId;
        builder.nickname = this.nickname;
        builder.show = this.show;
        builder.msgType = this.msgType;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Adapter that turns the message into protobuf bytes and back; encodedSize and encode have to
     * agree field for field, because the writer relies on the computed size for the length prefix.
     */
    public static final class ProtoAdapter_RecallhistoryNotify extends ProtoAdapter<RecallhistoryNotify>
    {

        public ProtoAdapter_RecallhistoryNotify()
        {
            super(FieldEncoding.LENGTH_DELIMITED, RecallhistoryNotify.class);
        }


        /**
         * Sums the tagged size of each non-null field plus the raw byte count of the unknown
         * fields. For example, a command of RECALL_MSG costs 12 bytes: one tag byte, one length
         * byte and ten characters.
         */
        public int encodedSize(final RecallhistoryNotify recallhistoryNotify)
        {
            // Command is sized without a null check, matching encode, which also writes it
            // unconditionally.
            final int commandSize = ProtoAdapter.STRING.encodedSizeWithTag(1, recallhistoryNotify.command);
            int msgIdSize;
            if (recallhistoryNotify.msgId != null)
            {
                msgIdSize = ProtoAdapter.STRING.encodedSizeWithTag(2, recallhistoryNotify.msgId);
            }
            else
            {
                msgIdSize = 0;
            }
            int msgFromSize;
            if (recallhistoryNotify.msgFrom != null)
            {
                msgFromSize = ProtoAdapter.STRING.encodedSizeWithTag(3, recallhistoryNotify.msgFrom);
            }
            else
            {

                msgFromSize = 0;
            }
            int msgtimeSize;

            if (recallhistoryNotify.msgtime != null)
            {
                msgtimeSize = ProtoAdapter.STRING.encodedSizeWithTag(4, recallhistoryNotify.msgtime);
            }
            else
            {
                msgtimeSize = 0;
            }
            int groupIdSize;
            if (recallhistoryNotify.groupId != null)
            {
                groupIdSize = ProtoAdapter.STRING.encodedSizeWithTag(5, recallhistoryNotify.groupId);
            }
            else
            {
                groupIdSize = 0;
            }
            int nicknameSize;
            if (recallhistoryNotify.nickname != null)
            {
                nicknameSize = ProtoAdapter.STRING.encodedSizeWithTag(6, recallhistoryNotify.nickname);
            }
            else
            {
                nicknameSize = 0;
            }

            int showSize;
            if (recallhistoryNotify.show != null)
            {
                showSize = ProtoAdapter.STRING.encodedSizeWithTag(7, recallhistoryNotify.show);
            }
            else
            {
                showSize = 0;
            }

            int msgTypeSize;
            if (recallhistoryNotify.msgType != null)
            {
                msgTypeSize = ProtoAdapter.STRING.encodedSizeWithTag(8, recallhistoryNotify.msgType);
            }
            else
            {
                msgTypeSize = 0;
            }
            return commandSize + msgIdSize + msgFromSize + msgtimeSize + groupIdSize + nicknameSize + showSize + msgTypeSize + recallhistoryNotify.unknownFields().size();
        }

        /**
         * Reads tag after tag until nextTag reports -1 at the end of the message, placing each
         * value in the Builder; when a tag occurs more than once, the later value replaces the
         * earlier one.
         */
        public RecallhistoryNotify decode(final ProtoReader protoReader) throws IOException

        {
            final Builder builder = new Builder();
            final long beginMessage = protoReader.beginMessage();
            while (true)
            {
                final int nextTag = protoReader.nextTag();
                if (nextTag == -1)
                    break;
                switch (nextTag)
                {
                    case 1:
                        builder.command(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 2:
                        builder.msgId(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 3:
                        builder.msgFrom(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 4:
                        builder.msgtime(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 5:
                        builder.groupId(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 6:
                        builder.nickname(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 7:
                        builder.show(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 8:
                        builder.msgType(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    // Any other tag is read with the raw adapter for its wire encoding and kept as
                    // an unknown field, so data from a newer schema is not lost on re-encode.
                    default:
                        final FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                        builder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding.rawProtoAdapter().decode(protoReader));
                        break;
                }
            }
            // Closes the message opened by beginMessage using its token; only then is build
            // called, and build throws if tag 1 never appeared.
            protoReader.endMessage(beginMessage);
            return builder.build();
        }

        /**
         * Writes the fields in tag order 1 to 8, skipping null optional fields, then appends the
         * unknown field bytes unchanged; the byte count must equal what encodedSize returns.
         */
        public void encode(final ProtoWriter protoWriter, final RecallhistoryNotify recallhistoryNotify) throws IOException
        {
            // Written without a null check because a message built through Builder.build always
            // has a non-null command.
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, recallhistoryNotify.command);
            if (recallhistoryNotify.msgId != null)
            {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, recallhistoryNotify.msgId);
            }
            if (recallhistoryNotify.msgFrom != null)
            {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, recallhistoryNotify.msgFrom);
            }
            if (recallhistoryNotify.msgtime != null)
            {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 4, recallhistoryNotify.msgtime);
            }
            if (recallhistoryNotify.groupId != null)
            {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 5, recallhistoryNotify.groupId);
            }
            if (recallhistoryNotify.nickname != null)
            {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 6, recallhistoryNotify.nickname);
            }
            if (recallhistoryNotify.show != null)
            {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 7, recallhistoryNotify.show);
            }
            if (recallhistoryNotify.msgType != null)
            {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 8, recallhistoryNotify.msgType);
            }
            protoWriter.writeBytes(recallhistoryNotify.unknownFields());
        }


        /**
         * No field here is marked for redaction, so redaction only drops the unknown fields and
         * keeps all eight named fields.
         */
        public RecallhistoryNotify redact(final RecallhistoryNotify recallhistoryNotify)
        {
            final Builder builder = recallhistoryNotify.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable builder whose setters return the builder so calls can be chained; decode and
     * newBuilder fill the public fields directly or through these setters.
     */
    public static final class Builder extends Message.Builder<RecallhistoryNotify, Builder>
    {
        public String command;

        public String msgId;

        public String msgFrom;

        public String msgtime;

        public String groupId;

        public String nickname;

        public String show;

        public String msgType;

        @Override
        public RecallhistoryNotify build()
        {
            // Command is the only required field; building without it throws the exception created
            // by Internal.missingRequiredFields and never yields a message with a null command.
            if (this.command == null)
            {
                throw Internal.missingRequiredFields(this.command, "command");
            }
            return new RecallhistoryNotify(this.command, this.msgId, this.msgFrom, this.msgtime, this.groupId, this.nickname, this.show, this.msgType, this.buildUnknownFields());
        }

        public Builder command(final String command)
        {
            this.command = command;
            return this;
        }

        public Builder msgId(final String msgId)
        {
            this.msgId = msgId;
            return this;
        }

        public Builder msgFrom(final String msgFrom)
        {
            this.msgFrom = msgFrom;
            return this;
        }

        public Builder msgtime(final String msgtime)
        {
            this.msgtime = msgtime;
            return this;
        }

        public Builder groupId(final String groupId)
        {
            this.groupId = groupId;
            return this;
        }

        public Builder nickname(final String nickname)
        {
            this.nickname = nickname;
            return this;
        }

        public Builder show(final String show)
        {
            this.show = show;
            return this;
        }

        public Builder msgType(final String msgType)
        {
            this.msgType = msgType;
            return this;
        }
    }
}
