/*
 * Holds one roster entry as thirteen optional string fields in a Wire protobuf message, using tags
 * 1 to 13, and the entry can also be passed through an Android Parcel. The Builder gathers values,
 * and build() accepts any combination of nulls because no field is required. The adapter sizes and
 * writes only the non-null fields in ascending tag order, then appends any unknown fields. decode
 * fills a Builder tag by tag and keeps tags it does not recognise as unknown fields, so
 * re-encoding preserves them. equals, hashCode and toString all cover the unknown fields or skip
 * nulls in the same field order, and parceling stores the protobuf bytes produced by ADAPTER.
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

public final class Rosteritem extends Message<Rosteritem, Rosteritem.Builder> implements Parcelable {
    public static final ProtoAdapter<Rosteritem> ADAPTER = new ProtoAdapter_Rosteritem();
    public static final String DEFAULT_ALBUMURL = "";
    public static final String DEFAULT_CONTENT = "";
    public static final String DEFAULT_CREATECST = "";
    public static final String DEFAULT_GROUP = "";
    public static final String DEFAULT_HEARTID = "";
    public static final String DEFAULT_MESSAGE = "";
    public static final String DEFAULT_REGION = "";
    public static final String DEFAULT_ROSTERSTATUS = "";
    public static final String DEFAULT_SEX = "";
    public static final String DEFAULT_SIGNATURE = "";
    public static final String DEFAULT_SOURCE = "";
    public static final String DEFAULT_USERSNAME = "";
    public static final String DEFAULT_VERSION = "";
    /**
     * Decodes the byte array that writeToParcel stored, so parcel contents follow the protobuf
     * layout rather than per-field parcel writes.
     */
    public static final Creator<Rosteritem> CREATOR = new Creator<Rosteritem>() {
        public Rosteritem createFromParcel(Parcel in) {
            try {
                return Rosteritem.ADAPTER.decode(in.createByteArray());
            } catch (IOException e) {
                // Creators cannot throw IOException, so malformed bytes surface as an unchecked
                // exception.
                throw new RuntimeException(e);
            }
        }

        public Rosteritem[] newArray(int size) {
            return new Rosteritem[size];
        }
    };
    private static final long serialVersionUID = 0;
    /**
     * Field declaration order is unrelated to tag order; the adapter, toString and hashCode all
     * follow tag order 1 to 13 instead.
     */
    @XmppTag(tag = 2, xmpp = "albumurl")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String albumurl;
    @XmppTag(tag = 13, xmpp = "content")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 13)
    public final String content;
    @XmppTag(tag = 11, xmpp = "createCST")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 11)
    public final String createCST;
    @XmppTag(tag = 8, xmpp = "group")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 8)
    public final String group;
    @XmppTag(tag = 4, xmpp = "heartid")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String heartid;
    @XmppTag(tag = 10, xmpp = "message")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 10)
    public final String message;
    @XmppTag(tag = 6, xmpp = "region")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 6)
    public final String region;
    @XmppTag(tag = 9, xmpp = "rosterstatus")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 9)
    public final String rosterstatus;
    @XmppTag(tag = 3, xmpp = "sex")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String sex;
    @XmppTag(tag = 5, xmpp = "signature")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 5)
    public final String signature;
    @XmppTag(tag = 7, xmpp = "source")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 7)
    public final String source;
    /**
     * Only this field's annotation uses a name that differs from the Java field name: it pairs tag
     * 1 with "name".
     */
    @XmppTag(tag = 1, xmpp = "name")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String usersname;
    @XmppTag(tag = 12, xmpp = "version")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 12)
    public final String version;

    /**
     * Builder fields start null and stay null unless a setter or decode assigns them. A null field
     * is omitted from encoding, equality treats two nulls as equal, and hashCode counts a null as
     * 0.
     */
    public static final class Builder extends Message.Builder<Rosteritem, Builder> {
        public String albumurl;
        public String content;
        public String createCST;
        public String group;
        public String heartid;
        public String message;
        public String region;
        public String rosterstatus;
        public String sex;
        public String signature;
        public String source;
        public String usersname;
        public String version;

        public Builder usersname(String usersname) {
            this.usersname = usersname;
            return this;
        }

        public Builder albumurl(String albumurl) {
            this.albumurl = albumurl;
            return this;
        }

        public Builder sex(String sex) {
            this.sex = sex;
            return this;
        }

        public Builder heartid(String heartid) {
            this.heartid = heartid;
            return this;
        }

        public Builder signature(String signature) {
            this.signature = signature;
            return this;
        }

        public Builder region(String region) {
            this.region = region;
            return this;
        }

        public Builder source(String source) {
            this.source = source;
            return this;
        }

        public Builder group(String group) {
            this.group = group;
            return this;
        }

        public Builder rosterstatus(String rosterstatus) {
            this.rosterstatus = rosterstatus;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder createCST(String createCST) {
            this.createCST = createCST;
            return this;
        }

        public Builder version(String version) {
            this.version = version;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Rosteritem build() {
            // No field is required, so there is no validation step, and a Builder with nothing set
            // still yields an item whose fields are all null.
            return new Rosteritem(this.usersname, this.albumurl, this.sex, this.heartid, this.signature, this.region, this.source, this.group, this.rosterstatus, this.message, this.createCST, this.version, this.content, buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_Rosteritem extends ProtoAdapter<Rosteritem> {
        public ProtoAdapter_Rosteritem() {
            super(FieldEncoding.LENGTH_DELIMITED, Rosteritem.class);
        }

        public int encodedSize(Rosteritem value) {
            // usersname seeds size and content is summed separately in i, but the total is just
            // the sum over non-null fields. For example, usersname "ab" costs a 1-byte key, a
            // 1-byte length and 2 bytes, giving 4. Content "xyz" costs a 1-byte key (13<<3|2 =
            // 106, below 128), 1 length byte and 3 bytes, giving 5. The total is 9 plus the
            // unknown-field bytes.
            int size;
            int i = 0;
            if (value.usersname != null) {
                size = ProtoAdapter.STRING.encodedSizeWithTag(1, value.usersname);
            } else {
                size = 0;
            }
            if (value.albumurl != null) {
                size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.albumurl);
            }
            if (value.sex != null) {
                size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.sex);
            }
            if (value.heartid != null) {
                size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.heartid);
            }
            if (value.signature != null) {
                size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.signature);
            }
            if (value.region != null) {
                size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.region);
            }
            if (value.source != null) {
                size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.source);
            }
            if (value.group != null) {
                size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.group);
            }
            if (value.rosterstatus != null) {
                size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.rosterstatus);
            }
            if (value.message != null) {
                size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.message);
            }
            if (value.createCST != null) {
                size += ProtoAdapter.STRING.encodedSizeWithTag(11, value.createCST);
            }
            if (value.version != null) {
                size += ProtoAdapter.STRING.encodedSizeWithTag(12, value.version);
            }
            if (value.content != null) {
                i = ProtoAdapter.STRING.encodedSizeWithTag(13, value.content);
            }
            // This must match exactly what encode() writes, including unknown-field bytes, because
            // callers may size buffers or length prefixes from it.
            return (size + i) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, Rosteritem value) throws IOException {
            // Fields are written in ascending tag order and each null is skipped entirely, so
            // decoding leaves absent fields as null rather than as any default.
            if (value.usersname != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.usersname);
            }
            if (value.albumurl != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.albumurl);
            }
            if (value.sex != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.sex);
            }
            if (value.heartid != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.heartid);
            }
            if (value.signature != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.signature);
            }
            if (value.region != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.region);
            }
            if (value.source != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 7, value.source);
            }
            if (value.group != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 8, value.group);
            }
            if (value.rosterstatus != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 9, value.rosterstatus);
            }
            if (value.message != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 10, value.message);
            }
            if (value.createCST != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 11, value.createCST);
            }
            if (value.version != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 12, value.version);
            }
            if (value.content != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 13, value.content);
            }
            // Unknown fields are appended last, so a message decoded from a newer sender keeps its
            // unrecognised tags when forwarded.
            writer.writeBytes(value.unknownFields());
        }

        public Rosteritem decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                int tag = nextTag;
                // Reads until nextTag() returns -1 and returns from inside the loop after closing
                // the message with its token. A repeated tag overwrites the earlier value, so the
                // last occurrence wins.
                if (nextTag != -1) {
                    switch (tag) {
                        case 1:
                            builder.usersname(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 2:
                            builder.albumurl(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 3:
                            builder.sex(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 4:
                            builder.heartid(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 5:
                            builder.signature(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 6:
                            builder.region(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 7:
                            builder.source(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 8:
                            builder.group(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 9:
                            builder.rosterstatus(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 10:
                            builder.message(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 11:
                            builder.createCST(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 12:
                            builder.version(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 13:
                            builder.content(ProtoAdapter.STRING.decode(reader));
                            break;
                        default:
                            // Unrecognised tags are read with the raw adapter for their wire
                            // encoding and kept, not skipped.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                            break;
                    }
                } else {
                    reader.endMessage(token);
                    return builder.build();
                }
            }
        }

        public Rosteritem redact(Rosteritem value) {
            // Every string field is kept as is; only the preserved unknown fields are cleared.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Convenience form for callers without unknown fields, and it delegates with an empty
     * ByteString.
     */
    public Rosteritem(String usersname, String albumurl, String sex, String heartid, String signature, String region, String source, String group, String rosterstatus, String message, String createCST, String version, String content) {
        this(usersname, albumurl, sex, heartid, signature, region, source, group, rosterstatus, message, createCST, version, content, ByteString.EMPTY);
    }

    /**
     * Argument order follows tag order 1 to 13 rather than field declaration order, so callers
     * must pass values positionally in that order.
     */
    public Rosteritem(String usersname, String albumurl, String sex, String heartid, String signature, String region, String source, String group, String rosterstatus, String message, String createCST, String version, String content, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.usersname = usersname;
        this.albumurl = albumurl;
        this.sex = sex;
        this.heartid = heartid;
        this.signature = signature;
        this.region = region;
        this.source = source;
        this.group = group;
        this.rosterstatus = rosterstatus;
        this.message = message;
        this.createCST = createCST;
        this.version = version;
        this.content = content;
    }

    /**
     * Copies every field and the unknown fields into a fresh Builder, so a modified copy built
     * from it still carries unrecognised tags.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.usersname = this.usersname;
        builder.albumurl = this.albumurl;
        builder.sex = this.sex;
        builder.heartid = this.heartid;
        builder.signature = this.signature;
        builder.region = this.region;
        builder.source = this.source;
        builder.group = this.group;
        builder.rosterstatus = this.rosterstatus;
        builder.message = this.message;
        builder.createCST = this.createCST;
        builder.version = this.version;
        builder.content = this.content;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Rosteritem)) {
            return false;
        }
        Rosteritem o = (Rosteritem) other;
        // Unknown fields take part in equality, so two items with identical string fields but
        // different unrecognised bytes compare unequal.
        if (!Internal.equals(unknownFields(), o.unknownFields()) || !Internal.equals(this.usersname, o.usersname) || !Internal.equals(this.albumurl, o.albumurl) || !Internal.equals(this.sex, o.sex) || !Internal.equals(this.heartid, o.heartid) || !Internal.equals(this.signature, o.signature) || !Internal.equals(this.region, o.region) || !Internal.equals(this.source, o.source) || !Internal.equals(this.group, o.group) || !Internal.equals(this.rosterstatus, o.rosterstatus) || !Internal.equals(this.message, o.message) || !Internal.equals(this.createCST, o.createCST) || !Internal.equals(this.version, o.version) || !Internal.equals(this.content, o.content)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // A non-zero cached hash is returned at once; the cache treats 0 as not yet computed.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Starts from the unknown fields' hash. For each field in tag order it multiplies the
        // running value by 37 and adds that field's hash, or 0 for null. content is added last
        // without a final multiply. The result matches equals because both cover the same values.
        int result2 = unknownFields().hashCode() * 37;
        String str = this.usersname;
        int i = 0;
        int hashCode = (result2 + (str != null ? str.hashCode() : 0)) * 37;
        str = this.albumurl;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 37;
        str = this.sex;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 37;
        str = this.heartid;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 37;
        str = this.signature;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 37;
        str = this.region;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 37;
        str = this.source;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 37;
        str = this.group;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 37;
        str = this.rosterstatus;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 37;
        str = this.message;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 37;
        str = this.createCST;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 37;
        str = this.version;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 37;
        str = this.content;
        if (str != null) {
            i = str.hashCode();
        }
        result2 = hashCode + i;
        this.hashCode = result2;
        return result2;
    }

    public String toString() {
        // Null fields are left out. For example, usersname "a" alone gives ", usersname=a", and
        // replacing the first two characters yields "Rosteritem{usersname=a}". With every field
        // null the result is "Rosteritem{}".
        StringBuilder builder = new StringBuilder();
        if (this.usersname != null) {
            builder.append(", usersname=").append(this.usersname);
        }
        if (this.albumurl != null) {
            builder.append(", albumurl=").append(this.albumurl);
        }
        if (this.sex != null) {
            builder.append(", sex=").append(this.sex);
        }
        if (this.heartid != null) {
            builder.append(", heartid=").append(this.heartid);
        }
        if (this.signature != null) {
            builder.append(", signature=").append(this.signature);
        }
        if (this.region != null) {
            builder.append(", region=").append(this.region);
        }
        if (this.source != null) {
            builder.append(", source=").append(this.source);
        }
        if (this.group != null) {
            builder.append(", group=").append(this.group);
        }
        if (this.rosterstatus != null) {
            builder.append(", rosterstatus=").append(this.rosterstatus);
        }
        if (this.message != null) {
            builder.append(", message=").append(this.message);
        }
        if (this.createCST != null) {
            builder.append(", createCST=").append(this.createCST);
        }
        if (this.version != null) {
            builder.append(", version=").append(this.version);
        }
        if (this.content != null) {
            builder.append(", content=").append(this.content);
        }
        return builder.replace(0, 2, "Rosteritem{").append('}').toString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole protobuf encoding, including unknown fields, as one byte array for
        // CREATOR to decode.
        dest.writeByteArray(ADAPTER.encode(this));
    }
}
