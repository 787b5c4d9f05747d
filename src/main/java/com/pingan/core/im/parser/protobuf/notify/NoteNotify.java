/*
 * Defines an immutable notification message that travels as protocol-buffer bytes through the Wire
 * library, and between Android components as a Parcelable. Values are assembled through the nested
 * Builder. Builder refuses to build unless command, content, createcst, msgtime and msgType are
 * set, while the other fifteen string fields may stay null. ProtoAdapter_NoteNotify decodes bytes
 * into a Builder and then a message, and encodes fields in tag order followed by any unknown
 * fields. The Parcelable path reuses that same adapter, so a parcel holds exactly the encoded
 * bytes and unreadable data surfaces as a RuntimeException.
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

public final class NoteNotify extends Message<NoteNotify, NoteNotify.Builder> implements Parcelable {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CONTENT = "";

	public static final String DEFAULT_CREATECST = "";

	public static final String DEFAULT_MSGTIME = "";

	public static final String DEFAULT_MSGTYPE = "";

	public static final String DEFAULT_GROUPNAME = "";

	public static final String DEFAULT_PORTRAIT = "";

	public static final String DEFAULT_JID = "";

	public static final String DEFAULT_USERSNAME = "";

	public static final String DEFAULT_MOBILEPHONE = "";

	public static final String DEFAULT_ALBUMURL = "";

	public static final String DEFAULT_HEARTID = "";

	public static final String DEFAULT_REGION = "";

	public static final String DEFAULT_SIGNATURE = "";

	public static final String DEFAULT_SEX = "";

	public static final String DEFAULT_OWNERJID = "";

	public static final String DEFAULT_LEAVEJID = "";

	public static final String DEFAULT_NEWROOMNAME = "";

	public static final String DEFAULT_UPDATEDBY = "";

	public static final String DEFAULT_NEWALBUMURL = "";

	/**
	 * Rebuilds a message from the byte array that writeToParcel stores, so both sides depend on
	 * ADAPTER. The checked IOException from a malformed array is rethrown unchecked because
	 * createFromParcel cannot declare it.
	 */
	public static final Parcelable.Creator<NoteNotify> CREATOR = new Parcelable.Creator<NoteNotify>() {
		@Override
		public NoteNotify createFromParcel(Parcel in) {
			// createByteArray reads back the length-prefixed array that writeByteArray produced in
			// writeToParcel.
			byte[] bytes = in.createByteArray();
			try {
				// Decoding ends in Builder.build, so bytes lacking a required field also fail
				// here. That failure is the exception from Internal.missingRequiredFields, which
				// this catch does not handle because it is not an IOException.
				return ADAPTER.decode(bytes);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}

		@Override
		public NoteNotify[] newArray(int size) {
			return new NoteNotify[size];
		}
	};
	/**
	 * 通知命令 -
	 */
	@XmppTag(tag = 1, xmpp ="command")
	@WireField(tag = 1, adapter = "com.pingan.core.im.parser.protobuf.notify.Command#ADAPTER", label = WireField.Label.REQUIRED)
	public final Command command;

	/**
	 * 通知内容 -
	 */
	@XmppTag(tag = 2, xmpp ="content")
	@WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED)
	public final String content;

	/**
	 * 通知创建时间 -
	 */
	@XmppTag(tag = 3, xmpp ="createcst")
	@WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED)
	public final String createcst;

	/**
	 * 通知发送时间 -
	 */
	@XmppTag(tag = 4, xmpp ="msgtime")
	@WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED)
	public final String msgtime;

	/**
	 * 通知类型 -
	 */
	@XmppTag(tag = 5, xmpp ="msgType")
	@WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED)
	public final String msgType;

	/**
	 * Tags 6 to 20 carry no REQUIRED label. build accepts them as null, encode writes them only
	 * when non-null, and encodedSize counts them under the same test.
	 */
	@XmppTag(tag = 6, xmpp ="groupname")
	@WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
	public final String groupname;

	@XmppTag(tag = 7, xmpp ="portrait")
	@WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING")
	public final String portrait;

	@XmppTag(tag = 8, xmpp ="jid")
	@WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#STRING")
	public final String jid;

	/**
	 * Tag 9 is called usersname in Java but name in its XmppTag, so code that matches on either
	 * name must not assume they are the same; the protobuf encoding itself depends only on the tag
	 * number.
	 */
	@XmppTag(tag = 9, xmpp ="name")
	@WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#STRING")
	public final String usersname;

	@XmppTag(tag = 10, xmpp ="mobilephone")
	@WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#STRING")
	public final String mobilephone;

	@XmppTag(tag = 11, xmpp ="albumurl")
	@WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#STRING")
	public final String albumurl;

	@XmppTag(tag = 12, xmpp ="heartid")
	@WireField(tag = 12, adapter = "com.squareup.wire.ProtoAdapter#STRING")
	public final String heartid;

	@XmppTag(tag = 13, xmpp ="region")
	@WireField(tag = 13, adapter = "com.squareup.wire.ProtoAdapter#STRING")
	public final String region;

	@XmppTag(tag = 14, xmpp ="signature")
	@WireField(tag = 14, adapter = "com.squareup.wire.ProtoAdapter#STRING")
	public final String signature;

	@XmppTag(tag = 15, xmpp ="sex")
	@WireField(tag = 15, adapter = "com.squareup.wire.ProtoAdapter#STRING")
	public final String sex;

	/**
	 * 群主jid，
	 */
	@XmppTag(tag = 16, xmpp ="ownerJid")
	@WireField(tag = 16, adapter = "com.squareup.wire.ProtoAdapter#STRING")
	public final String ownerJid;

	@XmppTag(tag = 17, xmpp ="leavejid")
	@WireField(tag = 17, adapter = "com.squareup.wire.ProtoAdapter#STRING")
	public final String leavejid;

	@XmppTag(tag = 18, xmpp ="newroomname")
	@WireField(tag = 18, adapter = "com.squareup.wire.ProtoAdapter#STRING")
	public final String newroomname;

	@XmppTag(tag = 19, xmpp ="updatedby")
	@WireField(tag = 19, adapter = "com.squareup.wire.ProtoAdapter#STRING")
	public final String updatedby;

	@XmppTag(tag = 20, xmpp ="newalbumurl")
	@WireField(tag = 20, adapter = "com.squareup.wire.ProtoAdapter#STRING")
	public final String newalbumurl;

	/**
	 * Constructor for messages with no unknown fields; it passes ByteString.EMPTY as the
	 * unknown-field set.
	 */
	public NoteNotify(Command command, String content, String createcst, String msgtime, String msgType, String groupname, String portrait, String jid, String usersname, String mobilephone, String albumurl, String heartid, String region, String signature, String sex, String ownerJid, String leavejid, String newroomname, String updatedby, String newalbumurl) {
		this(command, content, createcst, msgtime, msgType, groupname, portrait, jid, usersname, mobilephone, albumurl, heartid, region, signature, sex, ownerJid, leavejid, newroomname, updatedby, newalbumurl, ByteString.EMPTY);
	}

	/**
	 * Stores each argument as given with no null checks, so the five required fields are enforced
	 * only by Builder.build. ADAPTER goes to the Message superclass, which uses it for the
	 * message's own encoding.
	 */
	public NoteNotify(Command command, String content, String createcst, String msgtime, String msgType, String groupname, String portrait, String jid, String usersname, String mobilephone, String albumurl, String heartid, String region, String signature, String sex, String ownerJid, String leavejid, String newroomname, String updatedby, String newalbumurl, ByteString unknownFields) {
		super(ADAPTER, unknownFields);
		this.command = command;
		this.content = content;
		this.createcst = createcst;
		this.msgtime = msgtime;
		this.msgType = msgType;
		this.groupname = groupname;
		this.portrait = portrait;
		this.jid = jid;
		this.usersname = usersname;
		this.mobilephone = mobilephone;
		this.albumurl = albumurl;
		this.heartid = heartid;
		this.region = region;
		this.signature = signature;
		this.sex = sex;
		this.ownerJid = ownerJid;
		this.leavejid = leavejid;
		this.newroomname = newroomname;
		this.updatedby = updatedby;
		this.newalbumurl = newalbumurl;
	}

	/**
	 * Copies every field plus the unknown fields into a fresh Builder. Changing one field and
	 * calling build therefore yields a message identical in everything else. A field added to the
	 * class must be copied here too.
	 */
	@Override
	public Builder newBuilder() {
		Builder builder = new Builder();
		builder.command = command;
		builder.content = content;
		builder.createcst = createcst;
		builder.msgtime = msgtime;
		builder.msgType = msgType;
		builder.groupname = groupname;
		builder.portrait = portrait;
		builder.jid = jid;
		builder.usersname = usersname;
		builder.mobilephone = mobilephone;
		builder.albumurl = albumurl;
		builder.heartid = heartid;
		builder.region = region;
		builder.signature = signature;
		builder.sex = sex;
		builder.ownerJid = ownerJid;
		builder.leavejid = leavejid;
		builder.newroomname = newroomname;
		builder.updatedby = updatedby;
		builder.newalbumurl = newalbumurl;
		// Without this step, a builder round trip would drop the tags this class does not
		// recognise.
		builder.addUnknownFields(unknownFields());
		return builder;
	}

	/**
	 * Two messages are equal only when every declared field and the unknown-field bytes match.
	 * Internal.equals treats two nulls as equal, so optional fields left unset on both sides
	 * compare equal.
	 */
	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof NoteNotify))
			return false;
		NoteNotify o = (NoteNotify) other;
		// Unknown fields are compared first. A message decoded from bytes carrying an extra tag
		// therefore differs from one built without it, even when every named field agrees.
		return  Internal.equals(unknownFields(), o.unknownFields())
				&& Internal.equals(command, o.command)
				&& Internal.equals(content, o.content)
				&& Internal.equals(createcst, o.createcst)
				&& Internal.equals(msgtime, o.msgtime)
				&& Internal.equals(msgType, o.msgType)
				&& Internal.equals(groupname, o.groupname)
				&& Internal.equals(portrait, o.portrait)
				&& Internal.equals(jid, o.jid)
				&& Internal.equals(usersname, o.usersname)
				&& Internal.equals(mobilephone, o.mobilephone)
				&& Internal.equals(albumurl, o.albumurl)
				&& Internal.equals(heartid, o.heartid)
				&& Internal.equals(region, o.region)
				&& Internal.equals(signature, o.signature)
				&& Internal.equals(sex, o.sex)
				&& Internal.equals(ownerJid, o.ownerJid)
				&& Internal.equals(leavejid, o.leavejid)
				&& Internal.equals(newroomname, o.newroomname)
				&& Internal.equals(updatedby, o.updatedby)
				&& Internal.equals(newalbumurl, o.newalbumurl);
	}

	/**
	 * Caches the hash in the inherited hashCode field, with 0 meaning not yet computed. A message
	 * whose hash really comes out as 0 is recomputed on every call, which gives the same answer
	 * each time. All fields are final, so the cached value stays valid.
	 */
	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = unknownFields().hashCode();
			// Each step computes result * 37 + fieldHash, and a null field counts as 0. For
			// example, an unknown-field hash of 1 and a command hash of 5 give 1 * 37 + 5 = 42
			// before content is folded in; int overflow simply wraps.
			result = result * 37 + (command != null ? command.hashCode() : 0);
			result = result * 37 + (content != null ? content.hashCode() : 0);
			result = result * 37 + (createcst != null ? createcst.hashCode() : 0);
			result = result * 37 + (msgtime != null ? msgtime.hashCode() : 0);
			result = result * 37 + (msgType != null ? msgType.hashCode() : 0);
			result = result * 37 + (groupname != null ? groupname.hashCode() : 0);
			result = result * 37 + (portrait != null ? portrait.hashCode() : 0);
			result = result * 37 + (jid != null ? jid.hashCode() : 0);
			result = result * 37 + (usersname != null ? usersname.hashCode() : 0);
			result = result * 37 + (mobilephone != null ? mobilephone.hashCode() : 0);
			result = result * 37 + (albumurl != null ? albumurl.hashCode() : 0);
			result = result * 37 + (heartid != null ? heartid.hashCode() : 0);
			result = result * 37 + (region != null ? region.hashCode() : 0);
			result = result * 37 + (signature != null ? signature.hashCode() : 0);
			result = result * 37 + (sex != null ? sex.hashCode() : 0);
			result = result * 37 + (ownerJid != null ? ownerJid.hashCode() : 0);
			result = result * 37 + (leavejid != null ? leavejid.hashCode() : 0);
			result = result * 37 + (newroomname != null ? newroomname.hashCode() : 0);
			result = result * 37 + (updatedby != null ? updatedby.hashCode() : 0);
			result = result * 37 + (newalbumurl != null ? newalbumurl.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	@Override
	public String toString() {
		// Each non-null field is appended with a leading ", " separator, and null fields are left
		// out entirely.
		StringBuilder builder = new StringBuilder();
		if (command != null)
			builder.append(", command=").append(command);
		if (content != null)
			builder.append(", content=").append(content);
		if (createcst != null)
			builder.append(", createcst=").append(createcst);
		if (msgtime != null)
			builder.append(", msgtime=").append(msgtime);
		if (msgType != null)
			builder.append(", msgType=").append(msgType);
		if (groupname != null)
			builder.append(", groupname=").append(groupname);
		if (portrait != null)
			builder.append(", portrait=").append(portrait);
		if (jid != null)
			builder.append(", jid=").append(jid);
		if (usersname != null)
			builder.append(", usersname=").append(usersname);
		if (mobilephone != null)
			builder.append(", mobilephone=").append(mobilephone);
		if (albumurl != null)
			builder.append(", albumurl=").append(albumurl);
		if (heartid != null)
			builder.append(", heartid=").append(heartid);
		if (region != null)
			builder.append(", region=").append(region);
		if (signature != null)
			builder.append(", signature=").append(signature);
		if (sex != null)
			builder.append(", sex=").append(sex);
		if (ownerJid != null)
			builder.append(", ownerJid=").append(ownerJid);
		if (leavejid != null)
			builder.append(", leavejid=").append(leavejid);
		if (newroomname != null)
			builder.append(", newroomname=").append(newroomname);
		if (updatedby != null)
			builder.append(", updatedby=").append(updatedby);
		if (newalbumurl != null)
			builder.append(", newalbumurl=").append(newalbumurl);
		// Replaces the first two characters, the separator before the first field, with the class
		// prefix: ", command=X, content=Y" becomes "NoteNotify{command=X, content=Y}". If every
		// field is null the buffer is empty; replace then clamps its end to 0 and the result is
		// "NoteNotify{}".
		return builder.replace(0, 2, "NoteNotify{").append('}').toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the whole message as one byte array produced by ADAPTER.encode, ignoring flags.
	 * CREATOR reads it back with createByteArray, so the two must stay symmetrical.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeByteArray(ADAPTER.encode(this));
	}

	/**
	 * Mutable accumulator filled by callers and by decode. Its setters return this for chaining
	 * and accept null, which for optional fields means absent; no method here is synchronized.
	 */
	public static final class Builder extends Message.Builder<NoteNotify, Builder> {

		public Command command;

		public String content;

		public String createcst;

		public String msgtime;

		public String msgType;

		public String groupname;

		public String portrait;

		public String jid;

		public String usersname;

		public String mobilephone;

		public String albumurl;

		public String heartid;

		public String region;

		public String signature;

		public String sex;

		public String ownerJid;

		public String leavejid;

		public String newroomname;

		public String updatedby;

		public String newalbumurl;

		public Builder() {
		}

		/**
		 * Setters only assign, and nothing is validated until build. A later call for the same
		 * field replaces the earlier value.
		 */
		public Builder command(Command command) {
			this.command = command;
			return this;
		}

		public Builder content(String content) {
			this.content = content;
			return this;
		}

		public Builder createcst(String createcst) {
			this.createcst = createcst;
			return this;
		}

		public Builder msgtime(String msgtime) {
			this.msgtime = msgtime;
			return this;
		}

		public Builder msgType(String msgType) {
			this.msgType = msgType;
			return this;
		}

		public Builder groupname(String groupname) {
			this.groupname = groupname;
			return this;
		}

		public Builder portrait(String portrait) {
			this.portrait = portrait;
			return this;
		}

		public Builder jid(String jid) {
			this.jid = jid;
			return this;
		}

		public Builder usersname(String usersname) {
			this.usersname = usersname;
			return this;
		}

		public Builder mobilephone(String mobilephone) {
			this.mobilephone = mobilephone;
			return this;
		}

		public Builder albumurl(String albumurl) {
			this.albumurl = albumurl;
			return this;
		}

		public Builder heartid(String heartid) {
			this.heartid = heartid;
			return this;
		}

		public Builder region(String region) {
			this.region = region;
			return this;
		}

		public Builder signature(String signature) {
			this.signature = signature;
			return this;
		}

		public Builder sex(String sex) {
			this.sex = sex;
			return this;
		}

		public Builder ownerJid(String ownerJid) {
			this.ownerJid = ownerJid;
			return this;
		}

		public Builder leavejid(String leavejid) {
			this.leavejid = leavejid;
			return this;
		}

		public Builder newroomname(String newroomname) {
			this.newroomname = newroomname;
			return this;
		}

		public Builder updatedby(String updatedby) {
			this.updatedby = updatedby;
			return this;
		}

		public Builder newalbumurl(String newalbumurl) {
			this.newalbumurl = newalbumurl;
			return this;
		}

		@Override
		public NoteNotify build() {
			// Only these five fields are checked; optional fields pass through as null.
			if (command == null
					|| content == null
					|| createcst == null
					|| msgtime == null
					|| msgType == null) {
				// Internal.missingRequiredFields receives value and name pairs and builds an
				// exception that names the fields whose value is null, for example only msgtime
				// when that is the one missing. The exception is returned by that call and thrown
				// here.
				throw Internal.missingRequiredFields(command, "command", content, "content", createcst, "createcst", msgtime, "msgtime", msgType, "msgType");
			}
			// buildUnknownFields hands over whatever addUnknownField collected, including
			// unrecognised command numbers kept by decode.
			return new NoteNotify(command, content, createcst, msgtime, msgType, groupname, portrait, jid, usersname, mobilephone, albumurl, heartid, region, signature, sex, ownerJid, leavejid, newroomname, updatedby, newalbumurl, buildUnknownFields());
		}
	}

	/**
	 * Stateless adapter; its shared instance is ADAPTER at the bottom of the class.
	 */
	public static final class ProtoAdapter_NoteNotify extends ProtoAdapter<NoteNotify> {

		public ProtoAdapter_NoteNotify() {
			// Messages are written length-delimited when nested in another message, and
			// NoteNotify.class is registered as the Java type this adapter produces.
			super(FieldEncoding.LENGTH_DELIMITED, NoteNotify.class);
		}

		@Override
		public NoteNotify decode(ProtoReader reader) throws IOException {
			// Fields are set on a builder as their tags arrive, in whatever order the bytes list
			// them. A repeated tag overwrites the earlier value because each setter simply
			// assigns.
			Builder builder = new Builder();
			// beginMessage returns a token that endMessage must receive after the loop. The pair
			// limits reading to this message's own bytes when it is nested.
			long token = reader.beginMessage();
			// nextTag returns -1 once this message's bytes are used up, which ends the loop.
			for (int tag; (tag = reader.nextTag()) != -1; ) {
				switch (tag) {
					case 1:
						try {
							// A number that Command.ADAPTER cannot map to a constant throws
							// EnumConstantNotFoundException. The raw number is kept as an unknown
							// VARINT field on tag 1 so encode writes it out again. command stays
							// null, however, so build fails unless a recognised value for tag 1
							// also appeared.
							builder.command(Command.ADAPTER.decode(reader));
						} catch (EnumConstantNotFoundException e) {
							builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
						}
						break;
					case 2:
						builder.content(ProtoAdapter.STRING.decode(reader));
						break;
					case 3:
						builder.createcst(ProtoAdapter.STRING.decode(reader));
						break;
					case 4:
						builder.msgtime(ProtoAdapter.STRING.decode(reader));
						break;
					case 5:
						builder.msgType(ProtoAdapter.STRING.decode(reader));
						break;
					case 6:
						builder.groupname(ProtoAdapter.STRING.decode(reader));
						break;
					case 7:
						builder.portrait(ProtoAdapter.STRING.decode(reader));
						break;
					case 8:
						builder.jid(ProtoAdapter.STRING.decode(reader));
						break;
					case 9:
						builder.usersname(ProtoAdapter.STRING.decode(reader));
						break;
					case 10:
						builder.mobilephone(ProtoAdapter.STRING.decode(reader));
						break;
					case 11:
						builder.albumurl(ProtoAdapter.STRING.decode(reader));
						break;
					case 12:
						builder.heartid(ProtoAdapter.STRING.decode(reader));
						break;
					case 13:
						builder.region(ProtoAdapter.STRING.decode(reader));
						break;
					case 14:
						builder.signature(ProtoAdapter.STRING.decode(reader));
						break;
					case 15:
						builder.sex(ProtoAdapter.STRING.decode(reader));
						break;
					case 16:
						builder.ownerJid(ProtoAdapter.STRING.decode(reader));
						break;
					case 17:
						builder.leavejid(ProtoAdapter.STRING.decode(reader));
						break;
					case 18:
						builder.newroomname(ProtoAdapter.STRING.decode(reader));
						break;
					case 19:
						builder.updatedby(ProtoAdapter.STRING.decode(reader));
						break;
					case 20:
						builder.newalbumurl(ProtoAdapter.STRING.decode(reader));
						break;
					default:
						// Unrecognised tags are read with the raw adapter for their wire type and
						// stored as unknown fields. Data from tags outside 1 to 20 thus survives a
						// decode and re-encode.
						FieldEncoding fieldEncoding = reader.peekFieldEncoding();
						builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
				}
			}
			// Must follow the loop with the same token so the reader returns to the enclosing
			// message's limit.
			reader.endMessage(token);
			// Absent optional fields stay null rather than taking the DEFAULT_ constants. build
			// then enforces tags 1 to 5, so a missing one throws here instead of returning a
			// partial message.
			return builder.build();
		}

		@Override
		public void encode(ProtoWriter writer, NoteNotify value) throws IOException {
			// Fields are written in ascending tag order. The required ones come first without a
			// null test, and each optional one is guarded so an absent field produces no bytes.
			Command.ADAPTER.encodeWithTag(writer, 1, value.command);
			ProtoAdapter.STRING.encodeWithTag(writer, 2, value.content);//必填
			ProtoAdapter.STRING.encodeWithTag(writer, 3, value.createcst);//必填
			ProtoAdapter.STRING.encodeWithTag(writer, 4, value.msgtime);//必填
			ProtoAdapter.STRING.encodeWithTag(writer, 5, value.msgType);//必填
			if (value.groupname != null) {
				ProtoAdapter.STRING.encodeWithTag(writer, 6, value.groupname);
			}
			if (value.portrait != null) {
				ProtoAdapter.STRING.encodeWithTag(writer, 7, value.portrait);
			}
			if (value.jid != null) {
				ProtoAdapter.STRING.encodeWithTag(writer, 8, value.jid);
			}
			if (value.usersname != null) {
				ProtoAdapter.STRING.encodeWithTag(writer, 9, value.usersname);
			}
			if (value.mobilephone != null) {
				ProtoAdapter.STRING.encodeWithTag(writer, 10, value.mobilephone);
			}
			if (value.albumurl != null) {
				ProtoAdapter.STRING.encodeWithTag(writer, 11, value.albumurl);
			}
			if (value.heartid != null) {
				ProtoAdapter.STRING.encodeWithTag(writer, 12, value.heartid);
			}
			if (value.region != null) {
				ProtoAdapter.STRING.encodeWithTag(writer, 13, value.region);
			}
			if (value.signature != null) {
				ProtoAdapter.STRING.encodeWithTag(writer, 14, value.signature);
			}
			if (value.sex != null) {
				ProtoAdapter.STRING.encodeWithTag(writer, 15, value.sex);
			}
			if (value.ownerJid != null) {
				ProtoAdapter.STRING.encodeWithTag(writer, 16, value.ownerJid);
			}
			if (value.leavejid != null) {
				ProtoAdapter.STRING.encodeWithTag(writer, 17, value.leavejid);
			}
			if (value.newroomname != null) {
				ProtoAdapter.STRING.encodeWithTag(writer, 18, value.newroomname);
			}
			if (value.updatedby != null) {
				ProtoAdapter.STRING.encodeWithTag(writer, 19, value.updatedby);
			}
			if (value.newalbumurl != null) {
				ProtoAdapter.STRING.encodeWithTag(writer, 20, value.newalbumurl);
			}
			// Unknown fields are appended as their original encoded bytes, after all known tags.
			writer.writeBytes(value.unknownFields());
		}

		/**
		 * Must add up exactly the bytes that encode writes, under the same null tests. Wire uses
		 * this total as the length prefix when the message is written inside another, so a
		 * mismatch would misframe the bytes that follow.
		 */
		@Override
		public int encodedSize(NoteNotify value) {
			return Command.ADAPTER.encodedSizeWithTag(1, value.command)
					+ ProtoAdapter.STRING.encodedSizeWithTag(2, value.content)//必填
					+ ProtoAdapter.STRING.encodedSizeWithTag(3, value.createcst)//必填
					+ ProtoAdapter.STRING.encodedSizeWithTag(4, value.msgtime)//必填
					+ ProtoAdapter.STRING.encodedSizeWithTag(5, value.msgType)//必填
					+ (value.groupname != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.groupname) : 0)
					+ (value.portrait != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.portrait) : 0)
					+ (value.jid != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.jid) : 0)
					+ (value.usersname != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.usersname) : 0)
					+ (value.mobilephone != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.mobilephone) : 0)
					+ (value.albumurl != null ? ProtoAdapter.STRING.encodedSizeWithTag(11, value.albumurl) : 0)
					+ (value.heartid != null ? ProtoAdapter.STRING.encodedSizeWithTag(12, value.heartid) : 0)
					+ (value.region != null ? ProtoAdapter.STRING.encodedSizeWithTag(13, value.region) : 0)
					+ (value.signature != null ? ProtoAdapter.STRING.encodedSizeWithTag(14, value.signature) : 0)
					+ (value.sex != null ? ProtoAdapter.STRING.encodedSizeWithTag(15, value.sex) : 0)
					+ (value.ownerJid != null ? ProtoAdapter.STRING.encodedSizeWithTag(16, value.ownerJid) : 0)
					+ (value.leavejid != null ? ProtoAdapter.STRING.encodedSizeWithTag(17, value.leavejid) : 0)
					+ (value.newroomname != null ? ProtoAdapter.STRING.encodedSizeWithTag(18, value.newroomname) : 0)
					+ (value.updatedby != null ? ProtoAdapter.STRING.encodedSizeWithTag(19, value.updatedby) : 0)
					+ (value.newalbumurl != null ? ProtoAdapter.STRING.encodedSizeWithTag(20, value.newalbumurl) : 0)
					+ value.unknownFields().size();
		}

		/**
		 * No field is marked redacted, so redaction only drops unknown fields; every known value,
		 * including phone and profile strings, is kept.
		 */
		@Override
		public NoteNotify redact(NoteNotify value) {
			Builder builder = value.newBuilder();
			builder.clearUnknownFields();
			// Going through build re-checks the required fields. Redacting a message made by the
			// raw constructor with a null required field therefore throws.
			return builder.build();
		}
	}

	/**
	 * Default command constant; decode does not fall back to it when tag 1 is absent.
	 */
	public static final Command DEFAULT_COMMAND = Command.JOIN_ROOM;

	/**
	 * Declared last, so it is assigned at the end of static initialisation. CREATOR and the
	 * constructors read it only when they are called.
	 */
	public static final ProtoAdapter<NoteNotify> ADAPTER = new ProtoAdapter_NoteNotify();

}
