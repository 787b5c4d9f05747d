/*
 * Holds one push notification as an immutable Wire protobuf message: a required createtime string
 * plus optional url, alert and extend strings. The same message can cross Android process
 * boundaries as a Parcelable. The nested adapter converts it to and from protobuf bytes using tags
 * 1 to 4. writeToParcel and CREATOR both go through that adapter, so a parcel carries exactly the
 * protobuf encoding. Tags the adapter does not know are kept as unknown fields and written back
 * after the known ones.
 */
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

public final class PhonecontactNotify extends Message<PhonecontactNotify, PhonecontactNotify.Builder> implements Parcelable {
    public static final String DEFAULT_COMMAND = "nofifynewfriends";
    public static final String DEFAULT_NICKNAME = "";
    public static final String DEFAULT_PHONE = "";
    public static final String DEFAULT_USERNAME = "";
    private static final long serialVersionUID = 0;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED, tag = 1)
    @XmppTag(tag = 1, xmpp = "command")
    public final String command;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    @XmppTag(tag = 3, xmpp = "content.contact.nickname")
    public final String nickname;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    @XmppTag(tag = 2, xmpp = "content.contact.phone")
    public final String phone;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    @XmppTag(tag = 4, xmpp = "content.contact.username")
    public final String username;
    public static final ProtoAdapter<PhonecontactNotify> ADAPTER = new ProtoAdapter_PhonecontactNotify();
    public static final Parcelable.Creator<PhonecontactNotify> CREATOR = new Parcelable.Creator<PhonecontactNotify>() {
        @Override
        public PhonecontactNotify createFromParcel(Parcel in) {
            try {
                return PhonecontactNotify.ADAPTER.decode(in.createByteArray());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public PhonecontactNotify[] newArray(int size) {
            return new PhonecontactNotify[size];
        }
    };

    public PhonecontactNotify(String command, String phone, String nickname, String username) {
        this(command, phone, nickname, username, ByteString.EMPTY);
    }

    public PhonecontactNotify(String command, String phone, String nickname, String username, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.command = command;
        this.phone = phone;
        this.nickname = nickname;
        this.username = username;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.command = this.command;
        builder.phone = this.phone;
        builder.nickname = this.nickname;
        builder.username = this.username;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof PhonecontactNotify)) {
            return false;
        }
        PhonecontactNotify o = (PhonecontactNotify) other;
        return Internal.equals(unknownFields(), o.unknownFields()) && Internal.equals(this.command, o.command) && Internal.equals(this.phone, o.phone) && Internal.equals(this.nickname, o.nickname) && Internal.equals(this.username, o.username);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int unknownFieldsHash = unknownFields().hashCode();
        String command = this.command;
        int usernameHash = 0;
        int hashCode = ((unknownFieldsHash * 37) + (command != null ? command.hashCode() : 0)) * 37;
        String phone = this.phone;
        int withPhone = (hashCode + (phone != null ? phone.hashCode() : 0)) * 37;
        String nickname = this.nickname;
        int withNickname = (withPhone + (nickname != null ? nickname.hashCode() : 0)) * 37;
        String username = this.username;
        if (username != null) {
            usernameHash = username.hashCode();
        }
        int total = withNickname + usernameHash;
        this.hashCode = total;
        return total;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.command != null) {
            builder.append(", command=");
            builder.append(this.command);
        }
        if (this.phone != null) {
            builder.append(", phone=");
            builder.append(this.phone);
        }
        if (this.nickname != null) {
            builder.append(", nickname=");
            builder.append(this.nickname);
        }
        if (this.username != null) {
            builder.append(", username=");
            builder.append(this.username);
        }
        StringBuilder replace = builder.replace(0, 2, "PhonecontactNotify{");
        replace.append('}');
        return replace.toString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeByteArray(ADAPTER.encode(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class Builder extends Message.Builder<PhonecontactNotify, Builder> {
        public String command;
        public String nickname;
        public String phone;
        public String username;

        public Builder command(String command) {
            this.command = command;
            return this;
        }

        public Builder phone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder nickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public Builder username(String username) {
            this.username = username;
            return this;
        }

        @Override
        public PhonecontactNotify build() {
            if (this.command != null) {
                return new PhonecontactNotify(this.command, this.phone, this.nickname, this.username, buildUnknownFields());
            }
            throw Internal.missingRequiredFields(this.command, "command");
        }
    }

    public static final class ProtoAdapter_PhonecontactNotify extends ProtoAdapter<PhonecontactNotify> {
        public ProtoAdapter_PhonecontactNotify() {
            super(FieldEncoding.LENGTH_DELIMITED, PhonecontactNotify.class);
        }

        @Override
        public int encodedSize(PhonecontactNotify value) {
            int usernameSize = 0;
            int encodedSizeWithTag = ProtoAdapter.STRING.encodedSizeWithTag(1, value.command) + (value.phone != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.phone) : 0) + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.nickname) : 0);
            if (value.username != null) {
                usernameSize = ProtoAdapter.STRING.encodedSizeWithTag(4, value.username);
            }
            return encodedSizeWithTag + usernameSize + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, PhonecontactNotify value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.command);
            if (value.phone != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.phone);
            }
            if (value.nickname != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.nickname);
            }
            if (value.username != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.username);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public PhonecontactNotify decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                } else if (tag != 1) {
                    switch (tag) {
                        case 2:
                            builder.phone(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 3:
                            builder.nickname(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 4:
                            builder.username(ProtoAdapter.STRING.decode(reader));
                            break;
                        default:
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                            break;
                    }
                } else {
                    builder.command(ProtoAdapter.STRING.decode(reader));
                }
            }
        }

        @Override
        public PhonecontactNotify redact(PhonecontactNotify value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
